/*
 * Gives the web screen typed access to its root layout and web view after inflation. Each inflate
 * or bind call ends in the constructor. The constructor builds the view array once, clears the
 * root's marker tag, attaches this binding to the root and schedules a rebind. The dirty-flag word
 * drives hasPendingBindings, but executeBindings only resets it and writes no view properties. As
 * a result, the activity held through setActivity does not reach the views.
 */
package net.quavato.aqnc.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import net.quavato.aqnc.R;

public class ActivityWebBinding extends ViewDataBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the web view's id to slot 1 of the array that mapBindings fills; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_web_view, 1);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.webkit.WebView webView;
    // variables
    private net.quavato.aqnc.articledetail.WebActivity activity;

    /**
     * -1L makes a fresh binding report pending work until the constructor sets 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivityWebBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root, 1 for the web view. The count must exceed the highest index
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag, which bind checked, is cleared before setRootTag stores this
        // binding there; the web view keeps its own tag.
        this.rootLayout.setTag(null);
        this.webView = (android.webkit.WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so the flags read exactly 0x2 afterwards and
                // hasPendingBindings returns true until a pass runs.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is known; other ids return false, and a value of another type throws
        // ClassCastException at the cast.
        switch (variableId) {
            case 1 :
                setActivity((net.quavato.aqnc.articledetail.WebActivity) variable);
                return true;
        }
        return false;
    }

    /**
     * Keeps the reference only; it neither marks the flags nor asks for a rebind.
     */
    public void setActivity(net.quavato.aqnc.articledetail.WebActivity activity) {
        this.activity = activity;
    }
    public net.quavato.aqnc.articledetail.WebActivity getActivity() {
        return activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock makes hasPendingBindings return false once a
        // pass has started.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static ActivityWebBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityWebBinding>inflate(inflater, R.layout.activity_web, root, attachToRoot, bindingComponent);
    }
    public static ActivityWebBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated detached from any parent and then checked by bind.
        return bind(inflater.inflate(R.layout.activity_web, null, false), bindingComponent);
    }
    public static ActivityWebBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged for a different layout, or not tagged at all, is rejected with a
        // RuntimeException.
        if (!"layout/activity_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebBinding(bindingComponent, view);
    }
}
