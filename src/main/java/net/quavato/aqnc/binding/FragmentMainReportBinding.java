/*
 * View binding for the report list fragment layout. It resolves the root LinearLayout and the
 * recycler view into public fields and holds a ReportFragment variable. Nothing reads that
 * variable, so setFragment only stores it and executeBindings merely clears the dirty flags. bind
 * and the inflate overloads are the ways in; each ends in the constructor after the root's tag is
 * checked.
 */
package net.quavato.aqnc.binding;

import android.view.View;

import net.quavato.aqnc.R;

public class FragmentMainReportBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the recycler's view id to slot 1 of the bindings array; slot 0 is the root, which
        // makes up the two slots passed to mapBindings.
        sViewsWithIds.put(R.id.fragment_report_rv, 1);
    }
    // views
    public final com.jude.easyrecyclerview.EasyRecyclerView reportList;
    public final android.widget.LinearLayout rootLayout;
    // variables
    private net.quavato.aqnc.main.ReportFragment fragment;
    private long mDirtyFlags = -1L;

    public FragmentMainReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker that bind checks, now that the view is
        // mapped.
        this.rootLayout.setTag(null);
        this.reportList = (com.jude.easyrecyclerview.EasyRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this binding uses; it keeps hasPendingBindings true until
                // the next executeBindings pass resets the flags to 0.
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
                // Variable id 2 is the only one accepted; any other id leaves the binding
                // unchanged and returns false.
                case 2 :
                    setFragment((net.quavato.aqnc.main.ReportFragment) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    public void setFragment(net.quavato.aqnc.main.ReportFragment fragment) {
        // Unlike setUser in the user binding, setting the fragment here raises no dirty flag and
        // schedules no rebind.
        this.fragment = fragment;
    }
    public net.quavato.aqnc.main.ReportFragment getFragment() {
        return this.fragment;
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
    }

    public static FragmentMainReportBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainReportBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMainReportBinding>inflate(inflater, net.quavato.aqnc.R.layout.fragment_main_report, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainReportBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainReportBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(net.quavato.aqnc.R.layout.fragment_main_report, null, false), bindingComponent);
    }
    public static FragmentMainReportBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainReportBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, including one already bound and cleared,
        // is rejected with a RuntimeException.
        if (!"layout/fragment_main_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainReportBinding(bindingComponent, view);
    }
}
