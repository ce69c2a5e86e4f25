/*
 * View binding for the user fragment layout, exposing its avatar, name, divider, five menu rows
 * and root as fields. Its one variable, a UserFragment, drives a single shared click handler.
 * setUser marks flag 0x1 and asks for a rebind. executeBindings then points one UserClickHandler
 * at the fragment and installs it on the avatar and the five rows. The name text and divider are
 * looked up by id only and receive nothing from the binding.
 */
package net.quavato.aqnc.binding;

import android.view.View;

import net.quavato.aqnc.R;

public class FragmentMainUserBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.framgnet_user_name, 7);
        // Slots 7 and 8 come from view ids; slots 0 to 6 are views marked in the layout, which is
        // why only those have their tags cleared below.
        sViewsWithIds.put(R.id.fragment_user_divider_one, 8);
    }
    // views
    public final net.quavato.aqnc.custom.CircleImageView avatar;
    public final View divider;
    public final android.widget.TextView nameText;
    public final android.widget.LinearLayout messageRow;
    public final android.widget.LinearLayout commentRow;
    public final android.widget.LinearLayout settingRow;
    public final android.widget.LinearLayout liveRow;
    public final android.widget.LinearLayout aboutRow;
    public final android.widget.LinearLayout rootLayout;
    // variables
    private net.quavato.aqnc.main.UserFragment user;
    // listeners
    private UserClickHandler clickHandlerHandleClickAndroidViewViewOnClickListener;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public FragmentMainUserBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root, the six marked views in slots 1 to 6, and the two id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatar = (net.quavato.aqnc.custom.CircleImageView) bindings[2];
        this.avatar.setTag(null);
        this.divider = (View) bindings[8];
        this.nameText = (android.widget.TextView) bindings[7];
        this.messageRow = (android.widget.LinearLayout) bindings[1];
        this.messageRow.setTag(null);
        this.commentRow = (android.widget.LinearLayout) bindings[3];
        this.commentRow.setTag(null);
        this.settingRow = (android.widget.LinearLayout) bindings[5];
        this.settingRow.setTag(null);
        this.liveRow = (android.widget.LinearLayout) bindings[4];
        this.liveRow.setTag(null);
        this.aboutRow = (android.widget.LinearLayout) bindings[6];
        this.aboutRow.setTag(null);
        // Slot 0 is the root view, and unlike the rows it gets no click listener in
        // executeBindings.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1, which is harmless because
                // executeBindings treats both bits the same through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
                case 2 :
                    setUser((net.quavato.aqnc.main.UserFragment) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    public void setUser(net.quavato.aqnc.main.UserFragment user) {
        this.user = user;
        synchronized(this) {
            // Example: with flags at 0 after a pass, setUser makes them 0x1, so the next
            // executeBindings sees 0x1 & 0x3 as nonzero and rewires all six listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public net.quavato.aqnc.main.UserFragment getUser() {
        return this.user;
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
            mDirtyFlags = 0;
        }
        net.quavato.aqnc.main.UserFragment user = this.user;
        // Stays null when the user is null, so a rebind with no fragment removes the click
        // listeners from all six views.
        UserClickHandler userClickHandlerHandleClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (user != null) {
                    // read user::handleClick
                    userClickHandlerHandleClickAndroidViewViewOnClickListener = (((clickHandlerHandleClickAndroidViewViewOnClickListener == null) ? (clickHandlerHandleClickAndroidViewViewOnClickListener = new UserClickHandler()) : clickHandlerHandleClickAndroidViewViewOnClickListener).setFragment(user));
                }
        }
        // The first pass after construction takes this branch through flag 0x2 even before any
        // user is set, leaving every listener null.
        if ((dirtyFlags & 0x3L) != 0) {
                this.commentRow.setOnClickListener(userClickHandlerHandleClickAndroidViewViewOnClickListener);
                this.liveRow.setOnClickListener(userClickHandlerHandleClickAndroidViewViewOnClickListener);
                this.avatar.setOnClickListener(userClickHandlerHandleClickAndroidViewViewOnClickListener);
                this.settingRow.setOnClickListener(userClickHandlerHandleClickAndroidViewViewOnClickListener);
                this.messageRow.setOnClickListener(userClickHandlerHandleClickAndroidViewViewOnClickListener);
                this.aboutRow.setOnClickListener(userClickHandlerHandleClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class UserClickHandler implements android.view.View.OnClickListener{
        /**
         * Fragment that receives every click; onClick dereferences it, but executeBindings
         * installs this handler only after giving it a non-null fragment.
         */
        private net.quavato.aqnc.main.UserFragment value;
        public UserClickHandler setFragment(net.quavato.aqnc.main.UserFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through, so one handler serves all six views.
            this.value.handleClick(arg0); 
        }
    }

    public static FragmentMainUserBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainUserBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the inflated view under root only when attachToRoot is true;
        // the default binding component is used unless one is given.
        return android.databinding.DataBindingUtil.<FragmentMainUserBinding>inflate(inflater, net.quavato.aqnc.R.layout.fragment_main_user, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainUserBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainUserBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(net.quavato.aqnc.R.layout.fragment_main_user, null, false), bindingComponent);
    }
    public static FragmentMainUserBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainUserBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's marker tag is accepted, otherwise a RuntimeException
        // is thrown; the constructor then clears that tag from the root.
        if (!"layout/fragment_main_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainUserBinding(bindingComponent, view);
    }
}
