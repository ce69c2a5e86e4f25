/*
 * Binds the settings layout to a SettingActivity so that clicks on the back button and the four
 * setting items reach the activity. The bar, the two version text views and the divider are held
 * as plain views with nothing bound to them. The constructor maps the views and calls
 * invalidateAll. setActivity or setVariable(1, ...) sets a dirty bit and schedules a rebind.
 * executeBindings takes and clears the bits, then sets one shared ClickListener on all five
 * clickable views, or null while no activity is set.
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
 * Of the ten views held, only the root and the five clickable views are reached through binding
 * markers. The other four are found by id.
 */
public class ActivitySettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 9 go to the views found by id, after slots 0 to 5, which hold the root, back
     * button and the version, modification, agreement and logout items.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_article_detail_bar, 6);
        sViewsWithIds.put(R.id.activity_setting_version_alert, 7);
        sViewsWithIds.put(R.id.activity_setting_version, 8);
        sViewsWithIds.put(R.id.activity_setting_line0, 9);
    }
    // views
    public final android.widget.RelativeLayout detailBar;
    public final android.widget.LinearLayout agreementItem;
    public final android.widget.ImageView backButton;
    public final android.widget.LinearLayout logoutItem;
    public final android.widget.LinearLayout rootLayout;
    public final android.view.View divider;
    public final android.widget.LinearLayout modificationItem;
    public final android.widget.TextView versionTv;
    public final android.widget.TextView versionAlertTv;
    public final android.widget.LinearLayout versionItem;
    // variables
    private net.quavato.aqnc.user.SettingActivity activity;
    private ClickListener listener;
    /**
     * Bit 0x1 records a new activity and bit 0x2 a full invalidation. The initial -1 is replaced
     * with 0x2 by the constructor.
     */
    private long dirtyFlags = -1L;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Allocates 10 slots, indices 0 to 9. Each index read below must hold the type it is cast
        // to.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.detailBar = (android.widget.RelativeLayout) bindings[6];
        this.agreementItem = (android.widget.LinearLayout) bindings[4];
        this.agreementItem.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        this.logoutItem = (android.widget.LinearLayout) bindings[5];
        this.logoutItem.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The divider is held as a plain View because nothing more specific is needed here.
        this.divider = (android.view.View) bindings[9];
        this.modificationItem = (android.widget.LinearLayout) bindings[3];
        this.modificationItem.setTag(null);
        // The two version text views get no bound values, so any text they show is set outside
        // this binding.
        this.versionTv = (android.widget.TextView) bindings[8];
        this.versionAlertTv = (android.widget.TextView) bindings[7];
        this.versionItem = (android.widget.LinearLayout) bindings[2];
        this.versionItem.setTag(null);
        setRootTag(root);
        // Ensures a first pass runs, which sets every listener to null if no activity has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards a pending 0x1, which is fine because either bit alone
                // passes the 0x3 test.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set. The lock is the same one setActivity and executeBindings
            // use.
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
                setActivity((net.quavato.aqnc.user.SettingActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(net.quavato.aqnc.user.SettingActivity activity) {
        // The field is set before the locked bit update, so the rebind triggered below reads the
        // new activity.
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Reports property 1 as changed to observers of this binding.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.user.SettingActivity getActivity() {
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
            // Snapshot and reset in one locked step. A setActivity during the pass leaves its bit
            // set for a following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        net.quavato.aqnc.user.SettingActivity activity = this.activity;
        ClickListener activityClickCom = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if(activity != null) {
                // Allocated once and reused by later passes, which only change the activity inside
                // it.
                if (listener == null) {
                listener = new ClickListener();
                }
                activityClickCom = listener.setActivity(activity);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All five views share one listener. For example, calling setActivity(null) after an
            // activity was set leaves activityClickCom null, and this block clears the listener on
            // all five views.
            this.agreementItem.setOnClickListener(activityClickCom);
            this.backButton.setOnClickListener(activityClickCom);
            this.logoutItem.setOnClickListener(activityClickCom);
            this.modificationItem.setOnClickListener(activityClickCom);
            this.versionItem.setOnClickListener(activityClickCom);
        }
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil with the supplied component. attachToRoot decides whether the new
        // view is added to root.
        return (ActivitySettingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the view to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }
    public static ActivitySettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view, or a view with no tag, causes
        // a RuntimeException.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
        public static class ClickListener implements android.view.View.OnClickListener{
            private net.quavato.aqnc.user.SettingActivity activity;

            public ClickListener setActivity(net.quavato.aqnc.user.SettingActivity activity){
                this.activity = activity;
                // Yields null for a null activity, which lets executeBindings use the result
                // directly to clear listeners.
                return this.activity == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards the clicked view, and it is reached only after executeBindings gave
                // this listener a non-null activity.
                this.activity.onClick(arg0);
            }
        }
}
