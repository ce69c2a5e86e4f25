/*
 * Exercises the app's Retrofit ApiService against a local NewsApiServer: article paging and
 * filtering, password, captcha and SMS-code login, user info and password reset that need the
 * saved token, and the refusal of a request with a wrong sign. setUp starts the server, then
 * initializes the DatabaseManager singleton so UserUtils can store the logged-in user, then takes
 * the ApiService that every test calls. Each call blocks on its first emission, so assertions read
 * the server's answer in order. Result codes are compared as strings: "10000" where the call goes
 * through, "40000" for rejected input, "40100" when no user is logged in and "40001" for the wrong
 * sign.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

import net.quavato.aqnc.data.ApiConfig;
import net.quavato.aqnc.data.ApiService;
import net.quavato.aqnc.data.DatabaseManager;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.Article;
import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.entity.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import newsapi.NewsApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServerTest {

    /**
     * Kept so the account test can ask the server for the captcha text and SMS code it generated,
     * which the client could not otherwise know.
     */
    private NewsApiServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server = NewsApiServer.startForApp();
        // Needed before any test saves a user: UserUtils.saveUser writes into this database, and
        // later calls read the token from it.
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication(), "aqnc.db");
        api = RetrofitClient.getInstance().getApiService();
    }

    @Test
    public void articleListIsSignedAcceptedAndPagedFromTheDataFile() {
        // An empty tag and null cursor and keyword ask for the first page: 10 articles, newest
        // first.
        DataBean<List<Article>> first = api.getArticles("", null, null).blockingFirst();
        assertEquals("10000", first.getCode());
        assertEquals(10, first.getData().size());
        assertEquals("年度安全报告：威胁态势综述", first.getData().get(0).getTitle());
        // The tenth article's published_at is the cursor for the next page, which holds the
        // remaining 3 articles, the last of them id 1, so the list has 13 in all.
        String last = first.getData().get(9).getPublished_at();
        List<Article> next = api.getArticles("", last, null).blockingFirst().getData();
        assertEquals(3, next.size());
        assertEquals(1, next.get(2).getId());
        // Tag and keyword together narrow the list to the single article with id 11.
        List<Article> policy = api.getArticles("政策", null, "条例").blockingFirst().getData();
        assertEquals(1, policy.size());
        assertEquals(11, policy.get(0).getId());
    }

    @Test
    public void accountsNeedTheRightPasswordCaptchaAndToken() throws Exception {
        // With no user saved yet, a wrong password gives 40000 and user info gives 40100.
        assertEquals("40000", api.login("13800000001", "wrong").blockingFirst().getCode());
        assertEquals("40100", api.getUserInfo().blockingFirst().getCode());

        // The captcha image for session key k1 must decode as an image; ImageIO.read returns null
        // for bytes it cannot read.
        URL captcha = new URL(ApiConfig.getCaptchaUrl() + "?sessionkey=k1");
        try (InputStream in = captcha.openStream()) {
            assertNotNull(ImageIO.read(in));
        }
        // A wrong answer is refused, and the image for k1 must still decode after the failed
        // attempt.
        assertEquals("40000", api.sendMobileCode("13800000001", "????", "k1").blockingFirst().getCode());
        try (InputStream in = captcha.openStream()) {
            assertNotNull(ImageIO.read(in));
        }
        // The right answer and the SMS code both come from the server, so the login goes through
        // without reading the image.
        assertEquals("10000", api.sendMobileCode("13800000001", server.captchaText("k1"), "k1").blockingFirst().getCode());
        UserBean bean = api.loginByMobileCode("13800000001", server.smsCode("13800000001")).blockingFirst();
        assertEquals("10000", bean.getCode());

        User user = bean.getData();
        // The token arrives on the response, not on the user, so it is copied over before saving;
        // only then does user info answer 10000.
        user.setAccess_token(bean.getAccess_token());
        UserUtils.saveUser(user);
        assertEquals("10000", api.getUserInfo().blockingFirst().getCode());
        assertEquals("40000", api.resetPassword("wrong", "newpass1").blockingFirst().getCode());
        // A reset needs the current password; the last reset puts secret123 back so other tests
        // can still log in with it.
        assertEquals("10000", api.resetPassword("secret123", "newpass1").blockingFirst().getCode());
        assertEquals("10000", api.login("13800000001", "newpass1").blockingFirst().getCode());
        assertEquals("10000", api.resetPassword("newpass1", "secret123").blockingFirst().getCode());
    }

    @Test
    public void wrongSignIsRefused() throws Exception {
        // Built by hand with a fixed sign so the request does not go through the Retrofit client.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.getBaseUrl()
                + "api/articles?tag=&referer=app&time=1700000000000&sign=0123456789abcdef0123456789abcdef").openConnection();
        // getInputStream throws for an HTTP error status, so the refusal is read from the body of
        // a response with a success status.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The "\A" delimiter makes the whole body a single token.
            assertTrue(in.useDelimiter("\\A").next().contains("\"code\":\"40001\""));
        }
    }
}
