/*
 * Binds the forgotten-password layout to typed fields: three edit texts plus the back, captcha
 * image, send-code and commit views, whose clicks go to the ForgetPasswordActivity's onClick. The
 * constructor maps eight slots from the inflated tree and then calls invalidateAll for a first
 * pass. setForgetPasswordActivity sets bit 0x1 and invalidateAll sets 0x2. executeBindings takes
 * and clears the flags under the lock and, when either bit is set, hands the four clickable views
 * the shared ClickListener, or null without an activity. The static inflate and bind methods
 * create the binding, and bind rejects a view without this layout's tag.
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
 * Holds the views of the forgotten password layout. The back, captcha image, send code and commit
 * views share one listener that calls the activity's onClick.
 */
public class ActivityForgetPasswordBinding extends ViewDataBinding {
    /**
     * This layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry maps a view id to its slot in the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id only fill slots 5 to 7, after the root and the tagged views.
        sViewsWithIds.put(R.id.activity_forget_password_phone_et, 5);
        sViewsWithIds.put(R.id.activity_forget_password_captcha_et, 6);
        sViewsWithIds.put(R.id.activity_forget_password_code_et, 7);
    }
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.ImageView backButton;
    public final android.widget.ImageView captchaIv;
    public final android.widget.TextView identifyButton;
    public final android.widget.TextView commitButton;
    public final android.widget.EditText phoneEt;
    public final android.widget.EditText captchaEt;
    public final android.widget.EditText codeEt;
    // variables
    private net.quavato.aqnc.login.ForgetPasswordActivity forgetPasswordActivity;
    /**
     * Null until executeBindings first runs with a non-null activity.
     */
    private ClickListener listener;
    /**
     * Starts with all bits set, so a pass is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ActivityForgetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // 8 slots, indices 0..7, and each cast below must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        // Slots 0 to 4 were located through binding tags, which are cleared once the views are
        // captured. The edit texts in slots 5 to 7 were located by id and are left as they are.
        this.container.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        this.captchaIv = (android.widget.ImageView) bindings[2];
        this.captchaIv.setTag(null);
        this.identifyButton = (android.widget.TextView) bindings[3];
        this.identifyButton.setTag(null);
        this.commitButton = (android.widget.TextView) bindings[4];
        this.commitButton.setTag(null);
        // The three edit texts get no listener; executeBindings never writes to them.
        this.phoneEt = (android.widget.EditText) bindings[5];
        this.captchaEt = (android.widget.EditText) bindings[6];
        this.codeEt = (android.widget.EditText) bindings[7];
        // Lets this binding be retrieved later from the root view.
        setRootTag(root);
        // Comes after all eight fields are assigned so the first pass can use them. It replaces
        // the initial -1 with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x2 drops a pending 0x1 bit, which does not matter because
                // executeBindings checks both bits with mask 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial -1, before invalidateAll has run.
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
            // id of the forgetPasswordActivity variable
            case 1 :
                // Throws ClassCastException for an object that is not a ForgetPasswordActivity.
                setForgetPasswordActivity((net.quavato.aqnc.login.ForgetPasswordActivity) variable);
                break;
            default:
                // Any other id returns false with no change.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setForgetPasswordActivity(net.quavato.aqnc.login.ForgetPasswordActivity forgetPasswordActivity) {
        // Written before the lock is taken; only the flag update is synchronized.
        this.forgetPasswordActivity = forgetPasswordActivity;
        synchronized(this) {
            // Example: flags of 0 become 0x1, and flags of 0x2 left by invalidateAll become 0x3.
            dirtyFlags |= 0x1L;
        }
        // Sends change id 1, the id that setVariable matches.
        notifyPropertyChanged(1);
        // Schedules a pass; the four views keep their old listener until it runs.
        super.requestRebind();
    }
    public net.quavato.aqnc.login.ForgetPasswordActivity getForgetPasswordActivity() {
        return forgetPasswordActivity;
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
            // Reading and clearing in one locked step means that a setter running during the pass
            // sets new bits and schedules another pass rather than losing its change.
            this.dirtyFlags = 0;
        }
        // Copied once so that both branches see the same activity.
        net.quavato.aqnc.login.ForgetPasswordActivity forgetPasswordActivity = this.forgetPasswordActivity;
        ClickListener forgetPasswordActivityClickCom = null;

        // Example: the first pass after construction has flags 0x2, and 0x2 & 0x3 is 2. The branch
        // runs, but with no activity set, forgetPasswordActivityClickCom stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null forgetPasswordActivity leaves the views with a null listener.
            if(forgetPasswordActivity != null) {
                // The listener object is created once and reused on later passes.
                if (listener == null) {
                listener = new ClickListener();
                }
                // For a non-null activity, setValue returns the listener itself.
                forgetPasswordActivityClickCom = listener.setValue(forgetPasswordActivity);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views get the same value on each pass that had a bit set. A later null
            // activity removes their listeners, while the listener object keeps its old target
            // because setValue is not called.
            this.backButton.setOnClickListener(forgetPasswordActivityClickCom);
            this.captchaIv.setOnClickListener(forgetPasswordActivityClickCom);
            this.identifyButton.setOnClickListener(forgetPasswordActivityClickCom);
            this.commitButton.setOnClickListener(forgetPasswordActivityClickCom);
        }
    }

    public static ActivityForgetPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // returns the binding made from it.
        return (ActivityForgetPasswordBinding)DataBindingUtil.inflate(inflater, R.layout.activity_forget_password, root, attachToRoot, bindingComponent);
    }
    public static ActivityForgetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPasswordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is never attached, and binds it straight away.
        return bind(inflater.inflate(R.layout.activity_forget_password, null, false), bindingComponent);
    }
    public static ActivityForgetPasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/activity_forget_password_0".equals(view.getTag())) {
            // Example: a view from a different layout, or one whose tag is null, reaches here, and
            // its tag appears in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgetPasswordBinding(bindingComponent, view);
    }
        /**
         * One instance is shared by four views, so the activity tells a back click from a commit
         * click only by the view passed in.
         */
        public static class ClickListener implements android.view.View.OnClickListener{
            private net.quavato.aqnc.login.ForgetPasswordActivity value;

            public ClickListener setValue(net.quavato.aqnc.login.ForgetPasswordActivity value){
                this.value = value;
                // Returns null for a null value, so the views drop their listener rather
                // than keep one with no target.
                return this.value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // value is non-null whenever executeBindings has installed this listener, because
                // setValue gives back null for a null value.
                this.value.onClick(arg0);
            }
        }
}
