/*
 * Runs registration against NewsApiServer: setUp fills the first screen, answers its captcha with
 * the server's text, asks for an SMS code and waits until the server holds one for the phone. The
 * tests then either carry the started Intent on to the password screen or try refused inputs, with
 * local checks read right after the click and server refusals polled with waitFor. Each test gets
 * its own RegisterActivity, which tearDown destroys.
 */
package net.quavato.aqnc;

import static net.quavato.aqnc.LoginTest.captchaKey;
import static net.quavato.aqnc.LoginTest.click;
import static net.quavato.aqnc.LoginTest.offlineThenUnreachableEndTheDialog;
import static net.quavato.aqnc.LoginTest.type;
import static net.quavato.aqnc.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import net.quavato.aqnc.articledetail.WebActivity;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.login.RegisterActivity;
import net.quavato.aqnc.login.RegisterPasswordActivity;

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
 * Register (RegisterActivity with CaptchaPresenterImpl, then RegisterPasswordActivity with
 * RegisterPresenterImpl).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private NewsApiServer server;
    private ActivityController<RegisterActivity> screen;
    private RegisterActivity a;
    /**
     * A new number per test instance: for nanoTime 123456789012 the remainder modulo 90000000 is
     * 66789012, plus 10000000 gives 76789012, so the phone is 13976789012; for non-negative
     * nanoTime the added part always has eight digits, which makes reusing a registered number
     * unlikely.
     */
    private final String phone = "139" + (10000000 + System.nanoTime() % 90000000);

    @Before
    public void setUp() throws Exception {
        server = NewsApiServer.startForApp();
        screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        a = screen.get();
        // The user name is u plus the phone, which the success test later expects as the stored
        // username.
        type(a, R.id.activity_register_name_et, "u" + phone);
        type(a, R.id.activity_register_account_et, phone);
        type(a, R.id.activity_registercaptcha_et, server.captchaText(captchaKey(a, "captchaId")));
        click(a, R.id.activity_register_get_identify);
        // The server must hold an SMS code for this phone before any test types it.
        waitFor(() -> server.smsCode(phone) != null);
    }

    @After
    public void tearDown() {
        // stops the screen's 60 s countdown, which would otherwise post into later tests
        screen.destroy();
    }

    @Test
    public void codeCheckedThenPasswordRegistersAndLogsIn() throws Exception {
        TextView sendButton = a.findViewById(R.id.activity_register_get_identify);
        // The countdown text shows the send has been handled before the code is typed.
        waitFor(() -> sendButton.getText().toString().matches("\\d+ 秒"));
        type(a, R.id.activity_register_identify_et, server.smsCode(phone));
        click(a, R.id.activity_register_register);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterPasswordActivity.class.getName(), next.getComponent().getClassName());

        // Built with the Intent the first screen started, carrying over whatever extras it set.
        RegisterPasswordActivity p = Robolectric.buildActivity(RegisterPasswordActivity.class, next).setup().get();
        type(p, R.id.activity_register_password_et, "abc123");
        type(p, R.id.activity_register_password_again_et, "abc123");
        click(p, R.id.activity_register_password_register);
        waitFor(p::isFinishing);
        assertEquals("u" + phone, UserUtils.getCurrentUser().getUsername());
        // Registering also leaves a logged-in user with a non-empty access token.
        assertFalse(UserUtils.getAccessToken().isEmpty());
    }

    @Test
    public void offlineOrUnreachableServerEndsTheRegisterDialog() throws Exception {
        RegisterPasswordActivity p = Robolectric.buildActivity(RegisterPasswordActivity.class).setup().get();
        type(p, R.id.activity_register_password_et, "abc123");
        type(p, R.id.activity_register_password_again_et, "abc123");
        offlineThenUnreachableEndTheDialog(p, R.id.activity_register_password_register);
    }

    @Test
    public void refusedCodeAndPasswordRules() throws Exception {
        // An empty code is refused locally, so its toast is read at once; the wrong code 000000
        // needs the server and is polled for.
        click(a, R.id.activity_register_register);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.activity_register_identify_et, "000000");
        click(a, R.id.activity_register_register);
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).peekNextStartedActivity());
        click(a, R.id.activity_register_agreement);
        assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Password, confirmation, length 6-24 and equality are checked before registering.
        RegisterPasswordActivity p = Robolectric.buildActivity(RegisterPasswordActivity.class).setup().get();
        // Each row is password, confirmation and expected toast, in the order the checks run:
        // empty password, empty confirmation, a five-character password below the minimum of six,
        // then a mismatch.
        String[][] cases = {{"", "", "请填写密码"}, {"abc123", "", "请填写确认密码"},
                {"abc12", "abc12", "密码长度不符合规范"}, {"abc123", "abc124", "两次密码不一致"}};
        for (String[] c : cases) {
            type(p, R.id.activity_register_password_et, c[0]);
            type(p, R.id.activity_register_password_again_et, c[1]);
            click(p, R.id.activity_register_password_register);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused cases may close the screen.
        assertFalse(p.isFinishing());
    }
}
