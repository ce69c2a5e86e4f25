/*
 * Binds the head_home layout. The constructor maps three slots into public fields for callers to
 * drive directly: a FrameLayout root by tag, and the LoopView banner and SimpleIndicator by id.
 * With no variables, dirtyFlags holds only bit 0x1. invalidateAll sets it, and executeBindings
 * clears it without writing to any view. Instances come from the static inflate or bind methods,
 * and bind throws for a view not tagged for this layout.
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
 * Holds the views of the home list header: the banner and its indicator.
 */
public class HeadHomeBinding extends ViewDataBinding {
    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * banner and indicator are found by id in slots 1 and 2; the root fills slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id only fill slots 1 to 2, after the root and the tagged views.
        sViewsWithIds.put(R.id.head_home_banner, 1);
        sViewsWithIds.put(R.id.head_home_indicator, 2);
    }
    // views
    public final android.widget.FrameLayout rootLayout;
    public final net.quavato.aqnc.custom.loopview.LoopView banner;
    public final net.quavato.aqnc.custom.loopview.SimpleIndicator indicator;
    /**
     * Starts with all bits set, so a pass is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public HeadHomeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields.
        super(bindingComponent, root, 0);
        // 3 slots, indices 0..2, and each cast below must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Only the root's binding tag is cleared; the views found by id are left alone.
        this.rootLayout.setTag(null);
        this.banner = (net.quavato.aqnc.custom.loopview.LoopView) bindings[1];
        this.indicator = (net.quavato.aqnc.custom.loopview.SimpleIndicator) bindings[2];
        // Links this binding to the root view for later lookup.
        setRootTag(root);
        // Flags become 0x1 and the clearing pass is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough here because there are no variables to track separately.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending from construction until a pass has run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock is all a pass does; banner and indicator are never written
            // here.
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static HeadHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HeadHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on R.layout.head_home being paired with this class.
        return (HeadHomeBinding)DataBindingUtil.inflate(inflater, R.layout.head_home, root, attachToRoot, bindingComponent);
    }
    public static HeadHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HeadHomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.head_home, null, false), bindingComponent);
    }
    public static HeadHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HeadHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/head_home_0".equals(view.getTag())) {
            // The message carries the tag actually found, null for an untagged view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeadHomeBinding(bindingComponent, view);
    }
}
