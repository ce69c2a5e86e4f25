/*
 * Binds the article-list fragment's layout so code reaches its root and recycler view through
 * fields. The inflate overloads either hand this layout to DataBindingUtil or inflate it detached
 * and pass it through bind, whose tag check guards the constructor. The constructor maps both
 * views, clears the root's marker tag, links the binding to the root and requests a first pass. A
 * fragment can be stored and read back, but executeBindings only clears the dirty flags, so no
 * view is written from it.
 */
package net.quavato.aqnc.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import net.quavato.aqnc.R;

public class FragmentMainArticleListBinding extends ViewDataBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The recycler view's id maps to slot 1; with the root in slot 0, the array needs the
        // count of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.fragment_article_list_rv, 1);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    public final com.jude.easyrecyclerview.EasyRecyclerView recyclerView;
    // variables
    private net.quavato.aqnc.main.ArticleListFragment fragment;

    /**
     * Starting with every bit set means hasPendingBindings is true from construction on.
     */
    private long dirtyFlags = -1L;

    public FragmentMainArticleListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that bind matched, then setRootTag puts this binding on the root.
        this.rootLayout.setTag(null);
        this.recyclerView = (com.jude.easyrecyclerview.EasyRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the flags to exactly 0x2 under the lock and then asks for a pass; earlier bits are
        // discarded.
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
        // This binding knows only variable id 2, not the id 1 used by the activity bindings; any
        // other id returns false.
        switch (variableId) {
            case 2 :
                setFragment((net.quavato.aqnc.main.ArticleListFragment) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the fragment without touching the flags, so no rebind follows.
     */
    public void setFragment(net.quavato.aqnc.main.ArticleListFragment fragment) {
        this.fragment = fragment;
    }
    public net.quavato.aqnc.main.ArticleListFragment getFragment() {
        return fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read-and-clear under the lock: a pass that starts with flags 0x2 leaves 0, and a later
        // invalidateAll sets 0x2 again for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static FragmentMainArticleListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainArticleListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_main_article_list as this type and attaches
        // it to root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentMainArticleListBinding>inflate(inflater, R.layout.fragment_main_article_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainArticleListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainArticleListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_main_article_list, null, false), bindingComponent);
    }
    public static FragmentMainArticleListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainArticleListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any tag other than this exact string, a missing tag
        // included.
        if (!"layout/fragment_main_article_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainArticleListBinding(bindingComponent, view);
    }
}
