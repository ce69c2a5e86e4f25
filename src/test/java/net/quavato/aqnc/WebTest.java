/*
 * Checks that WebActivity and H5Activity load the URL passed as the "url" extra, with WebView
 * settings limiting what file pages may read. WebActivity also copies a .pdf URL into the app
 * cache as temp.pdf and opens it in the asset viewer, and H5Activity sends a live-video link to
 * login first, then loads its callback with the user id. intent builds each launch intent and
 * webOf picks the screen's WebView by activity type.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import net.quavato.aqnc.articledetail.H5Activity;
import net.quavato.aqnc.articledetail.WebActivity;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.event.AvatarEvent;
import net.quavato.aqnc.login.LoginActivity;

import newsapi.NewsApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

/** WebActivity and H5Activity show a URL; a .pdf goes through the cache into the bundled pdf.js viewer. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Before
    public void setUp() throws Exception {
        NewsApiServer.startForApp();
    }

    @Test
    public void showsPageWithTokenAndPdfInViewer() throws Exception {
        // Logged in, so the page load carries an Authorization header with the bearer access
        // token.
        ArticleDetailTest.login("13800000001", "secret123");
        WebView page = webOf(Robolectric.buildActivity(WebActivity.class, intent(WebActivity.class, "http://127.0.0.1/page")).setup().get());
        ShadowWebView web = shadowOf(page);
        assertEquals("http://127.0.0.1/page", web.getLastLoadedUrl());
        assertEquals("Bearer " + UserUtils.getAccessToken(), web.getLastAdditionalHttpHeaders().get("Authorization"));
        // An ordinary page gets no access to file URLs.
        assertFileAccess(page, false);

        // A small temp file beginning with a PDF header, opened by its file: URI.
        File pdf = File.createTempFile("doc", ".pdf");
        byte[] bytes = "%PDF-1.4 test".getBytes("UTF-8");
        Files.write(pdf.toPath(), bytes);
        page = webOf(Robolectric.buildActivity(WebActivity.class, intent(WebActivity.class, pdf.toURI().toString())).setup().get());
        web = shadowOf(page);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp.pdf");
        // Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each round,
        // until the copy has finished and the viewer page is loaded.
        for (int i = 0; i < 100 && !String.valueOf(web.getLastLoadedUrl()).contains("viewer.html"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=file://" + cached.getAbsolutePath(), web.getLastLoadedUrl());
        // The cached copy must hold exactly the bytes that were written.
        assertArrayEquals(bytes, Files.readAllBytes(cached.toPath()));
        // the bundled viewer alone reads the downloaded file
        assertFileAccess(page, true);
        // The viewer page is loaded from assets, so the pdfjs/web folder must be packaged.
        assertTrue(RuntimeEnvironment.getApplication().getAssets().list("pdfjs/web").length > 0);
    }

    @Test
    public void h5LiveVideoLinkLogsInThenLoadsCallbackWithUserId() {
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent(H5Activity.class, "http://127.0.0.1/live")).setup().get();
        WebView webView = webOf(activity);
        assertEquals("http://127.0.0.1/live", shadowOf(webView).getLastLoadedUrl());
        // The H5 page, like any plain page, gets no file access.
        assertFileAccess(webView, false);
        // A live-video link whose callback is URL-encoded in the query; while logged out it is not
        // followed and login opens instead.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://www.newsportal.example/live/video?callback=http%3A%2F%2F127.0.0.1%2Fcb");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ArticleDetailTest.login("13800000001", "secret123");
        EventBus.getDefault().post(new AvatarEvent());
        // Once logged in, the AvatarEvent makes the screen load the decoded callback with a slash
        // and the user id appended.
        assertEquals("http://127.0.0.1/cb/1001", shadowOf(webView).getLastLoadedUrl());
    }

    /** A page's scripts read other files only in the viewer, and never reach other origins. */
    private static void assertFileAccess(WebView web, boolean viewer) {
        WebSettings settings = web.getSettings();
        assertEquals(viewer, settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
    }

    private static Intent intent(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
    }

    /**
     * Each screen keeps its WebView under its own id, so the id is chosen by activity type.
     */
    private static WebView webOf(android.app.Activity activity) {
        return activity.findViewById(activity instanceof H5Activity ? R.id.activity_h5_web : R.id.activity_web_view);
    }
}
