/*
 * Shows one article. It asks a presenter for the article's detail and comments, and the presenter
 * answers through the DetailView callbacks. The detail fills the title, date, author, summary and
 * tag chips, and up to three WebViews from one HTML template asset: the body, a members-only core
 * section and an announcement. The page stays hidden behind a loading dialog until the body
 * WebView finishes loading. Comments are written in a bottom popup that dims the window. A login
 * event or any activity result clears the tag chips and reloads the detail.
 */
package net.quavato.aqnc.articledetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import net.quavato.aqnc.R;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.binding.ActivityArticleDetailBinding;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.entity.ArticleDetail;
import net.quavato.aqnc.entity.Comment;
import net.quavato.aqnc.entity.ShareBean;
import net.quavato.aqnc.entity.Tag;
import net.quavato.aqnc.entity.User;
import net.quavato.aqnc.entity.event.DetailLoginEvent;
import net.quavato.aqnc.login.LoginActivity;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.DateUtil;
import net.quavato.aqnc.util.DialogUtils;
import net.quavato.aqnc.util.EventReporter;
import net.quavato.aqnc.util.LoadingDialogs;
import net.quavato.aqnc.util.NetworkUtils;
import net.quavato.aqnc.util.ShareUtil;
import net.quavato.aqnc.util.StatusBarUtil;
import net.quavato.aqnc.util.ToastUtil;
import net.quavato.aqnc.util.Validator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click handler, comment-row listener and presenter view, so every presenter
 * result and UI event lands on this instance.
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, ArticleDetailCommentAdapter.CommentClickListener, DetailContract.DetailView {

    private ActivityArticleDetailBinding binding;
    private DetailContract.DetailPresenter presenter;
    private ArticleDetail article;
    private String articleId;
    private EasyRecyclerView commentList;
    private ArticleDetailCommentAdapter commentAdapter;
    private CommentPopup commentPopup;
    /**
     * Access token read when the comment popup is opened; submitComment sends this value, so it
     * reflects the login state at open time rather than at submit time.
     */
    private String token;
    private Dialog submitDialog;
    /**
     * Kept as fields so onDestroy can tear them down; each is set only when renderArticle reaches
     * it, and coreWebView stays null unless the core section is unlocked.
     */
    private WebView articleWebView, coreWebView, announceWebView;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article_detail);
        binding.setArticle(this);
        // The presenter must exist before initViews, which starts both loads through it.
        presenter = new DetailPresenterImpl(this);
        initViews();
    }

    private void initViews() {
        StatusBarUtil.addStatusBarPlaceholder(this, binding.contentLayout);
        // The article id from the intent extra "id" feeds every presenter load, the share link and
        // the ApplyCoreActivity intent.
        articleId = getIntent().getStringExtra("id");
        commentAdapter = new ArticleDetailCommentAdapter(this);
        commentAdapter.setOnItemClickListener(this);
        commentList = binding.commentList;
        // Vertical scrolling is turned off so the list does not scroll on its own and the outer
        // scroll view moves comments together with the article.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        commentList.setLayoutManager(manager);
        commentList.setAdapter(commentAdapter);
        commentPopup = new CommentPopup(this);

        commentPopup.setAnimationStyle(R.style.PopupWindow_anim_style);
        // Undoes the 0.5 window alpha set in CommentPopup.showAtLocation, however the popup
        // closes: cancel, an outside touch or a successful post.
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.alpha = 1f;
                getWindow().setAttributes(attrs);
            }
        });
        // Stays invisible until onContentReady runs after the body WebView's page finishes.
        binding.scrollView.setVisibility(View.INVISIBLE);
        // This dialog is closed either by onContentReady or by showError.
        loadingDialog = LoadingDialogs.create(this, false);
        presenter.loadDetail(articleId);
        presenter.loadComments(articleId);
        // Paired with unregister in onDestroy; onDetailLoginEvent receives events only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onStart();
        // Runs on every resume, so returning to this screen reports the view again.
        EventReporter.reportArticleDetail(articleId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each WebView is torn down only if renderArticle assigned it; child views are removed
        // before destroy.
        if (articleWebView != null) {
            articleWebView.removeAllViews();
            articleWebView.destroy();
        }

        if (announceWebView != null) {
            announceWebView.removeAllViews();
            announceWebView.destroy();
        }

        if (coreWebView != null) {
            coreWebView.removeAllViews();
            coreWebView.destroy();
        }
        LoadingDialogs.dismiss(loadingDialog);
        presenter.onStop();
        // Releases the share SDK that onActivityResult forwards results to.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showDetail(ArticleDetail articleDetail) {
        // The share button reads the title, summary and thumbnail from this field.
        article = articleDetail;
        renderArticle(articleDetail);
    }

    @Override
    public void showComments(List<Comment> comments) {
        // A non-empty result replaces every row, so the reload after a post does not duplicate
        // earlier comments.
        if (comments.isEmpty()) {
            commentList.showEmpty();
        } else {
            commentAdapter.clear();
            commentAdapter.addAll(comments);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentPosted(String txt) {
        // After a successful post the input is cleared, the popup closes (which restores the
        // window alpha), the submitting dialog closes and the list reloads.
        ToastUtil.showShortToast(txt);
        commentPopup.commentInput.setText("");
        commentPopup.dismiss();
        DialogUtils.dismiss(submitDialog);
        presenter.loadComments(articleId);
    }

    @Override
    public void showError(String errorMessage) {
        // The user always sees the same fixed toast; the presenter's message goes only to the log.
        // Both dialogs close, so a failed load or post leaves no spinner.
        ToastUtil.showLongToast("网络请求出错");
        AppLogger.warn(errorMessage);
        DialogUtils.dismiss(submitDialog);
        LoadingDialogs.dismiss(loadingDialog);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void renderArticle(ArticleDetail detail) {
        binding.titleText.setText(detail.getTitle());
        // Each optional text is set only when non-empty; otherwise the view keeps what it already
        // shows.
        if (Validator.isNotEmpty(detail.getPublished_at())) {
            binding.dateText.setText(DateUtil.formatRelativeTime(detail.getPublished_at()));
        }
        if (Validator.isNotEmpty(detail.getAuthor())) {
            binding.authorName.setText(detail.getAuthor());
        }
        if (Validator.isNotEmpty(detail.getSummary())) {
            binding.summaryText.setText(String.format("摘要：%s", detail.getSummary()));
        }
        // Chips are only appended here; the reload paths (onActivityResult, onDetailLoginEvent)
        // empty tagFlowLayout first so chips don't pile up.
        List<Tag> tags = detail.getTags();
        if (tags != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, NetworkUtils.dp2px(this, 27f));
            // One MarginLayoutParams instance is shared by all chips: 27dp high, 15dp top margin,
            // 20dp right margin, with 12dp horizontal padding.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
            for (Tag tag : tags) {
                TextView textView = new TextView(this);
                margin.setMargins(0, NetworkUtils.dp2px(this, 15f), NetworkUtils.dp2px(this, 20f), 0);
                textView.setLayoutParams(margin);
                textView.setText(tag.getTitle());
                textView.setBackgroundResource(R.drawable.shape_article_detail_tag);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(NetworkUtils.dp2px(this, 12f), 0, NetworkUtils.dp2px(this, 12f), 0);
                textView.setTextColor(ContextCompat.getColor(this, R.color.green_text_23ac38_color));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                binding.tagFlowLayout.addView(textView);
            }
        }

        // The template is used as a format string with one %s slot, filled in turn with the body,
        // core text and announcement.
        String formatTxt = loadTemplate();
        String articleHtml = String.format(formatTxt, detail.getContent());
        AppLogger.warn("content" + detail.getContent());

        articleWebView = binding.contentWeb;
        WebSettings settings = articleWebView.getSettings();

        settings.setSavePassword(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // JavaScript is needed by the image script injected in onPageFinished and the bridge it
        // calls.
        settings.setJavaScriptEnabled(true);

        articleWebView.setWebViewClient(new ArticleWebViewClient());
        // The name "imageListener" must match window.imageListener in the injected script.
        articleWebView.addJavascriptInterface(new ImageJsBridge(this), "imageListener");

        // Only the body WebView gets this client. It handles fullscreen custom views (such as
        // fullscreen media): the view fills fullscreenContainer, and a second show while one is up
        // is ignored until onHideCustomView removes it.
        WebChromeClient chromeClient = new WebChromeClient() {
            View myView;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (myView == null) {
                    myView = view;
                    myView.setBackgroundColor(Color.BLACK);
                    FrameLayout frameLayout = binding.fullscreenContainer;
                    frameLayout.setVisibility(View.VISIBLE);
                    frameLayout.addView(myView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

            @Override
            public void onHideCustomView() {
                if (myView != null) {
                    FrameLayout frameLayout = binding.fullscreenContainer;
                    frameLayout.setVisibility(View.GONE);
                    frameLayout.removeView(myView);
                    myView = null;
                }
            }
        };

        articleWebView.setWebChromeClient(chromeClient);
        // With a null base URL the HTML loads as data; links in it are routed by
        // ArticleWebViewClient.
        articleWebView.loadDataWithBaseURL(null, articleHtml, "text/html", "utf-8", null);

        // The core section exists only when is_core is "1". It unlocks for a logged-in user whose
        // type_id is "2" or, for any logged-in user, when core_text is non-empty. Example: a
        // logged-in user with type "1" and empty core_text sees the apply prompt; a logged-out
        // user always sees the login prompt.
        if ("1".equals(detail.getIs_core())) {
            User currentUser = UserUtils.getCurrentUser();
            if (currentUser != null && ("2".equals(currentUser.getType_id()) ||
                    Validator.isNotEmpty(detail.getCore_text()))) {
                String coreHtml = String.format(formatTxt, detail.getCore_text());

                AppLogger.warn("core: " + coreHtml);

                coreWebView = binding.coreWeb;
                WebSettings coreSettings = coreWebView.getSettings();
                coreSettings.setSavePassword(false);
                coreSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                coreSettings.setLoadWithOverviewMode(true);
                coreSettings.setJavaScriptEnabled(true);

                coreWebView.setWebViewClient(new ArticleWebViewClient());
                coreWebView.addJavascriptInterface(new ImageJsBridge(this), "imageListener");
                coreWebView.loadDataWithBaseURL(null, coreHtml, "text/html", "utf-8", null);

                binding.coreAlertLayout.setVisibility(View.GONE);
                binding.coreLockIcon.setVisibility(View.GONE);
                binding.coreWeb.setVisibility(View.VISIBLE);
            } else {
                // The prompt's link text and message depend only on whether a user is logged in.
                if (currentUser != null) {
                    binding.coreLinkText.setText(" 申请 ");
                    binding.coreAlertText.setText("您还不是会员，申请成为会员可查看全部内容。");
                } else {
                    binding.coreLinkText.setText(" 登录/注册 ");
                    binding.coreAlertText.setText("您尚未登录，无法可查看全部内容。");
                }
                binding.coreAlertLayout.setVisibility(View.VISIBLE);
                binding.coreLockIcon.setVisibility(View.VISIBLE);
                binding.coreWeb.setVisibility(View.GONE);
            }
            // The core title shows in both the locked and unlocked cases.
            binding.coreTitleText.setVisibility(View.VISIBLE);
        } else {
            binding.coreAlertLayout.setVisibility(View.GONE);
            binding.coreLockIcon.setVisibility(View.GONE);
            binding.coreTitleText.setVisibility(View.GONE);
            binding.coreWeb.setVisibility(View.GONE);
        }
        AppLogger.warn("announce: " + detail.getAnnounce());
        // The announcement is rendered for every article, whether or not it has a core section.
        String announceHtml = String.format(formatTxt, detail.getAnnounce());

        announceWebView = binding.announceWeb;
        WebSettings announceSettings = announceWebView.getSettings();

        announceSettings.setSavePassword(false);
        announceSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        announceSettings.setLoadWithOverviewMode(true);
        announceSettings.setJavaScriptEnabled(true);
        announceWebView.setWebViewClient(new ArticleWebViewClient());
        announceWebView.addJavascriptInterface(new ImageJsBridge(this), "imageListener");
        announceWebView.loadDataWithBaseURL(null, announceHtml, "text/html", "utf-8", null);
    }

    /**
     * Reads the asset line by line. readLine drops line breaks, so the lines are joined with
     * nothing between them. Any failure is printed and an empty string is returned.
     */
    public String loadTemplate() {
        String res = "";
        // The reader, and the asset stream under it, close however the read ends.
        try (BufferedReader bufReader = new BufferedReader(
                new InputStreamReader(getResources().getAssets().open("article.html")))) {
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_article_detail_back:
                finish();
                break;
            case R.id.activity_article_detail_share:
                // Sharing needs showDetail to have stored article; the link is a fixed article URL
                // with articleId appended.
                ShareBean shareBean = new ShareBean(
                        article.getTitle(),
                        article.getSummary(),
                        article.getThumb_image_url(),
                        "http://www.newsportal.example/articles/" + articleId);
                ShareUtil.getInstance().share(this, shareBean);
                break;
            case R.id.iv_activity_article_detail_core_lock:
            case R.id.tv_activity_article_detail_core_alert_text:
            case R.id.tv_activity_article_detail_core_alert:
                // The lock icon and both alert texts act the same: with no token they open login,
                // otherwise the application screen for this article.
                if (UserUtils.getAccessToken().isEmpty()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, ApplyCoreActivity.class);
                    intent.putExtra("id", articleId);
                    startActivity(intent);
                }
                break;
            case R.id.activity_article_detail_comment_tv:
                // Stored so CommentPopup submits with the token that allowed the popup to open.
                token = UserUtils.getAccessToken();
                if (token.isEmpty()) {
                    ToastUtil.showLongToast("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    commentPopup.showAtLocation(binding.contentLayout, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    /**
     * Every link navigation in any of the three WebViews opens WebActivity and returns true, so
     * these views never leave the HTML they were given.
     */
    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(ArticleDetailActivity.this, WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);//无论如何都不自己加载页面
            return true;//消费掉不再继续传播
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Intent intent = new Intent(ArticleDetailActivity.this, WebActivity.class);
            // The URL comes from the request object here; either way the navigation is consumed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.putExtra("url", request.getUrl().toString());
                startActivity(intent);
            }
            return true;
        }

        /**
         * Runs for all three WebViews. The injected script collects every img src, and a tap on an
         * image calls imageListener.openImage with the tapped src and the full list.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            //在页面加载完毕后先注入一段js代码,
            view.loadUrl("javascript:var objs = document.querySelectorAll(\"img\");" +
                    "     function getImgUrlArray()" +
                    "     {" +
                    "           var img = new Array();" +
                    "           for(var i=0;i<objs.length;i++)" +
                    "           {" +
                    "               img[i] = objs[i].src;" +
                    "           }" +
                    "           return img;" +
                    "     }" +
                    "     for(var i=0;i<objs.length;i++)" +
                    "     {" +
                    "           objs[i].onclick = function()" +
                    "           {" +
                    "                    var img = getImgUrlArray();" +
                    "               window.imageListener.openImage(this.src,img);" +
                    "         }" +
                    "     }");
            // Only the body WebView reveals the page; the core and announcement views finishing
            // first does not.
            if (view == articleWebView) {
                onContentReady();
            }
            super.onPageFinished(view, url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the share SDK; then every result, whatever its request code, clears
        // the chips and reloads the detail.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        binding.tagFlowLayout.removeAllViews();
        presenter.loadDetail(articleId);
    }

    private void onContentReady() {
        LoadingDialogs.dismiss(loadingDialog);
        binding.titleText.setFocusable(true);
        binding.titleText.setFocusableInTouchMode(true);
        binding.titleText.requestFocus();
        binding.scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Full-width bottom popup. It is focusable so the EditText can take input, and it has a
     * background drawable and outside touch so a tap outside dismisses it.
     */
    private class CommentPopup extends PopupWindow implements View.OnClickListener {
        private View popupView;
        public EditText commentInput;
        private TextView cancelButton, commitButton;

        public CommentPopup(Activity context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                popupView = inflater.inflate(R.layout.window_comment, null);
            }
            commentInput = (EditText) popupView.findViewById(R.id.window_comment_edit);
            cancelButton = (TextView) popupView.findViewById(R.id.window_comment_cancel);
            commitButton = (TextView) popupView.findViewById(R.id.window_comment_commit);

            cancelButton.setOnClickListener(this);
            commitButton.setOnClickListener(this);

            setContentView(popupView);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            setFocusable(true);
            setOutsideTouchable(true);

            setBackgroundDrawable(new ColorDrawable());
            setTouchable(true);
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            super.showAtLocation(parent, gravity, x, y);

            // Dims the activity window to half alpha; the dismiss listener set in initViews
            // restores it to 1.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.alpha = 0.5f;
            getWindow().setAttributes(attrs);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.window_comment_cancel:
                    dismiss();
                    break;
                case R.id.window_comment_commit:
                    // Only a fully empty input is refused; whitespace-only text is submitted. The
                    // submitting dialog closes in onCommentPosted or showError.
                    if (commentInput.getText().toString().isEmpty()) {
                        ToastUtil.showLongToast("请输入评论再发表");
                    } else {
                        submitDialog = DialogUtils.showLoading(ArticleDetailActivity.this, "发表中...");
                        presenter.submitComment(token, articleId, commentInput.getText().toString());
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailLoginEvent(DetailLoginEvent event) {
        AppLogger.warn("11111");
        binding.tagFlowLayout.removeAllViews();
        presenter.loadDetail(articleId);
    }
}
