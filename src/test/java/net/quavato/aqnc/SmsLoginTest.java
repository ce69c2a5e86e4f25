/*
 * Tests the SMS login screen against a running server whose captchaText and smsCode return the
 * answers it expects. setUp builds the screen and types a phone number. Each test reads the
 * screen's current captchaKey field through LoginTest's helpers, then either requests a code and
 * logs in or goes through the refusals. Asynchronous answers are awaited with waitFor on toasts,
 * field values or finishing.
 */
package net.quavato.aqnc;

import static net.quavato.aqnc.LoginTest.captchaKey;
import static net.quavato.aqnc.LoginTest.click;
import static net.quavato.aqnc.LoginTest.field;
import static net.quavato.aqnc.LoginTest.type;
import static net.quavato.aqnc.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.login.SmsLoginActivity;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * SMS login (SmsLoginActivity, LoginPresenterImpl2): captcha, code with countdown, login by code.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    /**
     * Kept so tests can ask it for the captcha text and the SMS code it generated.
     */
    private NewsApiServer server;
    /**
     * Kept so that tearDown destroys the same screen the test used.
     */
    private ActivityController<SmsLoginActivity> screen;
    private SmsLoginActivity a;
    /**
     * The send-code button, whose text shows the countdown while it runs.
     */
    private TextView sendButton;

    @Before
    public void setUp() throws Exception {
        server = NewsApiServer.startForApp();
        screen = Robolectric.buildActivity(SmsLoginActivity.class).setup();
        a = screen.get();
        sendButton = a.findViewById(R.id.activity_sms_login_get_identify);
        type(a, R.id.activity_sms_login_account_et, "13800000002");
    }

    @After
    public void tearDown() {
        // stops the screen's 60 s countdown, which would otherwise post into later tests
        screen.destroy();
    }

    @Test
    public void codeRequestStartsCountdownThenLoginByCode() throws Exception {
        // The captcha answer is fetched from the server for the key the screen currently holds.
        type(a, R.id.activity_sms_login_captcha_et, server.captchaText(captchaKey(a, "captchaKey")));
        click(a, R.id.activity_sms_login_get_identify);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Text made of a number followed by the seconds unit shows that the countdown has started.
        waitFor(() -> sendButton.getText().toString().matches("\\d+ 秒"));
        type(a, R.id.activity_sms_login_identify_et, server.smsCode("13800000002"));
        click(a, R.id.activity_sms_login_login);
        waitFor(a::isFinishing);
        // On this server the phone number typed in setUp belongs to user 1002.
        assertEquals("1002", UserUtils.getCurrentUser().getUser_id());
        assertFalse(UserUtils.getAccessToken().isEmpty());
    }

    @Test
    public void refusedCaptchaResetsCountdownAndRefusedCodes() throws Exception {
        // Tapping the image loads a new captcha under a new key.
        String key = captchaKey(a, "captchaKey");
        Thread.sleep(2);
        click(a, R.id.activity_sms_login_get_captcha);
        // A change in the captchaKey field shows that a new captcha has loaded.
        waitFor(() -> !key.equals(field(a, "captchaKey")));
        // A wrong captcha: the countdown started on sending stops, and a new captcha comes.
        String second = field(a, "captchaKey");
        // An answer the server refuses.
        type(a, R.id.activity_sms_login_captcha_et, "0000");
        click(a, R.id.activity_sms_login_get_identify);
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !second.equals(field(a, "captchaKey")));
        // After the refusal the button is back to its idle label, so the countdown is no longer
        // running.
        assertEquals("获取验证码", sendButton.getText().toString());
        // No code typed, then a wrong code: refused, nobody logged in.
        click(a, R.id.activity_sms_login_login);
        // An empty code is refused on the screen before any request is made, so no wait is needed.
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.activity_sms_login_identify_et, "000000");
        click(a, R.id.activity_sms_login_login);
        waitFor(() -> "手机号未注册或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves nobody logged in and the screen open.
        assertNull(UserUtils.getCurrentUser());
        assertFalse(a.isFinishing());
    }
}
