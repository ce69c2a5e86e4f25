/*
 * Binds the article detail layout to typed fields, from the scroll view and title texts to three
 * web views and the comment list, and sends clicks on six views to the ArticleDetailActivity's
 * onClick. The constructor fills twenty slots from the inflated tree and asks for a first pass
 * through invalidateAll. setArticle and invalidateAll record changes as bits 0x1 and 0x2 in
 * dirtyFlags. executeBindings takes and clears those bits under the lock; when either is set, it
 * gives back, share, lock icon, alert text, link text and comment text the shared ClickListener,
 * or null if no article is set. The static inflate and bind methods create the binding, and bind
 * checks the root's layout tag first.
 */
package net.quavato.aqnc.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.quavato.aqnc.R;

/**
 * Holds the views of the article detail layout. Back, share, the members-only lock and links and
 * the comment box share one listener that calls the activity's onClick.
 */
public class ActivityArticleDetailBinding extends ViewDataBinding {
    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; the tagged views take slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id only fill slots 7 to 19, after the root and the tagged views.
        sViewsWithIds.put(R.id.activity_article_detail_scroll, 7);
        sViewsWithIds.put(R.id.activity_article_detail_title, 8);
        sViewsWithIds.put(R.id.activity_article_detail_author, 9);
        sViewsWithIds.put(R.id.activity_article_detail_date, 10);
        sViewsWithIds.put(R.id.activity_article_detail_summary, 11);
        sViewsWithIds.put(R.id.activity_article_detail_tags, 12);
        sViewsWithIds.put(R.id.activity_article_detail_content_web, 13);
        sViewsWithIds.put(R.id.activity_article_detail_core_title, 14);
        sViewsWithIds.put(R.id.activity_article_detail_core_web, 15);
        sViewsWithIds.put(R.id.activity_article_detail_core_alert_layout, 16);
        sViewsWithIds.put(R.id.activity_article_detail_announce_web, 17);
        sViewsWithIds.put(R.id.activity_article_detail_comment_list, 18);
        sViewsWithIds.put(R.id.activity_article_detail_fullscreen, 19);
    }
    // views
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.ImageView backButton;
    public final android.widget.ImageView shareButton;
    public final android.widget.ImageView coreLockIcon;
    public final android.widget.TextView coreAlertText;
    public final android.widget.TextView coreLinkText;
    public final android.widget.TextView commentText;
    /**
     * Slots 7 to 19 are only exposed as fields. executeBindings never writes to them.
     */
    public final android.support.v4.widget.NestedScrollView scrollView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView authorName;
    public final android.widget.TextView dateText;
    public final android.widget.TextView summaryText;
    public final android.widget.LinearLayout tagFlowLayout;
    public final android.webkit.WebView contentWeb;
    public final android.widget.TextView coreTitleText;
    public final android.webkit.WebView coreWeb;
    public final android.widget.LinearLayout coreAlertLayout;
    public final android.webkit.WebView announceWeb;
    public final com.jude.easyrecyclerview.EasyRecyclerView commentList;
    public final android.widget.FrameLayout fullscreenContainer;
    // variables
    private net.quavato.aqnc.articledetail.ArticleDetailActivity article;
    /**
     * Remains null until a pass sees a non-null article.
     */
    private ClickListener listener;
    /**
     * Starts with all bits set, so a pass is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ActivityArticleDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // 20 slots, indices 0..19, and each cast below must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        // Only slots 0 to 6 were found through binding tags, so only their tags are cleared. The
        // views found by id in slots 7 to 19 are not touched.
        this.contentLayout.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        this.shareButton = (android.widget.ImageView) bindings[2];
        this.shareButton.setTag(null);
        this.coreLockIcon = (android.widget.ImageView) bindings[3];
        this.coreLockIcon.setTag(null);
        this.coreAlertText = (android.widget.TextView) bindings[4];
        this.coreAlertText.setTag(null);
        this.coreLinkText = (android.widget.TextView) bindings[5];
        this.coreLinkText.setTag(null);
        this.commentText = (android.widget.TextView) bindings[6];
        this.commentText.setTag(null);
        // A view's type that differs from its cast here throws ClassCastException when the binding
        // is built.
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[7];
        this.titleText = (android.widget.TextView) bindings[8];
        this.authorName = (android.widget.TextView) bindings[9];
        this.dateText = (android.widget.TextView) bindings[10];
        this.summaryText = (android.widget.TextView) bindings[11];
        this.tagFlowLayout = (android.widget.LinearLayout) bindings[12];
        this.contentWeb = (android.webkit.WebView) bindings[13];
        this.coreTitleText = (android.widget.TextView) bindings[14];
        this.coreWeb = (android.webkit.WebView) bindings[15];
        this.coreAlertLayout = (android.widget.LinearLayout) bindings[16];
        this.announceWeb = (android.webkit.WebView) bindings[17];
        this.commentList = (com.jude.easyrecyclerview.EasyRecyclerView) bindings[18];
        this.fullscreenContainer = (android.widget.FrameLayout) bindings[19];
        // Links this binding to the root view so that it can be looked up from the view later.
        setRootTag(root);
        // Called after all twenty fields are set, so the first pass can reach every view. It
        // overwrites the initial -1 with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 clears any pending 0x1 bit as well, which has no effect because
                // executeBindings reacts to either bit through mask 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Before the constructor's invalidateAll the flags are -1, so this also reports a
            // pending pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // id of the article variable
            case 1 :
                // The cast throws ClassCastException if the object is not an
                // ArticleDetailActivity.
                setArticle((net.quavato.aqnc.articledetail.ArticleDetailActivity) variable);
                break;
            default:
                // Returning false tells the caller that this binding has no variable with that id.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setArticle(net.quavato.aqnc.articledetail.ArticleDetailActivity article) {
        // Only the flag update below holds the lock; the field itself is written without it.
        this.article = article;
        synchronized(this) {
            // Example: with no pass pending the flags go from 0 to 0x1. If invalidateAll ran first
            // they go from 0x2 to 0x3.
            dirtyFlags |= 0x1L;
        }
        // Uses the same id 1 that setVariable matches.
        notifyPropertyChanged(1);
        // The listener is not attached here; that happens when the scheduled executeBindings runs.
        super.requestRebind();
    }
    public net.quavato.aqnc.articledetail.ArticleDetailActivity getArticle() {
        return article;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means that bits set by a setter
            // during this pass start a new pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A local copy keeps the value fixed for the whole pass.
        net.quavato.aqnc.articledetail.ArticleDetailActivity article = this.article;
        ClickListener articleClickCom = null;

        // Example: after setArticle the flags are 0x1, and 0x1 & 0x3 is 1, so a listener is
        // prepared when the article is non-null.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null article leaves the views with a null listener.
            if(article != null) {
                // The listener object is created once and reused on later passes.
                if (listener == null) {
                listener = new ClickListener();
                }
                // setValue returns the listener itself for a non-null article, so articleClickCom
                // is non-null from here on.
                articleClickCom = listener.setValue(article);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener, or null, goes to all six views. If the article has been set back
            // to null, a pass removes every one of them, while the listener object keeps its old
            // target because setValue is skipped.
            this.backButton.setOnClickListener(articleClickCom);
            this.shareButton.setOnClickListener(articleClickCom);
            this.coreLockIcon.setOnClickListener(articleClickCom);
            this.coreAlertText.setOnClickListener(articleClickCom);
            this.coreLinkText.setOnClickListener(articleClickCom);
            this.commentText.setOnClickListener(articleClickCom);
        }
    }

    public static ActivityArticleDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityArticleDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root if attachToRoot is true, and
        // returns the binding built from it.
        return (ActivityArticleDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_article_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityArticleDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityArticleDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and binds at once, so the view is never attached.
        return bind(inflater.inflate(R.layout.activity_article_detail, null, false), bindingComponent);
    }
    public static ActivityArticleDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityArticleDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/activity_article_detail_0".equals(view.getTag())) {
            // Example: passing a view inflated from another layout reaches this line, and its
            // actual tag is included in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityArticleDetailBinding(bindingComponent, view);
    }
        /**
         * One instance is shared by all six views, so the activity must branch on the view passed
         * to onClick.
         */
        public static class ClickListener implements android.view.View.OnClickListener{
            private net.quavato.aqnc.articledetail.ArticleDetailActivity value;

            public ClickListener setValue(net.quavato.aqnc.articledetail.ArticleDetailActivity value){
                this.value = value;
                // Returns null for a null value, so the views drop their listener rather
                // than keep one with no target.
                return this.value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // value is never null while this listener is installed, because setValue returns
                // null in place of the listener for a null value.
                this.value.onClick(arg0);
            }
        }
}
