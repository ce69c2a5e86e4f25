/*
 * Runs the forgotten-password and changed-password flows against NewsApiServer, typing into each
 * screen, polling for asynchronous answers with waitFor, and handing the Intent one screen started
 * to the next screen it builds. The captcha answer comes from the server using the key the forget
 * screen holds, and the SMS code is read back from the server once sent. Both flows change a
 * stored password on the server, so each ends with restore, which logs in with the new password
 * and resets it to the old one for later tests.
 */
package net.quavato.aqnc;

import static net.quavato.aqnc.ArticleDetailTest.login;
import static net.quavato.aqnc.LoginTest.captchaKey;
import static net.quavato.aqnc.LoginTest.click;
import static net.quavato.aqnc.LoginTest.offlineThenUnreachableEndTheDialog;
import static net.quavato.aqnc.LoginTest.type;
import static net.quavato.aqnc.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavato.aqnc.data.ApiService;
import net.quavato.aqnc.data.RetrofitClient;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.event.LogoutEvent;
import net.quavato.aqnc.login.ForgetPasswordActivity;
import net.quavato.aqnc.login.ModificationPasswordActivity;
import net.quavato.aqnc.login.SetPasswordActivity;

import newsapi.NewsApiServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgotten password (ForgetPasswordActivity, SetPasswordActivity) and changed
 * password (ModificationPasswordActivity). Each test puts the stand-in's password back.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private NewsApiServer server;
    /**
     * Filled only while changedPasswordLogsOut has this instance registered on the default
     * EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = NewsApiServer.startForApp();
    }

    @Subscribe
    public void onLogout(LogoutEvent e) {
        events.add(e);
    }

    @Test
    public void forgottenPasswordSetByMobileCode() throws Exception {
        ActivityController<ForgetPasswordActivity> forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        ForgetPasswordActivity a = forget.get();
        type(a, R.id.activity_forget_password_phone_et, "13800000002");
        // captchaKey waits for the screen's captchaId field, and captchaText gives the answer the
        // server expects for that key.
        type(a, R.id.activity_forget_password_captcha_et, server.captchaText(captchaKey(a, "captchaId")));
        click(a, R.id.activity_forget_password_get_identify);
        TextView sendButton = a.findViewById(R.id.activity_forget_password_get_identify);
        // The send button showing a seconds countdown, such as 59 秒, is what the test waits for;
        // the second wait makes sure the server holds a code before it is read.
        waitFor(() -> sendButton.getText().toString().matches("\\d+ 秒"));
        waitFor(() -> server.smsCode("13800000002") != null);
        // A wrong code is refused by the check; the right one leads on to SetPasswordActivity.
        type(a, R.id.activity_forget_password_code_et, "000000");
        click(a, R.id.activity_forget_password_commit);
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing may be started after the refused code; peekNextStartedActivity leaves any intent
        // in place, unlike getNextStartedActivity.
        assertNull(shadowOf(a).peekNextStartedActivity());
        type(a, R.id.activity_forget_password_code_et, server.smsCode("13800000002"));
        click(a, R.id.activity_forget_password_commit);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();

        // Built with the forget screen's Intent so SetPasswordActivity receives whatever extras
        // that screen passed on.
        SetPasswordActivity s = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        type(s, R.id.activity_set_password_et, "member789");
        type(s, R.id.activity_set_password_again_et, "member789");
        click(s, R.id.activity_set_password_register);
        waitFor(s::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        forget.destroy();
        // Resets 13800000002 from member789 back to member456.
        restore("13800000002", "member789", "member456");
    }

    @Test
    public void offlineOrUnreachableServerEndsTheResetDialog() throws Exception {
        SetPasswordActivity s = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        type(s, R.id.activity_set_password_et, "member789");
        type(s, R.id.activity_set_password_again_et, "member789");
        offlineThenUnreachableEndTheDialog(s, R.id.activity_set_password_register);
    }

    @Test
    public void changedPasswordLogsOut() throws Exception {
        login("13800000001", "secret123");
        // Registered after login so events posted during login stay out of the list and the first
        // entry belongs to the password change.
        EventBus.getDefault().register(this);
        ActivityController<ModificationPasswordActivity> screen = Robolectric.buildActivity(ModificationPasswordActivity.class).setup();
        ModificationPasswordActivity a = screen.get();
        // The empty old password and the mismatched new passwords are refused without waiting, so
        // their toasts are read right after the click; only the wrong old password needs waitFor.
        click(a, R.id.activity_modification_sure);
        assertEquals("请填写旧密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.activity_modification_old_password_et, "not-mine");
        type(a, R.id.activity_modification_new_password_et, "secret456");
        type(a, R.id.activity_modification_password_again_et, "secret457");
        click(a, R.id.activity_modification_sure);
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.activity_modification_password_again_et, "secret456");
        click(a, R.id.activity_modification_sure);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.activity_modification_old_password_et, "secret123");
        click(a, R.id.activity_modification_sure);
        // A successful change finishes the screen; the checks below then require a LogoutEvent
        // first and no stored user.
        waitFor(a::isFinishing);
        screen.destroy();
        EventBus.getDefault().unregister(this);
        assertTrue(events.get(0) instanceof LogoutEvent);
        assertNull(UserUtils.getCurrentUser());
        restore("13800000001", "secret456", "secret123");
    }

    /**
     * Example: restore with 13800000001, secret456 and secret123 logs in with secret456 and then
     * calls resetPassword(secret456, secret123).
     */
    private static void restore(String mobile, String now, String before) {
        login(mobile, now);
        ApiService api = RetrofitClient.getInstance().getApiService();
        // blockingFirst waits for the first response, and the test requires its code to be 10000.
        assertEquals("10000", api.resetPassword(now, before).blockingFirst().getCode());
    }
}
