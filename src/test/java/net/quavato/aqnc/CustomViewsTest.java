/*
 * Tests LoopView, the home banner, and LoadingAnimationView in a bare Activity. The banner test
 * feeds scroll positions through a subclass to check the direction its indicator is told, then
 * puts it on screen with auto-scroll over a three-page adapter to check that it moves, stops while
 * detached and still lays out with no pages. The animation test compares the threads alive before
 * and after show and hide to check that a second show leaves a single timer and that taking the
 * view off screen ends it. Pages is an adapter whose count the test changes before
 * notifyDataSetChanged.
 */
package net.quavato.aqnc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.quavato.aqnc.custom.LoadingAnimationView;
import net.quavato.aqnc.custom.loopview.Indicator;
import net.quavato.aqnc.custom.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home banner's LoopView and the loading dialogs' animation, which the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    @Test
    public void bannerTellsScrollDirectionsFollowsItsDataAndPausesAutoScrollOffScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pages pages = new Pages();
        Banner banner = new Banner(activity);
        banner.setAdapter(pages);
        final List<Integer> directions = new ArrayList<>();
        banner.setIndicator(new Indicator() {
            public void onAttach() { }
            public void onDetach() { }
            public void onCreate(int size) { }
            public void onScroll(int currentIndex, int direction, float ratio) {
                directions.add(direction);
            }
            public void onSelect(int curIndex) { }
            public void onDestroy() { }
        });
        // to the right up to the next page, then back to the left
        for (float offset : new float[]{0.5f, 0.95f}) banner.scrolled(1, offset);
        banner.scrolled(2, 0f);
        for (float offset : new float[]{0.8f, 0.6f}) banner.scrolled(1, offset);
        int r = Indicator.DIRECTION_RIGHT, l = Indicator.DIRECTION_LEFT;
        assertEquals(java.util.Arrays.asList(r, r, r, l, l), directions);

        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        screen.addView(banner, new FrameLayout.LayoutParams(480, 200));
        // A 100 ms period: after layout, 400 ms of main-looper time spans several periods, so the
        // item must have left 0.
        banner.setAutoScroll(100);
        pages.count = 3;
        pages.notifyDataSetChanged();
        layOut(screen);
        idleFor(400);
        assertTrue(banner.getCurrentItem() != 0);
        // off screen the banner stays where it is
        screen.removeView(banner);
        // Detached, the item read now must hold through another 500 ms.
        int shown = banner.getCurrentItem();
        idleFor(500);
        assertEquals(shown, banner.getCurrentItem());

        // data down to no pages still lays out (ViewPager throws on a count it was not told of)
        screen.addView(banner, new FrameLayout.LayoutParams(480, 200));
        // The count drops to zero on a banner that showed three pages; notify then layout must not
        // throw.
        pages.count = 0;
        pages.notifyDataSetChanged();
        layOut(screen);
    }

    @Test
    public void loadingAnimationHidesBeforeShowingAndASecondShowLeavesOneTimerThatEndsOffScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingAnimationView animation = new LoadingAnimationView(activity);
        activity.setContentView(animation);
        // A snapshot of live threads; threads that appear later and carry the "pool-" name given
        // by Executors' default thread factory are taken as the animation's timers.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // hide before any show must not fail, and two shows in a row must leave one timer, as
        // checked further down.
        animation.hide();
        animation.show();
        animation.show();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) timers.add(thread);
        }
        animation.hide();
        shadowOf(Looper.getMainLooper()).idle();
        // After hide and 300 ms of real time, nothing more is posted to the main looper and the
        // view is GONE.
        Thread.sleep(300);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(View.GONE, animation.getVisibility());

        // taken off the screen, the view keeps no thread
        ((ViewGroup) animation.getParent()).removeView(animation);
        // Only one new timer may have started across both shows.
        assertEquals(1, timers.size());
        // Waits up to 2 s for the timer to end after the view is removed.
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }

    /** Hands scroll positions to the banner as its ViewPager does while a page moves. */
    private static class Banner extends LoopView {
        Banner(Context context) {
            super(context);
        }

        /**
         * Hands a position and fraction to onPageScrolled with a pixel offset of 0, which is all
         * the direction test needs.
         */
        void scrolled(int position, float offset) {
            onPageScrolled(position, offset, 0);
        }
    }

    private static class Pages extends PagerAdapter {
        /**
         * Left mutable: the test sets it and then calls notifyDataSetChanged so the banner reads
         * the new count.
         */
        int count = 3;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText("page " + position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Measures and lays out at a fixed 480 by 800 so the pager has a size and takes up the
     * adapter's current count.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Advances the main looper's clock by the given time, running the delayed posts that fall due
     * in it.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
