/*
 * Checks the app's data binding classes with real layouts. DataBindingUtil.setContentView inflates
 * activity_main into an activity and returns an ActivityMainBinding whose fields are the same view
 * objects the activity finds by id and which the root hands back through getBinding;
 * setClickListener sets or clears the listener on the clickable layout. bind() on a head_topic
 * layout inflated apart maps its fields, returns the stored binding on a second call, and throws
 * IllegalArgumentException for a plain View.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.quavato.aqnc.binding.ActivityMainBinding;
import net.quavato.aqnc.binding.HeadTopicBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The data binding stand-in with the app's mapper, bindings and layouts. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void setContentViewBindsTheInflatedViewsAndWiresClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityMainBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_main);

        // Tagged views (binding_N) and id-only views are the ones the activity shows.
        assertSame(activity.findViewById(R.id.activity_main_bottom_live_layout), binding.bottomLiveLayout);
        assertSame(activity.findViewById(R.id.activity_main_bottom_new_icon), binding.bottomNewIcon);
        assertSame(activity.findViewById(R.id.activity_main_fragment), binding.fragmentContainer);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

        List<Integer> clicked = new ArrayList<>();
        // Records the id of each clicked view; one click must give just the layout's own id, so
        // the listener is set once and receives that view.
        binding.setClickListener(v -> clicked.add(v.getId()));
        binding.bottomLiveLayout.performClick();
        assertEquals(Collections.singletonList(R.id.activity_main_bottom_live_layout), clicked);

        // Passing null must take the listener off the view, not leave the old one.
        binding.setClickListener(null);
        assertFalse(binding.bottomLiveLayout.hasOnClickListeners());
    }

    @Test
    public void bindFindsTheBindingByTheRootTagAndRejectsOtherViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // Inflated against a parent without attaching, so bind works on a root that is not on
        // screen.
        View root = LayoutInflater.from(activity).inflate(R.layout.head_topic, parent, false);

        HeadTopicBinding binding = DataBindingUtil.bind(root);
        assertSame(root.findViewById(R.id.activity_topic_detail), binding.detailImage);
        assertSame(root.findViewById(R.id.head_topic_description), binding.description);
        // A second bind returns the binding stored on the root.
        assertSame(binding, DataBindingUtil.bind(root));

        try {
            // A plain View carries no layout tag, so there is nothing to tell bind which binding
            // to build.
            DataBindingUtil.bind(new View(activity));
            fail("a view without a layout tag has no binding");
        } catch (IllegalArgumentException expected) {
        }
    }
}
