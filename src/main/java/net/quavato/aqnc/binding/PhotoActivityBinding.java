/*
 * Binds the activity_photo layout, exposing its container and photo pager as fields next to a
 * stored PhotoActivity. It attaches nothing to any view: setting the activity only stores it, and
 * executeBindings just takes and clears the dirty flags. The constructor still queues one pass
 * through invalidateAll, so hasPendingBindings reports true until that pass runs.
 */
package net.quavato.aqnc.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.quavato.aqnc.R;
import net.quavato.aqnc.articledetail.PhotoActivity;
import net.quavato.aqnc.custom.PhotoViewPager;

public class PhotoActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The pager is found by id into slot 1; slot 0 holds the container.
        sViewsWithIds.put(R.id.activity_photo_vp, 1);
    }

    public final LinearLayout container;

    public final PhotoViewPager photoViewPager;
    private PhotoActivity photoActivity;
    /**
     * -1 sets every bit until the constructor's invalidateAll writes 0x2; bit 0x1 is named for the
     * activity but nothing in this class raises it.
     */
    private long mDirtyFlags = -1;

    public PhotoActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 the container, 1 the pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        // The pager keeps its tag; only the container's is cleared.
        this.photoViewPager = (PhotoViewPager) bindings[1];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; with no view work depending on the flags, this only
            // governs hasPendingBindings.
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
                // Id 1 is the only accepted variable; other ids return false and a wrong type
                // fails the cast.
                setPhotoActivity((net.quavato.aqnc.articledetail.PhotoActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPhotoActivity(net.quavato.aqnc.articledetail.PhotoActivity _photoActivity) {

        // Only stores the value: no dirty bit, no property notification and no rebind follow.
        this.photoActivity = _photoActivity;
    }
    public net.quavato.aqnc.articledetail.PhotoActivity getPhotoActivity() {
        return photoActivity;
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
            // Taking and clearing the flags is this method's whole effect, ending the pending
            // state started by invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static PhotoActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PhotoActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PhotoActivityBinding)DataBindingUtil
 .inflate(inflater, net.quavato.aqnc.R.layout.activity_photo, root, attachToRoot, bindingComponent);
    }
    public static PhotoActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PhotoActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(net.quavato.aqnc.R.layout.activity_photo, null, false), bindingComponent);
    }
    public static PhotoActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PhotoActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a root without this layout's tag, quoting the tag found.
        if (!"layout/activity_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhotoActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): photoActivity
        flag 1 (0x2L): null
        flag mapping end*/
}
