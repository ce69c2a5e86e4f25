/*
 * Declares the server endpoints as a Retrofit interface. Each method returns an RxJava Observable
 * that sends its request only when subscribed. Gson turns the response into the declared type:
 * most replies are wrapped in DataBean, while login, register and the tag navigation come back as
 * UserBean, RegisterBean or a bare list. Every call goes through the client built in
 * RetrofitClient. For requests to the base host, the query and form fields declared here are
 * signed there, and each request carries the stored bearer token.
 */
package net.quavato.aqnc.data;

import io.reactivex.Observable;

import java.util.List;

import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.entity.ArticleDetail;
import net.quavato.aqnc.entity.Comment;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Domain;
import net.quavato.aqnc.entity.Module;
import net.quavato.aqnc.entity.MyComment;
import net.quavato.aqnc.entity.RegisterBean;
import net.quavato.aqnc.entity.Topic;
import net.quavato.aqnc.entity.UserBean;
import net.quavato.aqnc.entity.UserInfo;
import net.quavato.aqnc.entity.Version;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {


    @GET("api/version/android")
    Observable<DataBean<Version>> getAndroidVersion();

    /**
     * The image goes in a multipart body. The interceptor reads only form and query fields, so
     * this part never enters the signature.
     */
    @Multipart
    @POST("api/user/updateavatar")
    Observable<DataBean> uploadAvatar(@Part MultipartBody.Part part);

    /**
     * The id string replaces the {id} segment of the path.
     */
    @GET("api/articles/{id}")
    Observable<DataBean<ArticleDetail>> getArticleDetail(@Path("id") String id);


    /**
     * The page number is sent as a query parameter, so it is part of the signed set.
     */
    @GET("api/search")
    Observable<DataBean<List<Article>>> searchArticles(@Query("keywords") String keyword, @Query("page") int page);

    /**
     * The argument called username is sent as the mobile field.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<UserBean> login(@Field("mobile") String username, @Field("password") String password);

    /**
     * Retrofit leaves a null query argument out of the URL, so passing null for tag,
     * lastPublishedAt or keywords also keeps it out of the signature.
     */
    @GET("api/articles")
    Observable<DataBean<List<Article>>> getArticles(@Query("tag") String tag, @Query("lastPublishedAt") String lastPublishedAt, @Query("keywords") String keywords);

    /**
     * The resetKey argument is sent as the code field, as in the other code-based calls below.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<RegisterBean> register(@Field("mobile") String phone, @Field("password") String password,
                             @Field("username") String name, @Field("code") String resetKey);

    /**
     * All five fields go in the form body, so the interceptor signs each of them.
     */
    @FormUrlEncoded
    @POST("api/user/core_apply")
    Observable<DataBean> applyForCore(@Field("realname") String realname, @Field("company") String company,
                             @Field("position") String position, @Field("article_id") String articleId,
                             @Field("reason") String reason);

    /**
     * Gson parses this reply straight into the list, because it is not wrapped in DataBean.
     */
    @GET("api/tags/nav")
    Observable<List<Domain>> getTagNav();

    @GET("api/modules")
    Observable<DataBean<List<Module>>> getModules(@Query("module_type_id") String moduleTypeId);

    @FormUrlEncoded
    @POST("api/mobilecodelogin")
    Observable<UserBean> loginByMobileCode(@Field("mobile") String phone, @Field("code") String resetKey);

    @FormUrlEncoded
    @POST("api/register/check")
    Observable<DataBean> checkRegister(@Field("mobile") String phone, @Field("username") String name, @Field("code") String resetKey);

    @GET("api/user/article_comments")
    Observable<DataBean<List<MyComment>>> getMyComments();

    @GET("api/articles/core")
    Observable<DataBean<List<Article>>> getCoreArticles(@Query("lastPublishedAt") String lastPublishedAt);

    @FormUrlEncoded
    @POST("api/validatemobilecode")
    Observable<DataBean> validateMobileCode(@Field("mobile") String phone, @Field("code") String resetKey);

    /**
     * The captcha answer and its sessionkey are sent together with the mobile number in one form.
     */
    @FormUrlEncoded
    @POST("api/sendmobilecode")
    Observable<DataBean> sendMobileCode(@Field("mobile") String phone, @Field("captcha") String imageCode, @Field("sessionkey") String sessionKey);

    @GET("api/user")
    Observable<DataBean<UserInfo>> getUserInfo();

    @GET("api/articles/{id}/comments")
    Observable<DataBean<List<Comment>>> getArticleComments(@Path("id") String id);

    /**
     * This endpoint takes the old password and relies on the bearer header to identify the user,
     * unlike resetPasswordByCode below, which identifies the account by mobile number and code.
     */
    @FormUrlEncoded
    @POST("api/user/resetpassword")
    Observable<DataBean> resetPassword(@Field("old_password") String oldPassword, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/resetpassword")
    Observable<DataBean> resetPasswordByCode(@Field("mobile") String phone, @Field("password") String password, @Field("code") String resetKey);

    @GET("api/new_topics")
    Observable<DataBean<List<Topic>>> getNewTopics();

    @GET("api/topics/{id}")
    Observable<DataBean<Topic>> getTopic(@Path("id") String id);

    @FormUrlEncoded
    @POST("api/article_comments")
    Observable<DataBean> postComment(@Field("article_id") String articleId, @Field("content") String content);


}
