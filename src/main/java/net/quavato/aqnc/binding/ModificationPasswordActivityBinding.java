/*
 * Binds the activity_modification_password layout to a ModificationPasswordActivity. The
 * constructor captures the container, three clickable views and three password fields, then
 * schedules a first rebind. When the activity is set, a dirty bit is raised, and executeBindings
 * later attaches one shared ClickHandler to back, submit and forget. The activity's onClick
 * therefore receives every tap and must tell the views apart by the View it is given. The password
 * fields get no listener and are only exposed as fields. bind refuses any root not tagged for this
 * layout, and the inflate overloads without a parent go through bind.
 */
package net.quavato.aqnc.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavato.aqnc.R;
import net.quavato.aqnc.login.ModificationPasswordActivity;

/**
 * Binds the activity_modification_password layout. Back, submit and forget all send their clicks
 * to one ModificationPasswordActivity.
 */
public class ModificationPasswordActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.activity_modification_old_password_et, 4);
        sViewsWithIds.put(R.id.activity_modification_new_password_et, 5);
        sViewsWithIds.put(R.id.activity_modification_password_again_et, 6);
    }

    public final ImageView backButton;

    public final TextView submitButton;

    public final LinearLayout container;

    public final EditText newPasswordEt;

    public final EditText oldPasswordEt;

    public final EditText confirmPasswordEt;

    public final TextView forgetText;
    private ModificationPasswordActivity modificationPasswordActivity;
    private ClickHandler mClickListener;
    /**
     * Bit 0x1 marks a new activity and 0x2 a full rebind; -1 sets all bits until the constructor's
     * invalidateAll writes 0x2.
     */
    private long mDirtyFlags = -1;

    public ModificationPasswordActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 7 slots: 0 container, 1 back, 2 forget, 3 submit, and 4 to 6 for the old, new
        // and confirm fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.submitButton = (TextView) bindings[3];
        this.submitButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.newPasswordEt = (EditText) bindings[5];
        // The EditTexts keep their tags; only views captured from slots 0 to 3 have theirs
        // cleared.
        this.oldPasswordEt = (EditText) bindings[4];
        this.confirmPasswordEt = (EditText) bindings[6];
        this.forgetText = (TextView) bindings[2];
        this.forgetText.setTag(null);

        setRootTag(root);
        // Ensures a first pass runs, so all three click listeners are set, to null while no
        // activity is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs; losing 0x1 here is harmless because both bits lead to
            // the same rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // True until executeBindings zeroes the flags, including right after construction
                // because of 0x2.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 1 is the only accepted variable; any other id returns false without touching
            // state.
            case 1:
                setModificationPasswordActivity((net.quavato.aqnc.login.ModificationPasswordActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModificationPasswordActivity(net.quavato.aqnc.login.ModificationPasswordActivity _modificationPasswordActivity) {

        this.modificationPasswordActivity = _modificationPasswordActivity;
        synchronized(this) {
            // Example: after construction flags are 0x2, so this yields 0x3 and the next pass
            // rebinds all three listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.login.ModificationPasswordActivity getModificationPasswordActivity() {
        return modificationPasswordActivity;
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
            // Reset inside the lock so a concurrent setter's bit survives for the following pass.
            mDirtyFlags = 0;
        }
        ClickHandler clickListenerFinishActivity = null;
        net.quavato.aqnc.login.ModificationPasswordActivity modificationPasswordActivity = this.modificationPasswordActivity;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null activity leaves the listener null, which removes the click listener from
                // all three views.
                if (modificationPasswordActivity != null) {
                    ClickHandler handler = mClickListener;
                    // The handler is made once and retargeted on later passes rather than rebuilt.
                    clickListenerFinishActivity = (handler == null) ? (mClickListener = new ClickHandler()) : handler;
                    clickListenerFinishActivity = clickListenerFinishActivity.withActivity(modificationPasswordActivity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(clickListenerFinishActivity);
            this.submitButton.setOnClickListener(clickListenerFinishActivity);
            this.forgetText.setOnClickListener(clickListenerFinishActivity);
        }
    }

    public static ModificationPasswordActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ModificationPasswordActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ModificationPasswordActivityBinding)DataBindingUtil
 .inflate(inflater, net.quavato.aqnc.R.layout.activity_modification_password, root, attachToRoot, bindingComponent);
    }
    public static ModificationPasswordActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ModificationPasswordActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the tag through bind.
        return bind(inflater.inflate(net.quavato.aqnc.R.layout.activity_modification_password, null, false), bindingComponent);
    }
    public static ModificationPasswordActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ModificationPasswordActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_modification_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModificationPasswordActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): modificationPasswordActivity
        flag 1 (0x2L): null
        flag mapping end*/
    // Forwards clicks to the bound activity
public static class ClickHandler implements android.view.View.OnClickListener {
        private net.quavato.aqnc.login.ModificationPasswordActivity activity;
        public ClickHandler withActivity(net.quavato.aqnc.login.ModificationPasswordActivity value) {
            this.activity = value;
            // A null value yields null, so the result can be passed to setOnClickListener to clear
            // it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The activity field is read on each click, so retargeting affects views already
            // holding this handler.
            this.activity.onClick(arg0); 
        }
}
}
