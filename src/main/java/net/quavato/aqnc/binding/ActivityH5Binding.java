/*
 * Binds the H5 page layout: the root LinearLayout, named statusBar, and the WebView, found by its
 * id. It holds an H5Activity, set directly or through setVariable with id 1. Setting it sets no
 * dirty bit and requests no rebind. A binding pass only takes and clears the flags, so the views
 * never change through this binding. The bind methods accept only a view tagged for this layout.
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
 * Holds the views of the H5 page layout: the root, which takes the status bar placeholder, and the
 * web view. No expression reads the activity, so a binding pass only clears the dirty flags.
 */
public class ActivityH5Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the web view's id to slot 1 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id only fill slots 1 to 1, after the root and the tagged views.
        sViewsWithIds.put(R.id.activity_h5_web, 1);
    }
    // views
    public final android.widget.LinearLayout statusBar;
    public final android.webkit.WebView webView;
    // variables
    private net.quavato.aqnc.articledetail.H5Activity activity;
    /**
     * Starts at -1L, every bit set, so a binding is pending from construction until the first
     * pass.
     */
    private long dirtyFlags = -1L;

    public ActivityH5Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots, indices 0..1, and each cast below must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.statusBar = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once the view is mapped; the web view, found by id, is left as
        // it is.
        this.statusBar.setTag(null);
        this.webView = (android.webkit.WebView) bindings[1];
        setRootTag(root);
        // Queues the first pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; no other bit is ever set here.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until executeBindings zeroes the flags.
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
            // id of the activity variable
            case 1 :
                setActivity((net.quavato.aqnc.articledetail.H5Activity) variable);
                break;
            default:
                // Any id other than 1 is reported as not held by this binding.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(net.quavato.aqnc.articledetail.H5Activity activity) {
        // Only the field is stored: no dirty bit, no property notice and no rebind, since no view
        // reads the activity.
        this.activity = activity;
    }
    public net.quavato.aqnc.articledetail.H5Activity getActivity() {
        return activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Resetting the flags is the whole pass, and it turns hasPendingBindings false.
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static ActivityH5Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityH5Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityH5Binding)DataBindingUtil.inflate(inflater, R.layout.activity_h5, root, attachToRoot, bindingComponent);
    }
    public static ActivityH5Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityH5Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, then bind checks its tag and builds the binding.
        return bind(inflater.inflate(R.layout.activity_h5, null, false), bindingComponent);
    }
    public static ActivityH5Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityH5Binding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/activity_h5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityH5Binding(bindingComponent, view);
    }
}
