/*
 * Exercises the settings screen with the app's server running and this test object subscribed on
 * the default EventBus, so every LogoutEvent posted during a test lands in events. Two tests
 * confirm an update through the shared confirmUpdate helper, then play the DownloadManager side
 * through Robolectric's shadow: marking the request successful lets the screen start the package
 * installer, unless the screen was destroyed first. The third test walks the logged-out and
 * logged-in states of the agreement, password and logout rows, including a logout from a second
 * screen that was opened before the first logout.
 */
package net.quavato.aqnc;

import static net.quavato.aqnc.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import net.quavato.aqnc.articledetail.WebActivity;
import net.quavato.aqnc.data.ApiConfig;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.event.LogoutEvent;
import net.quavato.aqnc.login.ModificationPasswordActivity;
import net.quavato.aqnc.user.SettingActivity;

import newsapi.NewsApiServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Settings (update check and download, agreement, change password, logout). */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Filled by onLogout and read by the logout test to count how many LogoutEvents were posted.
     */
    final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        NewsApiServer.startForApp();
        // Registration relies on the @Subscribe method below. tearDown unregisters so that later
        // tests' events do not reach this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogout(LogoutEvent e) {
        events.add(e);
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        DownloadManager.Request request = confirmUpdate(a);
        // The request url is ApiConfig's base url followed by the apk path.
        assertEquals(ApiConfig.getBaseUrl() + "files/aqnc-2.apk", shadowOf(request).getUri().toString());
        // The screen notices the finished download asynchronously, so the test waits for a started
        // activity instead of checking at once.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        // Installing is an ACTION_VIEW intent typed as an Android package archive.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void closingTheScreenStopsFollowingTheDownload() {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        DownloadManager.Request request = confirmUpdate(screen.get());
        // The screen is destroyed before the download reports success.
        screen.pause().stop().destroy();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // 1.5 s of real time gives any late reaction a chance to happen; no activity may be
        // started after destroy.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(screen.get()).peekNextStartedActivity());
    }

    /** Opens the update window once the newer version is seen, and confirms the download. */
    private static DownloadManager.Request confirmUpdate(SettingActivity a) {
        View alert = a.findViewById(R.id.activity_setting_version_alert);
        // The alert only shows once the version check has answered, so the test waits for it.
        waitFor(() -> alert.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.activity_setting_version_layout).performClick();
        // The latest popup on the application is the update window opened by the click.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.window_update_sure).performClick();

        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        // Exactly one request means the confirm click queued a single download.
        assertEquals(1, shadow.getRequestCount());
        return shadow.getRequest(0); // the first download of this test
    }

    @Test
    public void agreementPasswordAndLogoutTwice() throws Exception {
        // Logged out: no logout row, password change refused.
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logged out, the logout row is INVISIBLE, which hides it but keeps its space.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.activity_setting_exit_layout).getVisibility());
        a.findViewById(R.id.activity_setting_modification_layout).performClick();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.activity_setting_agreement_layout).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The agreement opens in WebActivity with a url that ends in the AGREEMENT info path.
        assertTrue(web.getStringExtra("url").endsWith("/info/AGREEMENT"));

        // Logs in through ArticleDetailTest's helper. Both screens below are built after login, so
        // both show the logout row.
        ArticleDetailTest.login("13800000001", "secret123");
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingActivity second = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_setting_exit_layout).getVisibility());
        a.findViewById(R.id.activity_setting_modification_layout).performClick();
        assertEquals(ModificationPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.activity_setting_exit_layout).performClick();
        // Logout clears the stored user, shows a toast, finishes the screen and posts exactly one
        // LogoutEvent.
        assertNull(UserUtils.getCurrentUser());
        assertEquals("用户退出", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(1, events.size());

        // A second logout (a screen opened before the first) finds no user.
        second.findViewById(R.id.activity_setting_exit_layout).performClick();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        // A LogoutEvent is still posted when no user is found, so the count rises to two.
        assertEquals(2, events.size());
    }
}
