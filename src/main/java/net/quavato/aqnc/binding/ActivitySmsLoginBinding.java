/*
 * Binds the SMS login layout to an SmsLoginActivity so that its clickable views report clicks to
 * that activity. The account, captcha and identify fields are held as plain views with nothing
 * bound to them. The constructor maps the views and calls invalidateAll. setActivity, directly or
 * via setVariable with id 1, sets a dirty bit and schedules a rebind. executeBindings takes and
 * clears the bits under the binding's lock and then installs the shared ClickListener on all four
 * views, or null when no activity is set.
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
 * Holds the views of the SMS login layout. The back, captcha image, send captcha and login views
 * share one listener that calls the activity's onClick.
 */
public class ActivitySmsLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three edit fields have ids but nothing bound, so they take slots 5 to 7. Slots 0 to 4
     * hold the root, back button, captcha image, send captcha view and login view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_sms_login_account_et, 5);
        sViewsWithIds.put(R.id.activity_sms_login_captcha_et, 6);
        sViewsWithIds.put(R.id.activity_sms_login_identify_et, 7);
    }
    // views
    public final android.widget.EditText accountEt;
    public final android.widget.ImageView backButton;
    public final android.widget.EditText captchaEt;
    public final android.widget.ImageView captchaIv;
    public final android.widget.TextView sendCaptchaTv;
    public final android.widget.EditText identifyEt;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView loginTv;
    // variables
    private net.quavato.aqnc.login.SmsLoginActivity activity;
    private ClickListener listener;
    /**
     * Bit 0x1 marks a new activity and 0x2 a full invalidation. The -1 start is narrowed to 0x2 by
     * the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ActivitySmsLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns 8 slots, matching indices 0 to 7 read below. A wrong index would place the wrong
        // view or null in a field.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.accountEt = (android.widget.EditText) bindings[5];
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        this.captchaEt = (android.widget.EditText) bindings[6];
        this.captchaIv = (android.widget.ImageView) bindings[2];
        // Clears the marker tag on the captcha image, which is clickable and so was located
        // through its tag.
        this.captchaIv.setTag(null);
        this.sendCaptchaTv = (android.widget.TextView) bindings[3];
        this.sendCaptchaTv.setTag(null);
        this.identifyEt = (android.widget.EditText) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginTv = (android.widget.TextView) bindings[4];
        this.loginTv.setTag(null);
        setRootTag(root);
        // Guarantees a first pass, so the four listeners are set, or set to null, even before any
        // activity is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1 without harm, because executeBindings tests
                // both bits together.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit waits. Reading it under the lock matches the writers in
            // setActivity and executeBindings.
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
                setActivity((net.quavato.aqnc.login.SmsLoginActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(net.quavato.aqnc.login.SmsLoginActivity activity) {
        // The field is written before the locked bit update, so the scheduled pass reads this
        // activity.
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know property 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.login.SmsLoginActivity getActivity() {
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
            // Reading and clearing in one locked step means a change during the pass keeps its bit
            // and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        net.quavato.aqnc.login.SmsLoginActivity activity = this.activity;
        ClickListener activityClickCom = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if(activity != null) {
                // One listener is created lazily and kept, and later passes only replace its
                // activity.
                if (listener == null) {
                listener = new ClickListener();
                }
                activityClickCom = listener.setActivity(activity);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views share the listener. The activity's onClick receives the clicked view,
            // for example the captcha image or the login view, as its argument.
            this.backButton.setOnClickListener(activityClickCom);
            this.captchaIv.setOnClickListener(activityClickCom);
            this.sendCaptchaTv.setOnClickListener(activityClickCom);
            this.loginTv.setOnClickListener(activityClickCom);
        }
    }

    public static ActivitySmsLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySmsLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates via DataBindingUtil with the given component. root supplies layout parameters
        // and is attached to only when attachToRoot is true.
        return (ActivitySmsLoginBinding)DataBindingUtil.inflate(inflater, R.layout.activity_sms_login, root, attachToRoot, bindingComponent);
    }
    public static ActivitySmsLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySmsLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the new view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_sms_login, null, false), bindingComponent);
    }
    public static ActivitySmsLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySmsLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root that does not carry this tag, including one with a null tag, makes bind throw a
        // RuntimeException.
        if (!"layout/activity_sms_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySmsLoginBinding(bindingComponent, view);
    }
        public static class ClickListener implements android.view.View.OnClickListener{
            private net.quavato.aqnc.login.SmsLoginActivity activity;

            public ClickListener setActivity(net.quavato.aqnc.login.SmsLoginActivity activity){
                this.activity = activity;
                // Null in gives null out, which executeBindings could pass to setOnClickListener
                // to clear the listener.
                return this.activity == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // The activity is non-null here, because executeBindings installs this listener
                // only after giving it one.
                this.activity.onClick(arg0);
            }
        }
}
