/*
 * Binds the set password layout to a SetPasswordActivity so that clicks on the back and submit
 * views reach that activity, while the two password fields are simply held as views. Construction
 * maps the views and calls invalidateAll. setActivity, directly or through setVariable with id 1,
 * records the activity, sets a dirty bit and schedules a rebind. executeBindings takes and clears
 * the dirty bits under the lock and then sets one shared ClickListener on both clickable views.
 * Static inflate and bind methods create the binding from the layout or from an inflated root
 * view.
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
 * Holds the views of the set password layout and routes clicks on the back and submit views to
 * the activity's onClick.
 */
public class ActivitySetPasswordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The two password fields have ids but no binding, so they take slots 3 and 4; the root,
        // back and submit views take 0 to 2.
        sViewsWithIds.put(R.id.activity_set_password_et, 3);
        sViewsWithIds.put(R.id.activity_set_password_again_et, 4);
    }
    // views
    public final android.widget.EditText passwordAgainEt;
    public final android.widget.ImageView backButton;
    public final android.widget.EditText passwordEt;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView submitTv;
    // variables
    private net.quavato.aqnc.login.SetPasswordActivity activity;
    private ClickListener listener;
    /**
     * Holds 0x1 for a changed activity and 0x2 for a full invalidation. The -1 start value is
     * overwritten with 0x2 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ActivitySetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns an array of 5 slots. The casts below depend on each slot holding the view type
        // named for it.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.passwordAgainEt = (android.widget.EditText) bindings[4];
        this.backButton = (android.widget.ImageView) bindings[1];
        // Resets the tag the layout set for mapBindings, so the app sees a null tag on this view.
        this.backButton.setTag(null);
        this.passwordEt = (android.widget.EditText) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitTv = (android.widget.TextView) bindings[2];
        this.submitTv.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // Schedules the first pass, which sets the click listeners to null if no activity has been
        // set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing. Dropping a pending 0x1 is harmless, because 0x2
                // alone passes the 0x3 mask.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while either bit still waits for executeBindings, and reads under the
            // same lock as the writers.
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
                setActivity((net.quavato.aqnc.login.SetPasswordActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(net.quavato.aqnc.login.SetPasswordActivity activity) {
        // Only the dirty bit is guarded by the lock. executeBindings reads the field after taking
        // the bits, so it sees this value on the next pass.
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 1 changed, before the rebind runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.login.SetPasswordActivity getActivity() {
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
            // Taking and clearing the bits in one locked step keeps a concurrent setActivity from
            // being lost. Its bit survives and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        net.quavato.aqnc.login.SetPasswordActivity activity = this.activity;
        ClickListener activityClickCom = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null activity leaves activityClickCom null, which removes the listeners from
            // backButton and submitTv.
            if(activity != null) {
                // The one listener instance is kept across passes, and only its activity is
                // replaced.
                if (listener == null) {
                listener = new ClickListener();
                }
                activityClickCom = listener.setActivity(activity);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views get the same listener. The clicked view is passed through to the
            // activity's onClick as its argument.
            this.backButton.setOnClickListener(activityClickCom);
            this.submitTv.setOnClickListener(activityClickCom);
        }
    }

    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the given component. The root is a parent for layout
        // parameters and is attached to only when attachToRoot is true.
        return (ActivitySetPasswordBinding)DataBindingUtil.inflate(inflater, R.layout.activity_set_password, root, attachToRoot, bindingComponent);
    }
    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySetPasswordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the root tag and builds the binding through
        // bind.
        return bind(inflater.inflate(R.layout.activity_set_password, null, false), bindingComponent);
    }
    public static ActivitySetPasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySetPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this literal, including a null tag, with a
        // RuntimeException naming the tag it found.
        if (!"layout/activity_set_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySetPasswordBinding(bindingComponent, view);
    }
        public static class ClickListener implements android.view.View.OnClickListener{
            private net.quavato.aqnc.login.SetPasswordActivity activity;

            public ClickListener setActivity(net.quavato.aqnc.login.SetPasswordActivity activity){
                this.activity = activity;
                // Returns this for a non-null activity and null otherwise, so the result doubles
                // as the value to set as the listener.
                return this.activity == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Assumes a non-null activity, which executeBindings guarantees before it installs
                // the listener.
                this.activity.onClick(arg0);
            }
        }
}
