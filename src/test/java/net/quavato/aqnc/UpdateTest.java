/*
 * Checks the update prompt that MainActivity opens when the version reply is newer than the app.
 * Confirming enqueues a DownloadManager download, follows it in a progress dialog and starts the
 * package installer on success; cancelling only closes the prompt. setUp grants storage
 * permissions, builds the screen and waits for the update PopupWindow, so each test starts with
 * the prompt open. Download state is set by hand on ShadowDownloadManager requests, and waitFor
 * from LoginTest polls until the app has reacted.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static net.quavato.aqnc.LoginTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;


import net.quavato.aqnc.entity.DataBean;
import net.quavato.aqnc.entity.Version;
import net.quavato.aqnc.main.MainActivity;

import newsapi.NewsApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** The update check of the main screen against the stand-in (version_code 2; the app is 1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Per-test state from setUp: server gives the base URL of the expected download, screen lets a
     * test drive the lifecycle, main lets a test call showVersion directly.
     */
    private NewsApiServer server;
    private Application app;
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = NewsApiServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        // Granted before the screen is built; the tests expect the confirm click to enqueue the
        // download with no permission request in between.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // The version check is asynchronous, so the test polls until the prompt is on screen.
        waitFor(() -> window() != null && window().isShowing());
    }

    @Test
    public void confirmDownloadsShowsProgressAndInstalls() {
        window().getContentView().findViewById(R.id.window_update_sure).performClick();
        assertFalse(window().isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request: the confirm click enqueues a single download.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        // The file URL is the server's base URL joined with the apk path for version 2.
        assertEquals(server.getBaseUrl() + "files/aqnc-2.apk", request.getUri().toString());

        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog holds its ProgressBar somewhere under the decor view, so find
        // searches the whole tree.
        ProgressBar bar = find((ViewGroup) progress.getWindow().getDecorView());
        request.setTotalSize(200);
        request.setBytesSoFar(50);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        // The bar shows bytes so far over total as a percentage: 50 of 200 bytes gives 25.
        waitFor(() -> bar.getProgress() == 25);
        // Success is what starts the install; the intent views the downloaded file with the
        // Android package mime type and the progress dialog closes.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(progress.isShowing());
    }

    @Test
    public void closingTheScreenStopsFollowingTheDownload() {
        window().getContentView().findViewById(R.id.window_update_sure).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        request.setStatus(DownloadManager.STATUS_RUNNING);
        // The screen is torn down while the download still runs, then the download succeeds.
        screen.pause().stop().destroy();
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Nothing can be waited on here, so waitFor just lets 1.5 seconds pass in which the app
        // could react; no install may start in that time.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancelClosesAndOnlyANewerVersionCodeOpensTheWindow() {
        PopupWindow first = window();
        first.getContentView().findViewById(R.id.window_update_cancel).performClick();
        assertFalse(first.isShowing());
        // Version 1 equals the app's own code and 0 is older, so neither opens a window and the
        // latest popup is still the first one.
        main.showVersion(version(1));
        main.showVersion(version(0));
        assertSame(first, window());
        // Only a higher code, here 3, opens a new update window.
        main.showVersion(version(3));
        assertNotSame(first, window());
        assertTrue(window().isShowing());
        // No window was confirmed, so no download was enqueued.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    private static PopupWindow window() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Builds a version reply for showVersion; only version_code matters to the checks above, and
     * no test confirms these windows, so the URL is never downloaded.
     */
    private static DataBean<Version> version(int code) {
        Version version = new Version();
        version.setVersion_code(code);
        version.setDownload_url("http://127.0.0.1:1/x.apk");
        DataBean<Version> bean = new DataBean<>();
        bean.setData(version);
        return bean;
    }

    /**
     * Depth-first search that returns the first ProgressBar found, or null when the tree has none;
     * a matching subtree is searched a second time to return its result.
     */
    private static ProgressBar find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ProgressBar) return (ProgressBar) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }
}
