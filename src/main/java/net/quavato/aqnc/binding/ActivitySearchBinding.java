/*
 * Binds the search layout to a SearchActivity so that clicks on the cancel button reach it. The
 * search field and result list are held as plain views with nothing bound to them. The constructor
 * maps the views and calls invalidateAll. After that, setActivity or setVariable(1, ...) sets a
 * dirty bit and schedules a rebind. executeBindings takes and clears the dirty bits, then gives
 * the cancel button a shared ClickListener, or null while no activity is set.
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
 * Holds the views of the search layout and sends clicks on the cancel button to the activity's
 * onClick.
 */
public class ActivitySearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The search field and result list have ids but nothing bound, so they take slots 2 and 3.
     * Slot 0 is the root and slot 1 the cancel button.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_search_et, 2);
        sViewsWithIds.put(R.id.activity_search_rv, 3);
    }
    // views
    public final android.widget.EditText searchEt;
    public final android.widget.LinearLayout rootLayout;
    public final com.jude.easyrecyclerview.EasyRecyclerView resultList;
    public final android.widget.TextView cancelButton;
    // variables
    private net.quavato.aqnc.search.SearchActivity activity;
    private ClickListener listener;
    /**
     * Bit 0x1 means the activity changed and bit 0x2 means everything was invalidated. Starting at
     * -1 sets all bits before the constructor narrows the value to 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivitySearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count 4 must cover the highest index read below, 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.searchEt = (android.widget.EditText) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // This view from an external library is only held for the activity to use. The binding
        // never sets anything on it.
        this.resultList = (com.jude.easyrecyclerview.EasyRecyclerView) bindings[3];
        this.cancelButton = (android.widget.TextView) bindings[1];
        // Removes the marker tag that let mapBindings locate the cancel button, leaving its tag
        // null.
        this.cancelButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2. A pending 0x1 is not needed, because executeBindings
                // treats both bits alike.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
                setActivity((net.quavato.aqnc.search.SearchActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(net.quavato.aqnc.search.SearchActivity activity) {
        // Null is accepted. The next executeBindings then removes the cancel button's listener.
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.search.SearchActivity getActivity() {
        return activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a change arriving mid-pass sets its own bit and
        // triggers a new pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        net.quavato.aqnc.search.SearchActivity activity = this.activity;
        ClickListener activityClickCom = null;

        // Either bit leads here. For example, right after construction the flags are 0x2, so with
        // no activity set the cancel button gets a null listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if(activity != null) {
                if (listener == null) {
                // Created on first need and kept, so repeated rebinds reuse the same listener
                // object.
                listener = new ClickListener();
                }
                activityClickCom = listener.setActivity(activity);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null removes any listener left from an earlier activity.
            this.cancelButton.setOnClickListener(activityClickCom);
        }
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySearchBinding)DataBindingUtil.inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
    }
    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is not attached, and then validates and binds it
        // through bind.
        return bind(inflater.inflate(R.layout.activity_search, null, false), bindingComponent);
    }
    public static ActivitySearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout is tagged with this literal. A view with another tag, or none,
        // makes bind throw.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }
        public static class ClickListener implements android.view.View.OnClickListener{
            private net.quavato.aqnc.search.SearchActivity activity;

            public ClickListener setActivity(net.quavato.aqnc.search.SearchActivity activity){
                this.activity = activity;
                // A null argument yields null, which executeBindings can hand to
                // setOnClickListener to clear the listener.
                return this.activity == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards the clicked view to the activity. The activity is always non-null here,
                // because the listener is only installed after setActivity received one.
                this.activity.onClick(arg0);
            }
        }
}
