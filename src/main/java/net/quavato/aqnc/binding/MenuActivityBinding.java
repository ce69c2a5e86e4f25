/*
 * Binds the activity_menu layout to a MenuActivity so taps on the back image reach that activity.
 * The constructor pulls the container, back image and recycler out of the inflated tree and
 * schedules a first rebind. Setting the activity raises a dirty bit. executeBindings later takes
 * the bits under the lock and, if any are set, points one reused ClickHandler at the current
 * activity and attaches it to the back image. The inflate overloads either use DataBindingUtil or
 * inflate directly and go through bind, which checks the root tag first.
 */
package net.quavato.aqnc.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;

import net.quavato.aqnc.R;
import net.quavato.aqnc.menu.MenuActivity;

public class MenuActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the recycler is found by id, and its slot, 2, is where the constructor reads it
        // from the array.
        sViewsWithIds.put(R.id.activity_menu_rv, 2);
    }

    public final ImageView backButton;

    public final LinearLayout container;

    public final EasyRecyclerView menuRecycler;
    private MenuActivity menuActivity;
    private ClickHandler mClickListener;
    /**
     * Bit 0x1 marks a new activity and 0x2 a full rebind; -1 keeps every bit set until the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public MenuActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 container, 1 back image, 2 recycler.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.menuRecycler = (EasyRecyclerView) bindings[2];

        setRootTag(root);
        // Makes the first executeBindings run even if no activity is ever set, leaving the back
        // image with a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops a pending 0x1, which loses nothing since executeBindings treats
            // either bit the same.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            // Id 1 is the only variable; other ids return false, and a value that is not a
            // MenuActivity fails the cast.
            case 1:
                setMenuActivity((net.quavato.aqnc.menu.MenuActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMenuActivity(net.quavato.aqnc.menu.MenuActivity _menuActivity) {

        this.menuActivity = _menuActivity;
        synchronized(this) {
            // Example: fresh flags 0x2 become 0x3, and the next pass sees 0x3 & 0x3 != 0 and
            // rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.menu.MenuActivity getMenuActivity() {
        return menuActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing under one lock means a setter running after this line marks a new
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickHandler clickListenerFinishActivity = null;
        net.quavato.aqnc.menu.MenuActivity menuActivity = this.menuActivity;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no activity the listener stays null, so the back image's listener is
                // cleared.
                if (menuActivity != null) {
                    ClickHandler handler = mClickListener;
                    // Created on first need and then reused; withActivity only retargets it.
                    clickListenerFinishActivity = (handler == null) ? (mClickListener = new ClickHandler()) : handler;
                    clickListenerFinishActivity = clickListenerFinishActivity.withActivity(menuActivity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(clickListenerFinishActivity);
        }
    }

    public static MenuActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MenuActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MenuActivityBinding)DataBindingUtil
 .inflate(inflater, net.quavato.aqnc.R.layout.activity_menu, root, attachToRoot, bindingComponent);
    }
    public static MenuActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MenuActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(net.quavato.aqnc.R.layout.activity_menu, null, false), bindingComponent);
    }
    public static MenuActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MenuActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout, naming the tag found in the exception.
        if (!"layout/activity_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MenuActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): menuActivity
        flag 1 (0x2L): null
        flag mapping end*/
    // Forwards clicks to the bound activity
public static class ClickHandler implements android.view.View.OnClickListener {
        private net.quavato.aqnc.menu.MenuActivity activity;
        public ClickHandler withActivity(net.quavato.aqnc.menu.MenuActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onClick(arg0); 
        }
}
}
