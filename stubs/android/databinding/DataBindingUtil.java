// Stands in for the Android data binding runtime library (android.databinding), which no registry
// serves. Only the members that the app calls are here.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Inflates or binds layouts and returns their generated bindings, found through the project's
 * DataBinderMapper by layout id or by the root's "layout/NAME_0" tag.
 */
public class DataBindingUtil {
    /**
     * The project's mapper, android.databinding.DataBinderMapper, loaded by name as the real
     * library loads its generated mapper, so this class compiles without the app's bindings.
     */
    private static final Mapper sMapper = new Mapper();
    /** The app sets no component of its own, so bindings get null. */
    private static final DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    /**
     * Inflates layoutId and binds it. When the view is attached to parent, the layout's root is
     * the last child that the inflation added to parent.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    /**
     * Returns the binding already on root, or makes one for the layout named by root's tag.
     * Throws IllegalArgumentException when the tag names no bound layout.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = sMapper.getLayoutId((String) tagObj);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    /** The binding stored on view by its binding's setRootTag, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    /** Sets layoutId as the activity's content and binds the view it added to android.R.id.content. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
                                                               DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
                                                                 int startChildren, int layoutId) {
        final int endChildren = parent.getChildCount();
        final int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        @SuppressWarnings("unchecked")
        T binding = (T) sMapper.getDataBinder(component, children, layoutId);
        return binding;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    /** Calls the project's DataBinderMapper, which is loaded on first use. */
    private static final class Mapper {
        private Object mapper;
        private Method bindView;
        private Method bindViews;
        private Method layoutId;

        private synchronized void load() {
            if (mapper != null) {
                return;
            }
            try {
                Class<?> type = Class.forName("android.databinding.DataBinderMapper");
                bindView = type.getDeclaredMethod("getDataBinder", DataBindingComponent.class, View.class, int.class);
                bindViews = type.getDeclaredMethod("getDataBinder", DataBindingComponent.class, View[].class, int.class);
                layoutId = type.getDeclaredMethod("getLayoutId", String.class);
                bindView.setAccessible(true);
                bindViews.setAccessible(true);
                layoutId.setAccessible(true);
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                mapper = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("android.databinding.DataBinderMapper is missing", e);
            }
        }

        /** Invokes method of the loaded mapper; load() must have run, so the method is set. */
        private Object call(Method method, Object... args) {
            try {
                return method.invoke(mapper, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            load();
            return (ViewDataBinding) call(bindView, component, view, layoutId);
        }

        ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            load();
            load();
            return (ViewDataBinding) call(bindViews, component, views, layoutId);
        }

        int getLayoutId(String tag) {
            load();
            return (Integer) call(layoutId, tag);
        }
    }
}
