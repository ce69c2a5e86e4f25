/*
 * Binds the register password layout to a RegisterPasswordActivity so that clicks on the back and
 * submit views reach that activity. The constructor maps the layout's views into final fields and
 * calls invalidateAll, which sets a dirty bit and schedules executeBindings. Later, setActivity,
 * called directly or through setVariable with id 1, stores the activity, sets another dirty bit
 * and schedules a rebind. executeBindings reads and clears the dirty bits under the binding's
 * lock, then gives both views one shared ClickListener, or null while no activity is set. The
 * static inflate and bind methods are the ways to create the binding.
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
 * Holds the views of the register password layout and routes clicks on the back and submit views
 * to the activity's onClick.
 */
public class ActivityRegisterPasswordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two password fields have ids but nothing bound, so they are placed in slots 3 and 4 of
     * the array that mapBindings returns. Slots 0 to 2 hold the root, back and submit views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_register_password_et, 3);
        sViewsWithIds.put(R.id.activity_register_password_again_et, 4);
    }
    // views
    public final android.widget.EditText passwordAgainEt;
    public final android.widget.ImageView backButton;
    public final android.widget.EditText passwordEt;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView submitTv;
    // variables
    private net.quavato.aqnc.login.RegisterPasswordActivity activity;
    private ClickListener listener;
    /**
     * Bit 0x1 marks a new activity and bit 0x2 a full invalidation, and executeBindings acts when
     * either is set. The initial -1 sets every bit, but the constructor's invalidateAll replaces
     * it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivityRegisterPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns 5 slots. The indices read below must match sViewsWithIds and the layout's
        // markers, or a field gets the wrong view or null.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.passwordAgainEt = (android.widget.EditText) bindings[4];
        this.backButton = (android.widget.ImageView) bindings[1];
        // Clears the marker tag the layout used to find this view for mapBindings, so the view's
        // own tag reads as null.
        this.backButton.setTag(null);
        this.passwordEt = (android.widget.EditText) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitTv = (android.widget.TextView) bindings[2];
        this.submitTv.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings run even if setActivity is never called. In that case
        // the listeners are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. 0x2 alone already
                // passes the 0x3 test in executeBindings.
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
                setActivity((net.quavato.aqnc.login.RegisterPasswordActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The field is written outside the lock, but the dirty bit is set inside it, so the next
     * executeBindings sees the change. notifyPropertyChanged(1) reports the new activity to
     * anything observing this binding.
     */
    public void setActivity(net.quavato.aqnc.login.RegisterPasswordActivity activity) {
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.login.RegisterPasswordActivity getActivity() {
        return activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setActivity call made while bindings
        // run therefore sets a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        net.quavato.aqnc.login.RegisterPasswordActivity activity = this.activity;
        ClickListener activityClickCom = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if(activity != null) {
                // The listener is created once and reused. Later passes only swap the activity it
                // holds.
                if (listener == null) {
                listener = new ClickListener();
                }
                activityClickCom = listener.setActivity(activity);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views share one listener, which passes the clicked view on as the argument to
            // the activity's onClick.
            this.backButton.setOnClickListener(activityClickCom);
            this.submitTv.setOnClickListener(activityClickCom);
        }
    }

    public static ActivityRegisterPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityRegisterPasswordBinding)DataBindingUtil.inflate(inflater, R.layout.activity_register_password, root, attachToRoot, bindingComponent);
    }
    public static ActivityRegisterPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterPasswordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout parameters that depend on a parent are not applied.
        // The new view is then checked and bound by bind.
        return bind(inflater.inflate(R.layout.activity_register_password, null, false), bindingComponent);
    }
    public static ActivityRegisterPasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the layout's root carries this tag. Any other view, including one whose tag is
        // null, throws here.
        if (!"layout/activity_register_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterPasswordBinding(bindingComponent, view);
    }
        public static class ClickListener implements android.view.View.OnClickListener{
            private net.quavato.aqnc.login.RegisterPasswordActivity activity;

            public ClickListener setActivity(net.quavato.aqnc.login.RegisterPasswordActivity activity){
                this.activity = activity;
                // Returns null for a null activity, so the result can be passed straight to
                // setOnClickListener to clear it.
                return this.activity == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Relies on activity being non-null. executeBindings hands this listener out only
                // after setting a non-null activity on it.
                this.activity.onClick(arg0);
            }
        }
}
