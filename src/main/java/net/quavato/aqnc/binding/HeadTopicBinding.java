/*
 * Binds the head_topic layout. The constructor maps five slots into public fields: the root
 * LinearLayout by tag, and image, title, description and detailImage by id. No variables exist, so
 * dirtyFlags only tracks the first pass with bit 0x1. executeBindings clears that bit without
 * touching any view. The static inflate and bind methods build instances, and bind refuses a view
 * whose tag does not name this layout.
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
 * Holds the views of the topic header: image, title, description and the expand arrow, whose
 * click listener the activity sets itself.
 */
public class HeadTopicBinding extends ViewDataBinding {
    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 come from ids; slot 0 is the tagged root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id only fill slots 1 to 4, after the root and the tagged views.
        sViewsWithIds.put(R.id.head_topic_image, 1);
        sViewsWithIds.put(R.id.head_topic_title, 2);
        sViewsWithIds.put(R.id.head_topic_description, 3);
        // detailImage is found through R.id.activity_topic_detail.
        sViewsWithIds.put(R.id.activity_topic_detail, 4);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView image;
    public final android.widget.TextView title;
    public final android.widget.TextView description;
    public final android.widget.ImageView detailImage;
    /**
     * Starts with all bits set, so a pass is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public HeadTopicBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, so onFieldChange never fires for this class.
        super(bindingComponent, root, 0);
        // 5 slots, indices 0..4, and each cast below must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's binding tag is cleared; image, title, description and detailImage keep
        // theirs.
        this.rootLayout.setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        this.description = (android.widget.TextView) bindings[3];
        this.detailImage = (android.widget.ImageView) bindings[4];
        // Stores this binding on the root view so it can be looked up from there.
        setRootTag(root);
        // Marks bit 0x1 and queues the pass that clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is needed, as the layout declares nothing to bind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending holds from construction, start value -1, until the first pass.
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
        // No observed fields, so nothing to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reset under the lock; no view is written during the pass.
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static HeadTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HeadTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast depends on R.layout.head_topic producing this class.
        return (HeadTopicBinding)DataBindingUtil.inflate(inflater, R.layout.head_topic, root, attachToRoot, bindingComponent);
    }
    public static HeadTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HeadTopicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.head_topic, null, false), bindingComponent);
    }
    public static HeadTopicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HeadTopicBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/head_topic_0".equals(view.getTag())) {
            // The message includes the tag found, which is null for an untagged view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeadTopicBinding(bindingComponent, view);
    }
}
