/*
 * Binds the discover layout so the root and its recycler view are reachable as fields, and holds a
 * report fragment as variable id 2. The inflate overloads either delegate to DataBindingUtil or
 * inflate detached and pass through bind, which checks the root tag before constructing. The
 * constructor maps the views once, clears the root's marker tag, attaches this binding and
 * schedules a first pass. The flags move from -1L to 0x2 to 0 across construction and a pass, and
 * executeBindings sets no view property.
 */
package net.quavato.aqnc.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import net.quavato.aqnc.R;

public class FragmentMainDiscoverBinding extends ViewDataBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Places the recycler view in slot 1 of the mapBindings array; the root fills slot 0.
        sViewsWithIds.put(R.id.fragment_discover_rv, 1);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final com.jude.easyrecyclerview.EasyRecyclerView recyclerView;
    // variables
    private net.quavato.aqnc.main.ReportFragment fragment;

    /**
     * All bits set means a new instance reports pending bindings until a pass has run.
     */
    private long dirtyFlags = -1L;

    public FragmentMainDiscoverBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array count of 2 must cover both slots, or the cast of bindings[1] below would have
        // no slot to read.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared only after bind has already matched it; setRootTag then
        // records this binding on the root.
        this.rootLayout.setTag(null);
        this.recyclerView = (com.jude.easyrecyclerview.EasyRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x2 under the lock, and requestRebind schedules the pass that
        // clears them.
        synchronized (this) {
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
        // Id 2 sets the fragment and returns true; any other id returns false, and a
        // non-ReportFragment value fails at the cast.
        switch (variableId) {
            case 2 :
                setFragment((net.quavato.aqnc.main.ReportFragment) variable);
                return true;
        }
        return false;
    }

    /**
     * A plain store: no flag is set and no rebind is requested.
     */
    public void setFragment(net.quavato.aqnc.main.ReportFragment fragment) {
        this.fragment = fragment;
    }
    public net.quavato.aqnc.main.ReportFragment getFragment() {
        return fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying the flags and zeroing them in one locked step means a concurrent invalidateAll
        // cannot be wiped by this pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static FragmentMainDiscoverBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainDiscoverBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMainDiscoverBinding>inflate(inflater, R.layout.fragment_main_discover, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainDiscoverBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainDiscoverBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent yields a detached view whose tag bind then checks.
        return bind(inflater.inflate(R.layout.fragment_main_discover, null, false), bindingComponent);
    }
    public static FragmentMainDiscoverBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainDiscoverBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only this exact tag passes; anything else, or no tag, raises a RuntimeException showing
        // the tag found.
        if (!"layout/fragment_main_discover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainDiscoverBinding(bindingComponent, view);
    }
}
