/*
 * Builds one shared Retrofit instance that turns ApiService calls into HTTP requests. Its OkHttp
 * client checks TLS certificates and hostnames through SslUtils. SignInterceptor rewrites every
 * outgoing request: it collects the form and query fields and, for the base host only, adds
 * referer, time and an MD5 sign computed over the sorted fields. It also sets a bearer
 * Authorization header. The token for that header is read from UserUtils on every request, so
 * DatabaseManager must be initialised before any call is made.
 */
package net.quavato.aqnc.data;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.umeng.socialize.utils.Md5Util;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import net.quavato.aqnc.util.AppLogger;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static final String DEFAULT_TIMEOUT = "10000";
    private Retrofit retrofit;

    private RetrofitClient() {
        initRetrofit();
    }

    private void initRetrofit()
    {
        SslUtils.CheckedTrustManager manager = new SslUtils.CheckedTrustManager();
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{manager}, new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SignInterceptor signInterceptor = new SignInterceptor();
        // The signing interceptor is an application interceptor, so it runs once per call, before
        // OkHttp's own handling.
        OkHttpClient client = new OkHttpClient.Builder()
                //添加拦截器
                .addInterceptor(signInterceptor)
                .sslSocketFactory(sslSocketFactory,manager)
                .hostnameVerifier(SslUtils.createHostnameVerifier())

                .build();

        // The Gson converter and the RxJava2 adapter match the DataBean and Observable types
        // declared in ApiService.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    public ApiService getApiService() {

        // Retrofit.create builds a new proxy on each call, so callers can keep the returned
        // service.
        return retrofit.create(ApiService.class);
    }
    private static class Holder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }
    public static RetrofitClient getInstance() {
        return RetrofitClient.Holder.INSTANCE;
    }

    class SignInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            // This is a HashMap, so a query parameter with the same name as a form field
            // overwrites the form value.
            Map<String, String> params = new HashMap<>();
            Request request = chain.request();
            HttpUrl url = request.url();
            String host = url.host();
            RequestBody body = request.body();
            if (body != null)
            {
                if(body instanceof FormBody)
                {
                    FormBody formbody = (FormBody) body;
                    int len = formbody.size();
                    for(int i=0;i<len;i++)
                    {
                        // Encoded names and values are stored here and decoded only when the
                        // signing string is built.
                        params.put(formbody.encodedName(i),formbody.encodedValue(i));
                    }
                }
                else if (body instanceof MultipartBody)
                {
                    MultipartBody multipartBody = (MultipartBody) body;
                    multipartBody.parts();
                }
            }
            HttpUrl.Builder uBuilder = url.newBuilder();
            for (String k : url.queryParameterNames())
            {
                String value = url.queryParameter(k);
                params.put(k, value);
                uBuilder.addQueryParameter(k, value);
            }

            // Only requests to the host of the Retrofit base URL get referer, time and sign.
            // Requests to other hosts keep their URL unchanged apart from the header.
            if(retrofit.baseUrl().host().equals(host))
            {
                uBuilder.addQueryParameter("referer", "app");
                params.put("referer", "app");
                String time = String.valueOf(System.currentTimeMillis());
                uBuilder.addQueryParameter("time", time);
                params.put("time",  time);
                StringBuilder sbSign = new StringBuilder();
                // Keys are sorted in natural String order. For example, fields page=2 and
                // keywords=a give the string "keywordsa" + "page2" + "refererapp" + "time" plus
                // the milliseconds, followed by the suffix.
                Object[] paramsKey = params.keySet().toArray();
                Arrays.sort(paramsKey);
                for (Object k : paramsKey)
                {
                    String key = (String)k;
                    String paramValue = params.get(key);
                    sbSign.append(URLDecoder.decode(key,"utf-8")).append(URLDecoder.decode(paramValue,"utf-8"));
                }
                // The constant suffix is appended after all the pairs and before hashing, so the
                // server has to use the same suffix to check the sign.
                sbSign.append("SIGN_SECRET_PLACEHOLDER");
                String sign = Md5Util.md5(sbSign.toString());
                uBuilder.addQueryParameter("sign", sign);
                uBuilder.build();
            }
            // When no user is stored the token is empty, and the header is sent as "Bearer " with
            // nothing after it.
            String token = UserUtils.getAccessToken();
            Request build = request.newBuilder().url(uBuilder.build())
                    .header("Authorization","Bearer " +token)
                    .build();

            // Only a masked form is logged, so the token never reaches the log.
            AppLogger.warn("Header: Bearer ****");

            return chain.proceed(build);
        }
    }

}
