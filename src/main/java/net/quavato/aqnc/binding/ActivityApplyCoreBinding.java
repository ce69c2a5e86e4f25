/*
 * Binds the apply-core layout's views to typed fields and sends clicks on the back and commit
 * views to the ApplyCoreActivity's onClick. The constructor maps the inflated tree into seven
 * slots and then calls invalidateAll. setApplyCore and invalidateAll record changes as bits in
 * dirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object's lock; when bit 0x1 or 0x2 is set, it installs the shared ClickListener, or null if no
 * activity is set. The static inflate and bind methods create the binding, and bind rejects views
 * that lack this layout's tag.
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
 * Holds the views of the membership application layout. The back and commit views share one
 * listener that calls the activity's onClick.
 */
public class ActivityApplyCoreBinding extends ViewDataBinding {
    /**
     * This layout has no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id only fill slots 3 to 6, after the root and the tagged views.
        sViewsWithIds.put(R.id.activity_apply_core_name_et, 3);
        sViewsWithIds.put(R.id.activity_apply_core_company_et, 4);
        sViewsWithIds.put(R.id.activity_apply_core_position_et, 5);
        sViewsWithIds.put(R.id.activity_apply_core_reason_et, 6);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView backButton;
    public final android.widget.TextView commitButton;
    public final android.widget.EditText nameEdit;
    public final android.widget.EditText companyEdit;
    public final android.widget.EditText positionEdit;
    public final android.widget.EditText reasonEdit;
    // variables
    private net.quavato.aqnc.articledetail.ApplyCoreActivity applyCore;
    /**
     * Stays null until a pass runs with a non-null applyCore.
     */
    private ClickListener listener;
    /**
     * Starts with all bits set, so a pass is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ActivityApplyCoreBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        // 7 slots, indices 0..6, and each cast below must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Slots 0 to 2 were found by their binding tags, so those tags are cleared once the views
        // are captured. Slots 3 to 6 were found by id and are left alone.
        this.rootLayout.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        this.commitButton = (android.widget.TextView) bindings[2];
        this.commitButton.setTag(null);
        this.nameEdit = (android.widget.EditText) bindings[3];
        this.companyEdit = (android.widget.EditText) bindings[4];
        this.positionEdit = (android.widget.EditText) bindings[5];
        this.reasonEdit = (android.widget.EditText) bindings[6];
        // Stores this binding on the root view so that the binding can be found again from the
        // view.
        setRootTag(root);
        // Runs last, after every final field is assigned, so the first pass sees all the views. It
        // replaces the initial -1 with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 bit is dropped. That
                // changes nothing, because executeBindings tests both bits together with mask 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1 before the constructor's invalidateAll.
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
            // id of the applyCore variable
            case 1 :
                // An object of any other type throws ClassCastException here.
                setApplyCore((net.quavato.aqnc.articledetail.ApplyCoreActivity) variable);
                break;
            default:
                // Unknown ids return false and leave the binding unchanged.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setApplyCore(net.quavato.aqnc.articledetail.ApplyCoreActivity applyCore) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.applyCore = applyCore;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed. For example, flags of 0x2 become 0x3.
            dirtyFlags |= 0x1L;
        }
        // Notifies property callbacks with the same id 1 that setVariable matches.
        notifyPropertyChanged(1);
        // Only schedules a pass; the views get the new listener when executeBindings runs.
        super.requestRebind();
    }
    public net.quavato.aqnc.articledetail.ApplyCoreActivity getApplyCore() {
        return applyCore;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during the
            // pass sets fresh bits and causes another pass, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so that both branches see the same value.
        net.quavato.aqnc.articledetail.ApplyCoreActivity applyCore = this.applyCore;
        ClickListener applyCoreClickCom = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so this branch
        // runs. With applyCore still null, applyCoreClickCom stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null applyCore leaves the views with a null listener.
            if(applyCore != null) {
                // The listener object is created once and reused on later passes.
                if (listener == null) {
                listener = new ClickListener();
                }
                // With a non-null activity, setValue returns the listener itself.
                applyCoreClickCom = listener.setValue(applyCore);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on every pass that had a bit set. A later setApplyCore(null) therefore removes
            // the listener from both views, though the listener object keeps its last target
            // because setValue is not called.
            this.backButton.setOnClickListener(applyCoreClickCom);
            this.commitButton.setOnClickListener(applyCoreClickCom);
        }
    }

    public static ActivityApplyCoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApplyCoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // builds the binding from the result.
        return (ActivityApplyCoreBinding)DataBindingUtil.inflate(inflater, R.layout.activity_apply_core, root, attachToRoot, bindingComponent);
    }
    public static ActivityApplyCoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApplyCoreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the view is never attached.
        return bind(inflater.inflate(R.layout.activity_apply_core, null, false), bindingComponent);
    }
    public static ActivityApplyCoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApplyCoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag.
        if (!"layout/activity_apply_core_0".equals(view.getTag())) {
            // Example: a view from another layout, or one with no tag, ends up here, and its tag
            // is shown in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityApplyCoreBinding(bindingComponent, view);
    }
        /**
         * One instance serves both buttons, so the activity tells them apart by the view it
         * receives.
         */
        public static class ClickListener implements android.view.View.OnClickListener{
            private net.quavato.aqnc.articledetail.ApplyCoreActivity value;

            public ClickListener setValue(net.quavato.aqnc.articledetail.ApplyCoreActivity value){
                this.value = value;
                // Returns null for a null value, so the views drop their listener rather
                // than keep one with no target.
                return this.value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // value is non-null whenever executeBindings has installed this listener, since
                // setValue returns null otherwise.
                this.value.onClick(arg0);
            }
        }
}
