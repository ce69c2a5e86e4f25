/*
 * Binds the password login layout. The constructor maps the inflated view tree into 11 slots,
 * casts each slot to a public view field and queues a first binding pass. dirtyFlags, guarded by
 * the object lock, links the setters to executeBindings: setLoginActivity sets bit 0x1,
 * invalidateAll sets 0x2, and each pass takes the flags and clears them before it acts. When
 * either bit is set, the pass wraps the activity in a reused ClickListener and puts it, or null,
 * on eight views. The static inflate and bind methods are the ways in, and bind rejects a view not
 * tagged for this layout.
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
 * Holds the views of the password login layout. Back, register, show password, login, SMS login,
 * forgotten password, WeChat and Weibo share one listener that calls the activity's onClick.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot for views found by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id only fill slots 9 to 10, after the root and the tagged views.
        sViewsWithIds.put(R.id.activity_login_account_et, 9);
        sViewsWithIds.put(R.id.activity_login_password_et, 10);
    }
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.ImageView backButton;
    public final android.widget.TextView registerText;
    public final android.widget.ImageView visibilityIv;
    public final android.widget.TextView loginButton;
    public final android.widget.TextView smsLoginText;
    public final android.widget.TextView forgetText;
    public final android.widget.ImageView wxButton;
    public final android.widget.ImageView wbButton;
    public final android.widget.EditText accountEt;
    public final android.widget.EditText passwordEt;
    // variables
    private net.quavato.aqnc.login.LoginActivity loginActivity;
    /**
     * Built on the first pass that sees a non-null activity. Later passes keep it, and their
     * setValue calls only retarget it.
     */
    private ClickListener listener;
    /**
     * Starts with all bits set, so a pass is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        // 11 slots, indices 0..10, and each cast below must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        // Slots 0 to 8 are the tagged views, and their tags are cleared once mapped. accountEt and
        // passwordEt, found by id, are left as they are.
        this.container.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        this.registerText = (android.widget.TextView) bindings[2];
        this.registerText.setTag(null);
        this.visibilityIv = (android.widget.ImageView) bindings[3];
        this.visibilityIv.setTag(null);
        this.loginButton = (android.widget.TextView) bindings[4];
        this.loginButton.setTag(null);
        this.smsLoginText = (android.widget.TextView) bindings[5];
        this.smsLoginText.setTag(null);
        this.forgetText = (android.widget.TextView) bindings[6];
        this.forgetText.setTag(null);
        this.wxButton = (android.widget.ImageView) bindings[7];
        this.wxButton.setTag(null);
        this.wbButton = (android.widget.ImageView) bindings[8];
        this.wbButton.setTag(null);
        this.accountEt = (android.widget.EditText) bindings[9];
        this.passwordEt = (android.widget.EditText) bindings[10];
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Overwrites the initial -1 with 0x2 and queues the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a pending 0x1 is dropped, but 0x2 alone already passes
                // the 0x3 test in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1 before invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall to default and return false, telling the caller this layout has no such
        // variable.
        switch (variableId) {
            // id of the loginActivity variable
            case 1 :
                // A value of another type throws ClassCastException. Null passes the cast and
                // clears the listeners on the next pass.
                setLoginActivity((net.quavato.aqnc.login.LoginActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLoginActivity(net.quavato.aqnc.login.LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
        synchronized(this) {
            // OR keeps a pending 0x2. After construction the flags are 0x2, and setting the
            // activity makes them 0x3.
            dirtyFlags |= 0x1L;
        }
        // Tells property observers that variable 1 changed, then queues a pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.login.LoginActivity getLoginActivity() {
        return loginActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a setter running during the pass sets
            // fresh bits and gets its own pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        net.quavato.aqnc.login.LoginActivity loginActivity = this.loginActivity;
        ClickListener loginActivityClickCom = null;

        // Example: a pass with flags 0x2 and no activity set skips the wrapper, so
        // loginActivityClickCom stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null loginActivity leaves the views with a null listener.
            if(loginActivity != null) {
                // The listener object is created once and reused on later passes.
                if (listener == null) {
                listener = new ClickListener();
                }
                // setValue hands back the same listener when the activity is non-null.
                loginActivityClickCom = listener.setValue(loginActivity);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(loginActivityClickCom);
            this.registerText.setOnClickListener(loginActivityClickCom);
            this.visibilityIv.setOnClickListener(loginActivityClickCom);
            this.loginButton.setOnClickListener(loginActivityClickCom);
            this.smsLoginText.setOnClickListener(loginActivityClickCom);
            this.forgetText.setOnClickListener(loginActivityClickCom);
            this.wxButton.setOnClickListener(loginActivityClickCom);
            this.wbButton.setOnClickListener(loginActivityClickCom);
        }
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on the library building this class for R.layout.activity_login.
        return (ActivityLoginBinding)DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    public static ActivityLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            // The message shows the tag actually found, which prints as null for an untagged view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
        public static class ClickListener implements android.view.View.OnClickListener{
            /**
             * Target of every click. setValue writes it, and each onClick reads it.
             */
            private net.quavato.aqnc.login.LoginActivity value;

            public ClickListener setValue(net.quavato.aqnc.login.LoginActivity value){
                this.value = value;
                // Returns null for a null value, so the views drop their listener rather
                // than keep one with no target.
                return this.value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards the clicked view, since the same instance serves all eight views.
                this.value.onClick(arg0);
            }
        }
}
