package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.TextView;

import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.main.LiveFragment;

import newsapi.NewsApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The live tab's web page with title, pull to refresh, back and share (nothing is fetched). */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @Before
    public void setUp() throws Exception {
        NewsApiServer.startForApp();
    }

    @Test
    public void livePageWithTitleRefreshBackAndShare() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LiveFragment live = new LiveFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        WebView web = a.findViewById(R.id.fragment_live_web);
        ShadowWebView shadow = shadowOf(web);
        SwipeRefreshLayout swipe = a.findViewById(R.id.fragment_live_swipe);
        assertEquals("http://www.newsportal.example/live", shadow.getLastLoadedUrl());
        assertTrue(swipe.isRefreshing());

        // The page's title goes to the title bar; a finished load stops the spinner.
        shadow.getWebChromeClient().onReceivedTitle(web, "直播间");
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertEquals("直播间", ((TextView) a.findViewById(R.id.fragment_live_title)).getText().toString());
        assertFalse(swipe.isRefreshing());

        // A link followed in the page, then refresh() (the tab tapped again) reloads that page.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.newsportal.example/live/video/1");
        live.refresh();
        assertEquals("http://www.newsportal.example/live/video/1", shadow.getLastLoadedUrl());
        assertTrue(swipe.isRefreshing());
        shadow.setCanGoBack(true);
        a.findViewById(R.id.fragment_live_back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());

        // Share opens the share board; its system entry carries the title and the page.
        a.findViewById(R.id.fragment_live_share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(3);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("直播间\nhttp://www.newsportal.example/live/video/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
