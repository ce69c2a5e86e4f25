/*
 * Binds the live fragment's layout and exposes its back and share buttons, title, swipe-refresh
 * container and web view as fields. Inflation through DataBindingUtil, or detached inflation
 * followed by bind's tag check, ends in the constructor. The constructor fills a six-slot view
 * array once, clears the root's marker tag, links the binding to the root and schedules a pass.
 * Dirty flags go from -1L to 0x2 and back to 0, but executeBindings writes no view property, so
 * the stored fragment does not affect the views.
 */
package net.quavato.aqnc.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import net.quavato.aqnc.R;

public class FragmentMainLiveBinding extends ViewDataBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every child view is mapped by id, in slots 1 to 5, so none of them relies on a tag and
        // only the root's tag is cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_live_back, 1);
        sViewsWithIds.put(R.id.fragment_live_title, 2);
        sViewsWithIds.put(R.id.fragment_live_share, 3);
        sViewsWithIds.put(R.id.fragment_live_swipe, 4);
        sViewsWithIds.put(R.id.fragment_live_web, 5);
    }
    // views
    public final android.widget.ImageView backButton;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView shareButton;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    public final android.widget.TextView titleView;
    public final android.webkit.WebView webView;
    // variables
    private net.quavato.aqnc.main.LiveFragment fragment;

    /**
     * Starting at -1L means a new binding reports pending work until its first pass.
     */
    private long dirtyFlags = -1L;

    public FragmentMainLiveBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 6 gives slot 0 to the root and slots 1 to 5 to the ids mapped above; adding
        // a view needs both a map entry and a larger count.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareButton = (android.widget.ImageView) bindings[3];
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        this.titleView = (android.widget.TextView) bindings[2];
        this.webView = (android.webkit.WebView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the flags to exactly 0x2 under the lock, then requests the pass that resets them.
        synchronized (this) {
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
        // Variable id 2 stores the fragment; other ids return false, and a value of the wrong type
        // throws at the cast.
        switch (variableId) {
            case 2 :
                setFragment((net.quavato.aqnc.main.LiveFragment) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores only; the flags are not touched and no rebind is requested.
     */
    public void setFragment(net.quavato.aqnc.main.LiveFragment fragment) {
        this.fragment = fragment;
    }
    public net.quavato.aqnc.main.LiveFragment getFragment() {
        return fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step makes hasPendingBindings report false
        // as soon as a pass begins.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static FragmentMainLiveBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainLiveBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_main_live as this type, attaching it to root
        // only if attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentMainLiveBinding>inflate(inflater, R.layout.fragment_main_live, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainLiveBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainLiveBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_main_live, null, false), bindingComponent);
    }
    public static FragmentMainLiveBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainLiveBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag but this exact string, or no tag, throws before the constructor runs.
        if (!"layout/fragment_main_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainLiveBinding(bindingComponent, view);
    }
}
