/*
 * Covers the app's start and the main screen. setUp starts the server, makes RxJava's io work run
 * on the calling thread and opens the privacy preferences that SplashActivity reads and writes;
 * tearDown resets RxJava's plugins. The splash tests check the consent dialog, the stored
 * privacy_agree flag and the one-second delay before MainActivity starts, both after agreeing and
 * with consent already stored. The last test switches tabs by click and by a posted LiveEvent,
 * then checks the first Back press. shown finds the single visible fragment in the main container.
 */
package net.quavato.aqnc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import net.quavato.aqnc.entity.event.LiveEvent;
import net.quavato.aqnc.main.DiscoverFragment;
import net.quavato.aqnc.main.HomeFragment;
import net.quavato.aqnc.main.LiveFragment;
import net.quavato.aqnc.main.MainActivity;
import net.quavato.aqnc.main.ReportFragment;
import net.quavato.aqnc.splash.PrivacyDialog;
import net.quavato.aqnc.splash.SplashActivity;

import newsapi.NewsApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start (AppContext from the manifest, consent in SplashActivity) and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        NewsApiServer.startForApp();
        // The trampoline scheduler runs io work inline, so results are ready once the looper is
        // idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // The plugins are static, so resetting them keeps the io handler from carrying into later
        // tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void firstStartAsksConsentAndAgreeStoresItAndOpensMainAfterASecond() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.findViewById(R.id.agree_btn).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores privacy_agree at once, before the delay.
        assertTrue(prefs.getBoolean("privacy_agree", false));
        // At 900 ms nothing has started yet; the next 100 ms reaches the one-second mark, when
        // MainActivity starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void linkOpensBrowserDisagreeClosesWithoutStoringAndStoredConsentSkipsTheDialog() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.privacy_notice_content_tv);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.newsportal.example/info/agreement", browser.getDataString());

        dialog.findViewById(R.id.disagree_btn).performClick();
        assertTrue(splash.isFinishing());
        // Disagreeing finishes the screen without writing the key at all.
        assertFalse(prefs.contains("privacy_agree"));

        // commit writes synchronously, so the next splash reads the stored consent.
        prefs.edit().putBoolean("privacy_agree", true).commit();
        // Leaving within the second opens no main screen.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        // A full second passes after destroy and no MainActivity starts, so the delayed start went
        // away with the screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
        SplashActivity later = Robolectric.setupActivity(SplashActivity.class);
        // No new dialog was shown, so stored consent skips asking.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void mainScreenSwitchesTabsAndTheLiveEventAndAsksTwiceBeforeExit() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Idles so fragment transactions have run before the check.
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.activity_main_bottom_new_icon).isSelected());

        main.findViewById(R.id.activity_main_bottom_report_layout).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof ReportFragment);
        assertTrue(main.findViewById(R.id.activity_main_bottom_report_icon).isSelected());
        assertFalse(main.findViewById(R.id.activity_main_bottom_new_icon).isSelected());
        // The selected tab's label takes the green color resource.
        assertEquals(ContextCompat.getColor(main, R.color.green_text_23ac38_color),
                ((TextView) main.findViewById(R.id.activity_main_bottom_report_text)).getCurrentTextColor());

        main.findViewById(R.id.activity_main_bottom_cso_layout).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof DiscoverFragment);

        // A LiveEvent on the default bus switches to the live tab, as a tab click would.
        EventBus.getDefault().post(new LiveEvent());
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof LiveFragment);
        assertTrue(main.findViewById(R.id.activity_main_bottom_live_icon).isSelected());

        // The second Back within 2 s ends the process (System.exit), so only the first is run here.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The first Back is consumed and only shows the toast, so the activity stays open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    /**
     * Returns the one fragment in the main container that is not hidden. It fails if two are
     * visible and returns null if none is.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.activity_main_fragment && !f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }
}
