/*
 * Binds the activity_register layout to a RegisterActivity, routing taps on six views to it. The
 * constructor captures the container, four text fields and six clickable views, including the
 * private hint text, then queues a first rebind. Setting the activity raises a dirty bit.
 * executeBindings takes and clears the bits under the lock and, if either is set, attaches one
 * reused ClickHandler aimed at that activity to all six views, so its onClick must tell them apart
 * by the View passed in. bind rejects roots not tagged for this layout.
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
import net.quavato.aqnc.login.RegisterActivity;

public class RegisterActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.activity_register_name_et, 7);
        sViewsWithIds.put(R.id.activity_register_account_et, 8);
        sViewsWithIds.put(R.id.activity_registercaptcha_et, 9);
        sViewsWithIds.put(R.id.activity_register_identify_et, 10);
    }

    public final EditText accountEt;

    public final TextView agreementLink;

    public final ImageView backButton;

    public final TextView sendCodeText;

    public final EditText identifyEt;

    public final LinearLayout container;

    public final EditText nameEt;

    public final TextView nextButton;

    public final EditText captchaEt;

    public final ImageView captchaImage;

    /**
     * Private, unlike the other views, yet still given the shared click listener in
     * executeBindings.
     */
    private final TextView hintText;
    private RegisterActivity registerActivity;
    private ClickHandler mClickListener;
    /**
     * Bit 0x1 marks a new activity and 0x2 a full rebind; -1 sets every bit until invalidateAll in
     * the constructor writes 0x2.
     */
    private long mDirtyFlags = -1;

    public RegisterActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 11 slots: 0 container, 1 back, 2 hint, 3 captcha image, 4 send code, 5 next, 6
        // agreement, and 7 to 10 for the name, account, captcha and identify fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // The four EditTexts keep their tags; only views in slots 0 to 6 have theirs cleared.
        this.accountEt = (EditText) bindings[8];
        this.agreementLink = (TextView) bindings[6];
        this.agreementLink.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.sendCodeText = (TextView) bindings[4];
        this.sendCodeText.setTag(null);
        this.identifyEt = (EditText) bindings[10];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameEt = (EditText) bindings[7];
        this.nextButton = (TextView) bindings[5];
        this.nextButton.setTag(null);
        this.captchaEt = (EditText) bindings[9];
        this.captchaImage = (ImageView) bindings[3];
        this.captchaImage.setTag(null);
        this.hintText = (TextView) bindings[2];
        this.hintText.setTag(null);

        setRootTag(root);
        // Queues the first pass so all six listeners are set, to null while no activity is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops a pending 0x1, harmless because executeBindings treats either bit
            // alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true right after construction because of 0x2, and until a pass zeroes the
            // flags.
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
                // Only id 1 is handled; any other id returns false, and a value of another type
                // fails the cast.
                setRegisterActivity((net.quavato.aqnc.login.RegisterActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setRegisterActivity(net.quavato.aqnc.login.RegisterActivity _registerActivity) {

        this.registerActivity = _registerActivity;
        synchronized(this) {
            // Example: 0x2 after construction becomes 0x3, so the next pass sees a non-zero mask
            // and rebinds all six views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Notifies id 1 observers before requesting the rebind that will attach the handler.
        super.requestRebind();
    }
    public net.quavato.aqnc.login.RegisterActivity getRegisterActivity() {
        return registerActivity;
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
            // Cleared within the lock so a setter call after this point is kept for the next pass.
            mDirtyFlags = 0;
        }
        ClickHandler clickListenerFinishActivity = null;
        net.quavato.aqnc.login.RegisterActivity registerActivity = this.registerActivity;

        if ((dirtyFlags & 0x3L) != 0) {
                // Without an activity the listener stays null, which removes the click listener
                // from all six views.
                if (registerActivity != null) {
                    ClickHandler handler = mClickListener;
                    // Made on the first pass with an activity and retargeted afterwards, so all
                    // six views share one instance.
                    clickListenerFinishActivity = (handler == null) ? (mClickListener = new ClickHandler()) : handler;
                    clickListenerFinishActivity = clickListenerFinishActivity.withActivity(registerActivity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.agreementLink.setOnClickListener(clickListenerFinishActivity);
            this.backButton.setOnClickListener(clickListenerFinishActivity);
            this.sendCodeText.setOnClickListener(clickListenerFinishActivity);
            this.nextButton.setOnClickListener(clickListenerFinishActivity);
            this.captchaImage.setOnClickListener(clickListenerFinishActivity);
            this.hintText.setOnClickListener(clickListenerFinishActivity);
        }
    }

    public static RegisterActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RegisterActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RegisterActivityBinding)DataBindingUtil
 .inflate(inflater, net.quavato.aqnc.R.layout.activity_register, root, attachToRoot, bindingComponent);
    }
    public static RegisterActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RegisterActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the tag through bind.
        return bind(inflater.inflate(net.quavato.aqnc.R.layout.activity_register, null, false), bindingComponent);
    }
    public static RegisterActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RegisterActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not tagged for this layout fails with a RuntimeException quoting the tag found.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): registerActivity
        flag 1 (0x2L): null
        flag mapping end*/
    // Forwards clicks to the bound activity
public static class ClickHandler implements android.view.View.OnClickListener {
        private net.quavato.aqnc.login.RegisterActivity activity;
        public ClickHandler withActivity(net.quavato.aqnc.login.RegisterActivity value) {
            this.activity = value;
            // A null value returns null, so the result can clear a listener directly.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The activity is read on each click, so a retarget reaches views already holding this
            // handler.
            this.activity.onClick(arg0); 
        }
}
}
