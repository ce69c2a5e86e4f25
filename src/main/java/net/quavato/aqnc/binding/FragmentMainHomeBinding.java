/*
 * Binds the home fragment's layout, exposing its buttons, tab strip and pager, and forwards taps
 * on the left and right buttons to the fragment. setFragment stores the fragment, sets dirty bit
 * 0x1 and requests a rebind. When bit 0x1 or 0x2 is set, executeBindings points a reused
 * HomeClickListener at the fragment and installs it on both buttons. The nested listener holds the
 * fragment and passes the tapped view to its onClick. Inflation and bind both end in the
 * constructor, which maps the views, clears marker tags and schedules the first pass.
 */
package net.quavato.aqnc.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import net.quavato.aqnc.R;

public class FragmentMainHomeBinding extends ViewDataBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the tab layout and pager are mapped by id, to slots 3 and 4. The two buttons in
        // slots 1 and 2 are found by mapBindings through their tags, which the constructor then
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_home_tab, 3);
        sViewsWithIds.put(R.id.fragment_home_view_pager, 4);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView leftButton;
    public final android.widget.ImageView rightButton;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private net.quavato.aqnc.main.HomeFragment fragment;
    // listeners
    private net.quavato.aqnc.binding.FragmentMainHomeBinding.HomeClickListener clickListener;

    /**
     * -1L, every bit set, keeps hasPendingBindings true until invalidateAll narrows the flags to
     * 0x2.
     */
    private long dirtyFlags = -1L;

    public FragmentMainHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root, 1 the right button, 2 the left button, 3 the tab layout and 4
        // the view pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftButton = (android.widget.ImageView) bindings[2];
        this.leftButton.setTag(null);
        this.rightButton = (android.widget.ImageView) bindings[1];
        this.rightButton.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[3];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning 0x2 drops a pending 0x1, but 0x2 also lies inside the 0x3 mask, so the
                // next pass still reinstalls the listeners.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2 reaches setFragment; every other id returns false without changing state.
        switch (variableId) {
            case 2 :
                setFragment((net.quavato.aqnc.main.HomeFragment) variable);
                return true;
        }
        return false;
    }

    public void setFragment(net.quavato.aqnc.main.HomeFragment fragment) {
        this.fragment = fragment;
        // The bit is set under the lock before the notify and the rebind request, so the pass they
        // lead to sees it. For example, flags of 0 become 0x1, and 0x1 & 0x3 is nonzero.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public net.quavato.aqnc.main.HomeFragment getFragment() {
        return fragment;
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
            this.dirtyFlags = 0;
        }
        // A single read of the field keeps the null test and the listener bound to the same
        // fragment during this pass.
        net.quavato.aqnc.main.HomeFragment fragmentJavaLangObjectNull = fragment;
        net.quavato.aqnc.binding.FragmentMainHomeBinding.HomeClickListener fragmentHomeClickListenerJavaLangObjectNull = null;

        // For a null fragment the listener stays null, and the block below then clears click
        // handling on both buttons.
        if ((dirtyFlags & 0x3L) != 0) {

                if (fragmentJavaLangObjectNull != null) {
                    // read (fragment == null) ? null : fragment::onClick
                    fragmentHomeClickListenerJavaLangObjectNull = (((clickListener == null) ? (clickListener = new net.quavato.aqnc.binding.FragmentMainHomeBinding.HomeClickListener()) : clickListener).withFragment(fragmentJavaLangObjectNull));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both buttons share one listener, so the fragment's onClick must distinguish them by
            // the view passed in.
            this.leftButton.setOnClickListener(fragmentHomeClickListenerJavaLangObjectNull);
            this.rightButton.setOnClickListener(fragmentHomeClickListenerJavaLangObjectNull);
        }
    }

    public static class HomeClickListener implements android.view.View.OnClickListener{
        private net.quavato.aqnc.main.HomeFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            // The binding installs this listener only after withFragment returned it for a
            // non-null fragment.
            this.value.onClick(arg0); 
        }
        public net.quavato.aqnc.binding.FragmentMainHomeBinding.HomeClickListener withFragment(net.quavato.aqnc.main.HomeFragment value) {
            this.value = value;
            // A null fragment yields null, so no listener is installed; the field is overwritten
            // in both cases.
            return value == null ? null : this;
        }
        
    }
    public static FragmentMainHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMainHomeBinding>inflate(inflater, R.layout.fragment_main_home, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainHomeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainHomeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_main_home, null, false), bindingComponent);
    }
    public static FragmentMainHomeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainHomeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; otherwise a RuntimeException reports the tag it
        // found.
        if (!"layout/fragment_main_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainHomeBinding(bindingComponent, view);
    }
}
