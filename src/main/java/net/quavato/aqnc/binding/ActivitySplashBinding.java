/*
 * Wraps the inflated splash layout so callers reach its image view through a typed field instead
 * of a lookup. Each static inflate or bind path ends in the constructor. The constructor maps the
 * view tree once, clears the root's marker tag and schedules a first rebind. A single dirty-flag
 * word drives the rebind cycle: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it. executeBindings writes nothing to the views, so the held activity
 * never changes what is shown.
 */
package net.quavato.aqnc.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import net.quavato.aqnc.R;

public class ActivitySplashBinding extends ViewDataBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id in the layout to its slot in the array that mapBindings builds; here the
     * image view goes to slot 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_splash_iv, 1);
    }
    // views
    public final android.widget.ImageView splashImage;
    private final android.widget.RelativeLayout rootLayout;
    // variables
    private net.quavato.aqnc.splash.SplashActivity activity;

    /**
     * Starts at -1L, all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivitySplashBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slot 1 the image view, found through sViewsWithIds. The count of
        // 2 sizes the array, so adding a view id to the map needs a larger count.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.splashImage = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that bind matched, then setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any earlier bits are dropped and exactly 0x2 remains; the
        // lock keeps this write from racing a pass that is reading the flags.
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
        // Only id 1 is accepted; any other id returns false, so the caller can tell the variable
        // does not belong to this layout. A value of another type throws ClassCastException at the
        // cast.
        switch (variableId) {
            case 1 :
                setActivity((net.quavato.aqnc.splash.SplashActivity) variable);
                return true;
        }
        return false;
    }

    /**
     * Only stores the reference; no dirty bit is set and no rebind is requested.
     */
    public void setActivity(net.quavato.aqnc.splash.SplashActivity activity) {
        this.activity = activity;
    }
    public net.quavato.aqnc.splash.SplashActivity getActivity() {
        return activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock, so a change arriving during a pass marks a
        // new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    public static ActivitySplashBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySplashBinding>inflate(inflater, R.layout.activity_splash, root, attachToRoot, bindingComponent);
    }
    public static ActivitySplashBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_splash, null, false), bindingComponent);
    }
    public static ActivitySplashBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySplashBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this string, including an untagged one, with a
        // RuntimeException naming the tag found.
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashBinding(bindingComponent, view);
    }
}
