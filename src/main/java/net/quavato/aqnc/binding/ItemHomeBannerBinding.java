/*
 * Binds the item_head_home layout, one banner page. The constructor maps three slots into public
 * fields: the FrameLayout root by tag, and the CustomImageView image and the title TextView by id.
 * With no variables, dirtyFlags only uses bit 0x1. invalidateAll sets it, and executeBindings
 * clears it without changing any view. Instances come from the static inflate or bind methods, and
 * bind throws unless the view carries this layout's tag.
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
 * Holds the views of one banner page (layout item_head_home): the image and its title.
 */
public class ItemHomeBannerBinding extends ViewDataBinding {
    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * image and title are found by id in slots 1 and 2, after the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id only fill slots 1 to 2, after the root and the tagged views.
        sViewsWithIds.put(R.id.item_head_home_image, 1);
        sViewsWithIds.put(R.id.item_head_home_title, 2);
    }
    // views
    public final android.widget.FrameLayout rootLayout;
    public final net.quavato.aqnc.custom.CustomImageView image;
    public final android.widget.TextView title;
    /**
     * Starts with all bits set, so a pass is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ItemHomeBannerBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields.
        super(bindingComponent, root, 0);
        // 3 slots, indices 0..2, and each cast below must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's binding tag; image and title keep theirs.
        this.rootLayout.setTag(null);
        this.image = (net.quavato.aqnc.custom.CustomImageView) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        // Ties this binding to the root view for later lookup.
        setRootTag(root);
        // Sets 0x1 and queues the pass that clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices when the layout has no variables.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction, start value -1, until a pass runs.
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
            // A pass only zeroes the flags under the lock; image and title are set elsewhere.
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemHomeBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // This class is built from R.layout.item_head_home, and the cast relies on the library
        // pairing that layout with it.
        return (ItemHomeBannerBinding)DataBindingUtil.inflate(inflater, R.layout.item_head_home, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeBannerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_head_home, null, false), bindingComponent);
    }
    public static ItemHomeBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/item_head_home_0".equals(view.getTag())) {
            // Reports the tag found; an untagged view prints null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeBannerBinding(bindingComponent, view);
    }
}
