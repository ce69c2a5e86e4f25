/*
 * Binds the author layout's root LinearLayout, back ImageView and title TextView to an
 * AuthorActivity. Setting the activity, directly or through setVariable with id 1, sets dirty bit
 * 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears
 * the flags under the object's lock. If either bit was set, it points a reused ClickListener at
 * the activity and puts it on the back button. The bind methods accept only a view tagged for this
 * layout.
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
 * Holds the views of the author layout. The back button calls the activity's onClick.
 */
public class ActivityAuthorBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to the slot where mapBindings stores that view; only the title is found by
     * id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id only fill slots 2 to 2, after the root and the tagged views.
        sViewsWithIds.put(R.id.activity_author_title, 2);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView backButton;
    public final android.widget.TextView titleText;
    // variables
    private net.quavato.aqnc.author.AuthorActivity activity;
    private ClickListener listener;
    /**
     * Starts at -1L, every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ActivityAuthorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots, indices 0..2, and each cast below must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared once the view is mapped; the title, found by its id, is left as it
        // is.
        this.rootLayout.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Runs a first pass even if setActivity is never called; with a null activity that pass
        // gives the back button a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; executeBindings masks
                // with 0x3 and treats both bits alike.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
                setActivity((net.quavato.aqnc.author.AuthorActivity) variable);
                break;
            default:
                // Any id other than 1 is reported as not held by this binding.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(net.quavato.aqnc.author.AuthorActivity activity) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.author.AuthorActivity getActivity() {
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
            // Copying and resetting in one locked step means a setActivity during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once, so the checks and setValue see the same activity.
        net.quavato.aqnc.author.AuthorActivity activity = this.activity;
        ClickListener activityClickCom = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null activity leaves the views with a null listener.
            if(activity != null) {
                // The listener is created on first need and then only retargeted by setValue.
                if (listener == null) {
                listener = new ClickListener();
                }
                activityClickCom = listener.setValue(activity);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, after invalidateAll and setActivity(a) the flags are 0x3, 0x3 & 0x3 is
            // nonzero, and the button forwards to a; a later setActivity(null) gives 0x1, the
            // activity branch is skipped and the button gets null.
            this.backButton.setOnClickListener(activityClickCom);
        }
    }

    public static ActivityAuthorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAuthorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAuthorBinding)DataBindingUtil.inflate(inflater, R.layout.activity_author, root, attachToRoot, bindingComponent);
    }
    public static ActivityAuthorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAuthorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so bind's tag check guards it like any other view.
        return bind(inflater.inflate(R.layout.activity_author, null, false), bindingComponent);
    }
    public static ActivityAuthorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAuthorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/activity_author_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAuthorBinding(bindingComponent, view);
    }
        public static class ClickListener implements android.view.View.OnClickListener{
            private net.quavato.aqnc.author.AuthorActivity value;

            public ClickListener setValue(net.quavato.aqnc.author.AuthorActivity value){
                this.value = value;
                // Returns null for a null value, so the views drop their listener rather
                // than keep one with no target.
                return this.value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Reached only when this listener is on the button, which only follows a setValue
                // with a non-null activity.
                this.value.onClick(arg0);
            }
        }
}
