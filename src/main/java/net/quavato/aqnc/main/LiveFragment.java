/*
 * Shows the live page in a web view inside a tab. initView wires the buttons, the pull-to-refresh
 * listener and the web view clients, then starts the first load; every later load, whether a pull,
 * refresh() or a tapped link, goes through headers() again so each request carries the current
 * token.
 */
package net.quavato.aqnc.main;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseFragment;
import net.quavato.aqnc.binding.FragmentMainLiveBinding;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.ShareBean;
import net.quavato.aqnc.util.ShareUtil;

/**
 * <p>直播</p>
 * The site's live page in a web view: pull to refresh and refresh() reload it, the page title is
 * shown in the title bar, back goes back in the page and share opens the share board.
 */
public class LiveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    /**
     * Page loaded first, and the fallback whenever the web view has no current page yet.
     */
    static final String LIVE_URL = "http://www.newsportal.example/live";

    private FragmentMainLiveBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout
                .fragment_main_live, container, false);
        binding.setFragment(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        binding.backButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links stay in the tab; the spinner stops once a page has loaded.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link here with the headers and returns true so the web view does not
                // load it on its own, which would send the request without the Authorization
                // header.
                view.loadUrl(url, headers());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished load, so the spinner started before a load or a refresh
                // stops once the page is in.
                binding.swipeRefresh.setRefreshing(false);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                binding.titleView.setText(title);
            }
        });
        // The spinner is shown by hand because the first load does not come from a pull.
        binding.swipeRefresh.setRefreshing(true);
        binding.webView.loadUrl(LIVE_URL, headers());
    }

    /**
     * A signed-in user's token goes with the request, as H5Activity does for the site's pages.
     */
    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        // An empty token means no signed-in user and leaves the map empty, so the request goes out
        // without the header; otherwise the header reads Bearer followed by the token.
        if (!UserUtils.getAccessToken().isEmpty())
            headers.put("Authorization", "Bearer " + UserUtils.getAccessToken());
        return headers;
    }

    /**
     * Called by MainActivity when the live tab is tapped again.
     */
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        binding.swipeRefresh.setRefreshing(true);
        // Reloads the page currently shown rather than the start page; getUrl is null before
        // anything has loaded, and then the start page is loaded.
        String url = binding.webView.getUrl();
        binding.webView.loadUrl(url == null ? LIVE_URL : url, headers());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_live_back:
                if (binding.webView.canGoBack())
                    binding.webView.goBack();
                break;
            case R.id.fragment_live_share:
                String url = binding.webView.getUrl();
                // Shares the title shown in the title bar with the current page address, falling
                // back to the start page as onRefresh does.
                ShareUtil.getInstance().share(getActivity(), new ShareBean(
                        binding.titleView.getText().toString(), "", "", url == null ? LIVE_URL : url));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is null when onCreateView never ran, so there is no web view to destroy.
        if (binding != null)
            binding.webView.destroy();
    }
}
