/*
 * Connects the topic screen's layout to typed view fields and forwards taps on its back and action
 * buttons to the activity. setActivity stores the activity, sets dirty bit 0x1 and requests a
 * rebind. When bit 0x1 or 0x2 is set, executeBindings wraps the activity in a reused
 * TopicClickListener and installs it on both buttons. The nested listener holds the activity and
 * passes the tapped view to its onClick. All inflate and bind paths end in the constructor, which
 * maps the views, clears their marker tags and schedules the first pass.
 */
package net.quavato.aqnc.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import net.quavato.aqnc.R;

public class ActivityTopicBinding extends ViewDataBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the recycler view is looked up by id, at slot 3. Slots 1 and 2, the two buttons,
        // are not in this map, so mapBindings fills them from tags on those views, and the
        // constructor then clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_topic_recycler, 3);
    }
    // views
    public final android.widget.ImageView backButton;
    public final android.widget.LinearLayout rootLayout;
    public final com.jude.easyrecyclerview.EasyRecyclerView recyclerView;
    public final android.widget.ImageView actionButton;
    // variables
    private net.quavato.aqnc.topic.TopicActivity activity;
    // listeners
    private net.quavato.aqnc.binding.ActivityTopicBinding.TopicClickListener topicClickListener;

    /**
     * All bits set at start keeps hasPendingBindings true until the constructor's invalidateAll
     * narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivityTopicBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array of 4 slots: 0 is the root, 1 the back button, 2 the action button and 3 the
        // recycler view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (com.jude.easyrecyclerview.EasyRecyclerView) bindings[3];
        this.actionButton = (android.widget.ImageView) bindings[2];
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites the flags with 0x2 and drops any pending 0x1. Both bits fall inside
                // the 0x3 mask that executeBindings tests, so the listeners are still reapplied.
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
        // Id 1 routes to setActivity and returns true; any other id returns false and changes
        // nothing.
        switch (variableId) {
            case 1 :
                setActivity((net.quavato.aqnc.topic.TopicActivity) variable);
                return true;
        }
        return false;
    }

    public void setActivity(net.quavato.aqnc.topic.TopicActivity activity) {
        this.activity = activity;
        // The bit is set under the lock before notifyPropertyChanged and requestRebind, so the
        // pass they trigger sees it. For example, flags of 0 become 0x1, and 0x1 & 0x3 is nonzero.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.quavato.aqnc.topic.TopicActivity getActivity() {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once into a local, so the null test and the listener use the same
        // reference even if setActivity runs meanwhile.
        net.quavato.aqnc.topic.TopicActivity activityJavaLangObjectNull = activity;
        net.quavato.aqnc.binding.ActivityTopicBinding.TopicClickListener activityTopicClickListenerJavaLangObjectNull = null;

        // With a null activity this branch leaves the listener null, so the block below clears the
        // click listener on both buttons.
        if ((dirtyFlags & 0x3L) != 0) {

                if (activityJavaLangObjectNull != null) {
                    // read activity::onClick
                    activityTopicClickListenerJavaLangObjectNull = (((topicClickListener == null) ? (topicClickListener = new net.quavato.aqnc.binding.ActivityTopicBinding.TopicClickListener()) : topicClickListener).withActivity(activityJavaLangObjectNull));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both buttons share one listener, so the activity's onClick has to tell them apart by
            // the view it receives.
            this.backButton.setOnClickListener(activityTopicClickListenerJavaLangObjectNull);
            this.actionButton.setOnClickListener(activityTopicClickListenerJavaLangObjectNull);
        }
    }

    /**
     * Created lazily on the first pass that has an activity and kept in topicClickListener, so
     * later passes only retarget the same object.
     */
    public static class TopicClickListener implements android.view.View.OnClickListener{
        private net.quavato.aqnc.topic.TopicActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            // The binding installs this listener only after withActivity returned it for a
            // non-null activity.
            this.value.onClick(arg0); 
        }
        public net.quavato.aqnc.binding.ActivityTopicBinding.TopicClickListener withActivity(net.quavato.aqnc.topic.TopicActivity value) {
            this.value = value;
            // Returns null for a null activity so the caller installs no listener; the stored
            // field is overwritten either way.
            return value == null ? null : this;
        }
        
    }
    public static ActivityTopicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTopicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTopicBinding>inflate(inflater, R.layout.activity_topic, root, attachToRoot, bindingComponent);
    }
    public static ActivityTopicBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTopicBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_topic, null, false), bindingComponent);
    }
    public static ActivityTopicBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTopicBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws before the constructor touches the views.
        if (!"layout/activity_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTopicBinding(bindingComponent, view);
    }
}
