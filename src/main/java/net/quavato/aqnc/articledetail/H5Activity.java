/*
 * Shows a web page in the app from the intent extra "url", adding an Authorization bearer header
 * only for one fixed host. A URL ending in ".pdf" is downloaded to the cache directory and opened
 * in the bundled pdf.js viewer. A link to a "live/video" path on that host stores its callback
 * parameter and opens login. After login an AvatarEvent loads that callback with the user id
 * appended. A loading dialog stays up until a page finishes or the download fails.
 */
package net.quavato.aqnc.articledetail;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ActivityH5Binding;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.entity.event.AvatarEvent;
import net.quavato.aqnc.login.LoginActivity;
import net.quavato.aqnc.util.DialogUtils;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.UrlDownloader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5Activity extends BaseActivity {

    private WebView webView;
    private ActivityH5Binding binding;
    private Dialog loadingDialog;
    private String callbackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes for the keyboard, and the keyboard starts hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registered before anything loads and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_h5);
        binding.setActivity(this);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarEvent(AvatarEvent event) {
        User currentUser = UserUtils.getCurrentUser();
        // Only runs after a live/video link stored a callback and a user is logged in. Example:
        // callback cb and user id 42 load cb/42.
        if (!TextUtils.isEmpty(callbackUrl) && currentUser != null) {
            String url = callbackUrl + "/" + currentUser.getUser_id();
            webView.loadUrl(url, headersFor(url));
        }
    }

    /**
     * The host must equal the fixed host exactly, ignoring case; subdomains, other hosts, hostless
     * URLs such as file pages, and null all get an empty map, so the token is sent nowhere else.
     */
    private Map<String, String> headersFor(String url) {
        Map<String, String> headers = new HashMap<>();
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host != null && host.equalsIgnoreCase("www.newsportal.example")) {
            headers.put("Authorization", "Bearer " + UserUtils.getAccessToken());
        }
        return headers;
    }

    private void initWebView() {
        StatusBarUtil.getDarkModeType(this);
        StatusBarUtil.addWhiteStatusBar(this, binding.statusBar);

        String intentUrl = getIntent().getStringExtra("url");

        webView = binding.webView;

        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // A fixed user agent lets served pages tell that they run inside this app.
        settings.setUserAgentString("Newsportalbrowser_android");
        settings.setAllowFileAccess(true); // 设置允许访问文件数据
        // Only the bundled pdf viewer, a file page, may read the downloaded file: page scripts may
        // read no local files and reach no other origin.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Closed by onPageFinished or, for a PDF, by a failed download.
        loadingDialog = DialogUtils.showLoading(this, "加载中...");
        // The check is on the raw string, so a PDF URL followed by a query string takes the plain
        // load path.
        if (intentUrl.endsWith(".pdf")) {
            // The download callbacks are moved onto the UI thread before touching the WebView or
            // the dialog.
            UrlDownloader.downloadAsync(intentUrl, getCacheDir().getAbsolutePath(), "/temp.pdf", new UrlDownloader.DownloadCallback() {
                @Override
                public void onSuccess(final String filePath) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The viewer gets the downloaded file's URI as its file parameter;
                            // file-URL access is switched on only now, just before the viewer page
                            // loads.
                            String url = "file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.fromFile(new File(filePath));
                            webView.getSettings().setAllowFileAccessFromFileURLs(true);
                            webView.loadUrl(url, headersFor(url));
                            DialogUtils.dismiss(loadingDialog);
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismiss(loadingDialog);
                        }
                    });
                }

            });
        } else {
            webView.loadUrl(intentUrl, headersFor(intentUrl));
        }

        // Every navigation is handled here and returns true, so each page load goes through
        // headersFor.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL that fails to parse falls through to the plain load below.
                try {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String path = uri.getPath();
                    if (path != null && path.contains("live/video")) {
                        if (host != null && host.contains("www.newsportal.example")) {
                            callbackUrl = uri.getQueryParameter("callback");
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any other link clears the stored callback, so a later login event does not
                // reload a stale target; the headers are worked out again for the new URL.
                callbackUrl = null;
                webView.loadUrl(url, headersFor(url));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismissing an already closed dialog is harmless, so every finished page,
                // redirects included, can call this.
                DialogUtils.dismiss(loadingDialog);
            }
        });
    }
}
