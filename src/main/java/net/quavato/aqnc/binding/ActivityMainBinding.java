/*
 * Binds the main layout. The constructor maps 17 slots: the root statusBarView and the five bottom
 * tab layouts take slots 0 to 5, and the fragment container and the tab icons and texts are found
 * by id in slots 6 to 16. The clickListener variable reaches the views through dirtyFlags:
 * setClickListener sets bit 0x1, invalidateAll sets 0x2, and executeBindings takes the flags and
 * clears them under the object lock. On any pass with either bit set, the same listener, or null,
 * goes on all five tab layouts. No pass touches the icons or texts.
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
 * Holds the views of the main layout: the fragment container and the five bottom tabs. The tabs
 * take the click listener variable as it is.
 */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for views found by id; the tagged views take the lower slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id only fill slots 6 to 16, after the root and the tagged views.
        sViewsWithIds.put(R.id.activity_main_fragment, 6);
        sViewsWithIds.put(R.id.activity_main_bottom_new_icon, 7);
        sViewsWithIds.put(R.id.activity_main_bottom_new_text, 8);
        sViewsWithIds.put(R.id.activity_main_bottom_report_icon, 9);
        sViewsWithIds.put(R.id.activity_main_bottom_report_text, 10);
        sViewsWithIds.put(R.id.activity_main_bottom_cso_icon, 11);
        sViewsWithIds.put(R.id.activity_main_bottom_cso_text, 12);
        sViewsWithIds.put(R.id.activity_main_bottom_live_icon, 13);
        sViewsWithIds.put(R.id.activity_main_bottom_live_text, 14);
        sViewsWithIds.put(R.id.activity_main_bottom_user_icon, 15);
        sViewsWithIds.put(R.id.activity_main_bottom_user_text, 16);
    }
    // views
    public final android.widget.LinearLayout statusBarView;
    public final android.widget.LinearLayout bottomNewLayout;
    public final android.widget.LinearLayout bottomReportLayout;
    public final android.widget.LinearLayout bottomCsoLayout;
    public final android.widget.LinearLayout bottomLiveLayout;
    public final android.widget.LinearLayout bottomUserLayout;
    public final android.widget.FrameLayout fragmentContainer;
    public final android.widget.ImageView bottomNewIcon;
    public final android.widget.TextView bottomNewText;
    public final android.widget.ImageView bottomReportIcon;
    public final android.widget.TextView bottomReportText;
    public final android.widget.ImageView bottomCsoIcon;
    public final android.widget.TextView bottomCsoText;
    public final android.widget.ImageView bottomLiveIcon;
    public final android.widget.TextView bottomLiveText;
    public final android.widget.ImageView bottomUserIcon;
    public final android.widget.TextView bottomUserText;
    // variables
    private android.view.View.OnClickListener clickListener;
    /**
     * Starts with all bits set, so a pass is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        // 17 slots, indices 0..16, and each cast below must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.statusBarView = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on slots 0 to 5 only; the views found by id keep theirs.
        this.statusBarView.setTag(null);
        this.bottomNewLayout = (android.widget.LinearLayout) bindings[1];
        this.bottomNewLayout.setTag(null);
        this.bottomReportLayout = (android.widget.LinearLayout) bindings[2];
        this.bottomReportLayout.setTag(null);
        this.bottomCsoLayout = (android.widget.LinearLayout) bindings[3];
        this.bottomCsoLayout.setTag(null);
        this.bottomLiveLayout = (android.widget.LinearLayout) bindings[4];
        this.bottomLiveLayout.setTag(null);
        this.bottomUserLayout = (android.widget.LinearLayout) bindings[5];
        this.bottomUserLayout.setTag(null);
        this.fragmentContainer = (android.widget.FrameLayout) bindings[6];
        this.bottomNewIcon = (android.widget.ImageView) bindings[7];
        this.bottomNewText = (android.widget.TextView) bindings[8];
        this.bottomReportIcon = (android.widget.ImageView) bindings[9];
        this.bottomReportText = (android.widget.TextView) bindings[10];
        this.bottomCsoIcon = (android.widget.ImageView) bindings[11];
        this.bottomCsoText = (android.widget.TextView) bindings[12];
        this.bottomLiveIcon = (android.widget.ImageView) bindings[13];
        this.bottomLiveText = (android.widget.TextView) bindings[14];
        this.bottomUserIcon = (android.widget.ImageView) bindings[15];
        this.bottomUserText = (android.widget.TextView) bindings[16];
        // Records this binding on the root view for later lookup by the library.
        setRootTag(root);
        // Sets the flags to 0x2 and queues the first pass, which sets the tab listeners, to null
        // if no clickListener has been given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces -1 or 0x1, and the 0x3 mask in executeBindings still matches
                // either way.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable; any other id returns false.
        switch (variableId) {
            // id of the clickListener variable
            case 1 :
                // A value that is not an OnClickListener throws ClassCastException. Null is
                // accepted and later removes the tab listeners.
                setClickListener((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // OR keeps 0x2 if a full pass is still queued, so flags 0x2 become 0x3.
            dirtyFlags |= 0x1L;
        }
        // Tells property observers that variable 1 changed before queuing a pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked block keeps a concurrent setClickListener from
            // losing its bit.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once after the lock, so all five views get the same value in one pass.
        android.view.View.OnClickListener clickListener = this.clickListener;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The clickListener is set on the views as it is; a null one removes their listeners.
            this.bottomNewLayout.setOnClickListener(clickListener);
            this.bottomReportLayout.setOnClickListener(clickListener);
            this.bottomCsoLayout.setOnClickListener(clickListener);
            this.bottomLiveLayout.setOnClickListener(clickListener);
            this.bottomUserLayout.setOnClickListener(clickListener);
        }
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes the library maps R.layout.activity_main to this class.
        return (ActivityMainBinding)DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached, then routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            // Shows the tag found; an untagged view prints null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
