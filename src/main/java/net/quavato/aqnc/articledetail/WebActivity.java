/*
 * Shows the URL from the launching Intent's "url" extra in a WebView, sending the stored access
 * token as a Bearer Authorization header. A URL ending in ".pdf" is first downloaded to the cache
 * directory and then opened in the bundled pdf.js viewer page; any other URL loads directly. A
 * loading dialog opens before either path and closes when a page finishes or the download fails.
 * Each later navigation is caught by the WebViewClient and reloaded. It gets the header only when
 * its scheme and host match the starting URL's.
 */
package net.quavato.aqnc.articledetail;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.quavato.aqnc.R;
import net.quavato.aqnc.binding.ActivityWebBinding;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.util.DialogUtils;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.UrlDownloader;

/**
 * WebView
 */

public class WebActivity extends BaseActivity {
    private ActivityWebBinding binding;
    private WebView webView;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_web);
        binding.setActivity(this);
        initWebView();
    }

    private void initWebView() {
        StatusBarUtil.getDarkModeType(this);
        StatusBarUtil.addWhiteStatusBar(this, binding.rootLayout);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView = binding.webView;
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        // Only the bundled pdf viewer, a file page, may read the downloaded file.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        loadingDialog = DialogUtils.showLoading(this, "加载中...");
        final Map<String, String> headers = new HashMap<>();
        // The token is read once here; every later load reuses this map or an empty one.
        headers.put("Authorization", "Bearer " + UserUtils.getAccessToken());
        // The starting URL fixes the only scheme and host that later navigations may send the
        // token to.
        final Uri origin = Uri.parse(url);

        if (url.endsWith(".pdf")) {
            // PDFs are downloaded to the cache and shown with the bundled pdf.js viewer
            UrlDownloader.downloadAsync(url, getCacheDir().getAbsolutePath(), "/temp.pdf", new UrlDownloader.DownloadCallback() {
                @Override
                public void onSuccess(final String path) {
                    WebActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The viewer page reads its document from the file query parameter,
                            // here the file URI of the downloaded path.
                            String url = "file:///android_asset/pdfjs/web/viewer.html"
                                    + "?file=" + Uri.fromFile(new File(path));
                            webView.getSettings().setAllowFileAccessFromFileURLs(true);
                            webView.loadUrl(url, headers);
                            DialogUtils.dismiss(loadingDialog);
                        }
                    });
                }

                @Override
                public void onFailure(String path) {
                    WebActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure only the dialog closes; the WebView stays blank and no
                            // message is shown.
                            DialogUtils.dismiss(loadingDialog);
                        }
                    });
                }
            });
        } else {
            webView.loadUrl(url, headers);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url, headersFor(Uri.parse(url), origin, headers));
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                webView.loadUrl(request.getUrl().toString(),
                        headersFor(request.getUrl(), origin, headers));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Fires for each finished page; on the PDF path that is the viewer page, not the
                // download.
                DialogUtils.dismiss(loadingDialog);
            }
        });
    }

    private static Map<String, String> headersFor(Uri target, Uri origin,
                                                  Map<String, String> headers) {
        String host = origin.getHost();
        String scheme = origin.getScheme();
        if (host != null && scheme != null
                && host.equalsIgnoreCase(target.getHost())
                && scheme.equalsIgnoreCase(target.getScheme())) {
            return headers;
        }
        return new HashMap<>();
    }
}
