/*
 * Drives LoginActivity under Robolectric by typing into its fields and clicking its buttons, then
 * checks the stored user, the toasts, the loading dialog and the events posted on the default
 * EventBus. Each test starts a NewsApiServer through startForApp and registers this instance on
 * the bus, so the three subscriber methods collect AvatarEvent, DetailLoginEvent and LogoutEvent
 * objects into events in the order they arrive. The static helpers (typing, clicking, switching
 * the network, running code during a server outage, polling the main looper and reading a private
 * field by reflection) are imported by the other account tests.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.entity.event.AvatarEvent;
import net.quavato.aqnc.entity.event.DetailLoginEvent;
import net.quavato.aqnc.entity.event.LogoutEvent;
import net.quavato.aqnc.login.ForgetPasswordActivity;
import net.quavato.aqnc.login.LoginActivity;
import net.quavato.aqnc.login.RegisterActivity;
import net.quavato.aqnc.login.SmsLoginActivity;
import net.quavato.aqnc.util.AppLogger;

import newsapi.NewsApiServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Password login (LoginActivity, LoginPresenterImpl) against the API stand-in. The static
 * helpers here serve the other account tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static NewsApiServer server;
    /**
     * Filled by the subscriber methods in delivery order; JUnit makes a new instance for each
     * test, so each test starts with an empty list.
     */
    final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = NewsApiServer.startForApp();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Matches the register in setUp; without it the default bus would keep this finished test
        // instance and keep adding later tests' events to its list.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAvatar(AvatarEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onDetailLogin(DetailLoginEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onLogout(LogoutEvent e) {
        events.add(e);
    }

    @Test
    public void passwordLoginStoresUserAndPostsEvents() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.activity_login_account_et, "13800000001");
        type(a, R.id.activity_login_password_et, "secret123");
        click(a, R.id.activity_login_login);
        // The login answer comes back asynchronously, so the test polls until the activity
        // finishes and only then reads the stored user.
        waitFor(a::isFinishing);
        User user = UserUtils.getCurrentUser();
        assertEquals("1001", user.getUser_id());
        assertEquals("Bearer", user.getToken_type());
        assertFalse(user.getAccess_token().isEmpty());
        // Order is checked: the avatar event must be delivered before the detail-login event.
        assertEquals(AvatarEvent.class, events.get(0).getClass());
        assertEquals(DetailLoginEvent.class, events.get(1).getClass());
    }

    @Test
    public void refusedInputsAndServerRefusal() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Refused before any request: no loading dialog opens.
        type(a, R.id.activity_login_account_et, "13800000001");
        // With an empty password the click is refused locally, so the toast is already set when
        // performClick returns and no waitFor is needed.
        click(a, R.id.activity_login_login);
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.activity_login_password_et, "wrong-pass");
        // The password is filled first, so the seven-digit account is the only thing left for the
        // check to refuse.
        type(a, R.id.activity_login_account_et, "1380000");
        click(a, R.id.activity_login_login);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // A wrong password: the server's message is shown and nothing is stored.
        type(a, R.id.activity_login_account_et, "13800000001");
        click(a, R.id.activity_login_login);
        // The server's refusal arrives asynchronously; waitFor idles the main looper until its
        // message is the latest toast.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // getLatestDialog must return a dialog by now, and that dialog must have been dismissed
        // after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertNull(UserUtils.getCurrentUser());
    }

    @Test
    public void offlineOrUnreachableServerEndsTheLoadingDialog() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.activity_login_account_et, "13800000001");
        type(a, R.id.activity_login_password_et, "secret123");
        offlineThenUnreachableEndTheDialog(a, R.id.activity_login_login);
    }

    @Test
    public void toggleLinksAndThirdPartyAuthorisation() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = a.findViewById(R.id.activity_login_password_et);
        // Each click flips the password field between shown and masked, so two clicks bring back
        // the masking method.
        click(a, R.id.activity_login_visibility);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.activity_login_visibility);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        int[] links = {R.id.activity_login_register, R.id.activity_login_sms_login, R.id.activity_login_forget};
        Class<?>[] screens = {RegisterActivity.class, SmsLoginActivity.class, ForgetPasswordActivity.class};
        // links and screens are paired by index; getNextStartedActivity removes the intent it
        // returns, so each pass sees only the activity its own click started.
        for (int i = 0; i < links.length; i++) {
            click(a, links[i]);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // WeChat and Weibo sign in through authListener: its onStart toast, then the logged profile.
        // The app turns its log off at start; the profile is seen with it on.
        AppLogger.setEnabled(true);
        String[] names = {"WEIXIN", "SINA"};
        int[] buttons = {R.id.activity_login_wx, R.id.activity_login_wb};
        for (int i = 0; i < buttons.length; i++) {
            // Toasts and logs are cleared per button so the assertions below see only this click's
            // output.
            ShadowToast.reset();
            ShadowLog.clear();
            click(a, buttons[i]);
            assertEquals("Authorize onStart", ShadowToast.getTextOfLatestToast());
            // matches needs the whole message to fit: for WEIXIN a message like
            // ID：abcname:WEIXINicon: with one trailing space passes, while any text after that
            // space fails.
            String profile = "ID：\\S+name:" + names[i] + "icon: ";
            assertTrue(ShadowLog.getLogsForTag("aqnc").stream().anyMatch(log -> log.msg.matches(profile)));
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Runs RxJava's io and main-thread work in place during a test, and resets the plugins after it. */
    static TestRule trampolineSchedulers() {
        return new ExternalResource() {
            @Override
            protected void before() {
                // trampoline runs each task on the thread that schedules it, so chains subscribed
                // on io and observed on the main thread finish on the test thread without waiting
                // for other threads.
                RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
                RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
            }

            @Override
            protected void after() {
                // Resetting both plugins restores the default schedulers so the next test does not
                // inherit the in-place ones.
                RxJavaPlugins.reset();
                RxAndroidPlugins.reset();
            }
        };
    }

    /** Takes the device off the network; returns the network it had, for online. */
    static NetworkInfo offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before being cleared, so online can put the same network back.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // From here getActiveNetworkInfo on this ConnectivityManager returns null until online
        // sets a network again.
        shadowOf(cm).setActiveNetworkInfo(null);
        return network;
    }

    static void online(NetworkInfo network) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    /** Runs the action while the API stand-in answers as a server that is down. */
    static void whileServerDown(Runnable action) throws IOException {
        // startForApp is called again and the server it returns is set unavailable; the finally
        // block turns it back on even when the action fails an assertion, so later code gets an
        // answering server.
        NewsApiServer down = NewsApiServer.startForApp();
        down.setUnavailable(true);
        try {
            action.run();
        } finally {
            down.setUnavailable(false);
        }
    }

    /**
     * The button sends a request behind a loading dialog: offline, then with the server down, the
     * screen shows why, ends the dialog and stays open.
     */
    static void offlineThenUnreachableEndTheDialog(Activity a, int button) throws IOException {
        // The offline click is answered at once: the toast is read without waitFor, and
        // getLatestDialog must return a dialog that is no longer showing.
        NetworkInfo network = offline();
        click(a, button);
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The network is restored before the outage so the second click gets past the connectivity
        // check and fails at the server.
        online(network);
        whileServerDown(() -> {
            click(a, button);
            waitFor(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    /** Runs posted main-thread work until the condition holds (at most about 10 s). */
    static void waitFor(BooleanSupplier condition) {
        // The condition is tested before each pass; at most 500 passes with a 20 ms sleep give
        // roughly 10 s, and a condition that already holds skips the loop entirely.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Runs whatever has been posted to the main looper so far, letting asynchronous
            // results reach the views and toasts.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Evaluated once more, so a condition that became true during the last sleep still passes;
        // otherwise the test fails here.
        assertTrue(condition.getAsBoolean());
    }

    static String field(Object o, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, so the field must be
            // declared there and not in a superclass; its value is then cast to String.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(o);
        } catch (ReflectiveOperationException e) {
            // Reflection failures such as a misspelt name become an unchecked exception, so
            // callers need no extra throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The captcha session key the screen keeps, once the first captcha image has come. */
    static String captchaKey(Activity a, String name) throws InterruptedException {
        // The key stays null until the first captcha image arrives, so this polls for a non-null
        // value and then reads the field again to return it.
        waitFor(() -> field(a, name) != null);
        return field(a, name);
    }
}
