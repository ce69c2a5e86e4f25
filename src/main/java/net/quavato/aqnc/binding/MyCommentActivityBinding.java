/*
 * Binds the activity_my_comment layout to a MyCommentActivity, with only the back image wired for
 * clicks. The constructor captures the container, back image, a bar and the comment recycler, then
 * queues an initial rebind. Setting the activity raises a dirty bit. executeBindings takes and
 * clears the bits under the lock and, when either is set, attaches a reused ClickHandler aimed at
 * the current activity, or null if none is bound. The bar and recycler are exposed as fields and
 * get no binding.
 */
package net.quavato.aqnc.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;

import net.quavato.aqnc.R;
import net.quavato.aqnc.user.MyCommentActivity;

public class MyCommentActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.activity_article_detail_bar, 2);
        // The bar and recycler are found by id into slots 2 and 3; slots 0 and 1 hold the
        // container and back image.
        sViewsWithIds.put(R.id.activity_my_comment_recycler, 3);
    }

    public final RelativeLayout articleDetailBar;

    public final ImageView backButton;

    public final LinearLayout container;

    public final EasyRecyclerView commentRecycler;
    private MyCommentActivity myCommentActivity;
    private ClickHandler mClickListener;
    /**
     * Bit 0x1 marks a new activity and 0x2 a full rebind; -1 sets every bit until invalidateAll in
     * the constructor writes 0x2.
     */
    private long mDirtyFlags = -1;

    public MyCommentActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The views found by id keep their tags; only the container and back image have theirs
        // cleared below.
        this.articleDetailBar = (RelativeLayout) bindings[2];
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.commentRecycler = (EasyRecyclerView) bindings[3];

        setRootTag(root);
        // Queues the first pass so the back listener is set even if no activity is ever given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending 0x1, which is harmless since both bits trigger
            // the same rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                // Only variable id 1 is handled; anything else returns false, and a wrong type for
                // id 1 fails the cast.
                setMyCommentActivity((net.quavato.aqnc.user.MyCommentActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMyCommentActivity(net.quavato.aqnc.user.MyCommentActivity _myCommentActivity) {

        this.myCommentActivity = _myCommentActivity;
        synchronized(this) {
            // Example: flags 0x2 after construction become 0x3; the next pass computes 0x3 & 0x3 =
            // 0x3, non-zero, and rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.user.MyCommentActivity getMyCommentActivity() {
        return myCommentActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroed inside the lock so a bit set by a later setter call is kept for the next
            // pass.
            mDirtyFlags = 0;
        }
        ClickHandler clickListenerFinishActivity = null;
        net.quavato.aqnc.user.MyCommentActivity myCommentActivity = this.myCommentActivity;

        if ((dirtyFlags & 0x3L) != 0) {
                // No activity means a null listener, which clears the back image's listener.
                if (myCommentActivity != null) {
                    ClickHandler handler = mClickListener;
                    // Lazily made on the first pass with an activity, then reused.
                    clickListenerFinishActivity = (handler == null) ? (mClickListener = new ClickHandler()) : handler;
                    clickListenerFinishActivity = clickListenerFinishActivity.withActivity(myCommentActivity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(clickListenerFinishActivity);
        }
    }

    public static MyCommentActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MyCommentActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MyCommentActivityBinding)DataBindingUtil
 .inflate(inflater, net.quavato.aqnc.R.layout.activity_my_comment, root, attachToRoot, bindingComponent);
    }
    public static MyCommentActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MyCommentActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(net.quavato.aqnc.R.layout.activity_my_comment, null, false), bindingComponent);
    }
    public static MyCommentActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MyCommentActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag is rejected with a RuntimeException quoting the tag.
        if (!"layout/activity_my_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCommentActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): myCommentActivity
        flag 1 (0x2L): null
        flag mapping end*/
    // Forwards clicks to the bound activity
public static class ClickHandler implements android.view.View.OnClickListener {
        private net.quavato.aqnc.user.MyCommentActivity activity;
        public ClickHandler withActivity(net.quavato.aqnc.user.MyCommentActivity value) {
            this.activity = value;
            // Null in gives null out, so the caller can hand the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onClick(arg0); 
        }
}
}
