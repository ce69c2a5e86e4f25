package net.quavato.aqnc.custom.loopview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Loop scroll ViewPager.<p/>
 * <p>
 * The scrolling and automatic scrolling effects can be edited through its public methods.
 */
public class LoopView extends ViewPager {
    private static final String TAG = "LoopView";
    /**
     * The auto scroll timer adds this to its delay.
     */
    public static final int DEFAULT_SCROLL_TIME = 250;

    private PagerAdapter adapter;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LoopView(Context context) {
        this(context, null);
    }

    private final LoopPagerObserver observer = new LoopPagerObserver();
    private final CompoundPageChangeListener pageListener = new CompoundPageChangeListener();

    /**
     * Must be called before setIndicator, setCurrentItem or getCurrentItem, which all use the
     * adapter or wrapper. A later call moves the one observer and page change listener over.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        wrapper = new PagerAdapterWrapper(adapter);
        super.setAdapter(wrapper);
        removeOnPageChangeListener(pageListener);
        addOnPageChangeListener(pageListener);
    }

    private final Interpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();
    private FixedSpeedScroller scroller;
    private int scrollTime = DEFAULT_SCROLL_TIME;

    /**
     * Modify the scrolling time.
     * @param duration Scrolling time (ms).
     */
    public void setScrollTime(int duration) {
        setScrollTime(duration, DEFAULT_INTERPOLATOR);
    }

    /**
     * Modify the scrolling time and interpolator.
     * @param duration Scrolling time (ms).
     * @param interpolator Interpolator for scrolling.
     */
    public void setScrollTime(int duration, Interpolator interpolator) {
        // ViewPager keeps its scroller in a private field, so it is replaced by reflection. If the
        // field can't be found or set, the stack trace is printed and both the scroller and
        // scrollTime stay as they were.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new FixedSpeedScroller(getContext(), interpolator);
            scroller.setScrollDuration(duration);
            field.set(this, scroller);
            // setAutoScroll reads this when it is called, so set the scroll time before the auto
            // scroll.
            scrollTime = duration;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The PagerAdapter wrapper.
     */
    private class PagerAdapterWrapper extends PagerAdapter {
        private PagerAdapter adapter;

        public PagerAdapterWrapper(PagerAdapter adapter) {
            if (adapter == null) {
                throw new NullPointerException("pager adapter is null");
            }

            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            if (count > 1) {
                return count + 2; // Concat head and tail of circle
            }
            return count;// Only 1 element, no need to scroll
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The wrapped adapter's instantiateItem has to return the page view itself.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wrapper pages 1 and count+1 map to the same adapter position, so the adapter can be
            // asked for one position twice and has to return a separate view each time.
            return adapter.instantiateItem(container, toAdapterPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, wrapper.toAdapterPosition(position), object);
            if (position == getCount() - 1) {
                System.gc();
            }
        }

        /**
         * Translate position to show correct element
         *
         * @param position The page position.
         * @return The corresponding adapter position.
         */
        public int toAdapterPosition(int position) {
            int count = adapter.getCount();
            if (count <= 1) {
                return 0;
            } else {
                // Shifts past the head page and wraps. With 3 items: 0→2, 1→0, 2→1, 3→2, 4→0.
                // Java's % keeps the sign, so -1 needs the +count.
                int newPosition = (position - 1) % count;
                if (newPosition < 0) {
                    return newPosition + count;
                } else {
                    return newPosition;
                }
            }
        }

        /**
         * Not wrapped: an input equal to the item count maps to the tail page, which auto scroll
         * relies on.
         */
        public int toWrapperPosition(int position) {
            return position + 1;// Add a head
        }
    }

    /**
     * The scroll timer.
     */
    private class AutoScrollTimer extends CountDownTimer {
        public AutoScrollTimer(int delay) {
            super(delay, delay);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Do nothing
        }

        @Override
        public void onFinish() {
            // getCurrentItem gives the adapter position and setCurrentItem adds the head back.
            // With 3 items on the last one: 2+1=3 → wrapper page 4, the tail copy, and the idle
            // handler then jumps to page 1.
            LoopView.this.setCurrentItem(LoopView.this.getCurrentItem() + 1);
            LoopView.this.timer.start();
        }
    }

    /**
     * Page change listener that updates the indicator and the auto scroll timer.
     */
    private class CompoundPageChangeListener implements OnPageChangeListener {
        /**
         * Offset from the previous callback, used to tell the direction; -1 before any scroll.
         */
        private float lastValue = -1f;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (LoopView.this.indicator != null) {
                // Indicator positions are adapter positions.
                position = wrapper.toAdapterPosition(position);

                // An offset back at 0 right after values near 1 means a rightward move settled on
                // the next page.
                if (positionOffset == 0 && lastValue > 0.9) { // Page selected
                    LoopView.this.indicator.onScroll(position, Indicator.DIRECTION_RIGHT, positionOffset);
                    lastValue = 1f;
                } else if (lastValue > positionOffset) { // Turn to left
                    // Reported as 1 - offset so the ratio grows as the leftward move proceeds.
                    LoopView.this.indicator.onScroll(position, Indicator.DIRECTION_LEFT, 1 - positionOffset);
                    lastValue = positionOffset;
                } else if (lastValue < positionOffset && positionOffset > 0) { // Turn to right
                    LoopView.this.indicator.onScroll(position, Indicator.DIRECTION_RIGHT, positionOffset);
                    lastValue = positionOffset;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (LoopView.this.indicator != null) {
                LoopView.this.indicator.onSelect(wrapper.toAdapterPosition(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Stop the auto scroll timer while dragged, restart it when idle
            if (timer != null) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // setAutoScroll only creates the timer. It first starts here or in
                    // dataSetChanged.
                    timer.start();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    timer.cancel();
                }
            }

            // The raw ViewPager position is needed, since the overridden getCurrentItem hides the
            // padding pages.
            int current = LoopView.super.getCurrentItem();
            if (state == ViewPager.SCROLL_STATE_IDLE && (current == 0 || current == wrapper.getCount() - 1)) {
                // Once settled on a padding page, jump without animation to the real page with the
                // same item. With 3 items, page 4 → adapter 0 → page 1, and page 0 → adapter 2 →
                // page 3.
                LoopView.this.setCurrentItem(wrapper.toAdapterPosition(current), false);
            }
        }
    }

    /**
     * Rebuilds the wrapper, indicator and position whenever the wrapped adapter's data changes.
     */
    private class LoopPagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            dataSetChanged();
            System.gc();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataSetChanged();
            System.gc();
        }
    }

    private Indicator indicator;
    private PagerAdapterWrapper wrapper;

    /**
     * Set an extra indicator for scroller.
     *
     * @param indicator The indicator.
     */
    public void setIndicator(Indicator indicator) {
        // Requires setAdapter first; the indicator is built from the current item count.
        this.indicator = indicator;
        this.indicator.onCreate(adapter.getCount());
    }

    private AutoScrollTimer timer;

    /**
     * Set automatic scrolling.
     *
     * @param delay The delay to next scroll.
     */
    public void setAutoScroll(int delay) {
        // The span includes the scroll animation, so delay is the pause after a page settles. A
        // delay of 3000 with the default 250 gives 3250 ms. The timer is not started here.
        timer = new AutoScrollTimer(scrollTime + delay);
    }

    /**
     * The auto scroll timer stops while the view is off screen and runs again when it is back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Set the current item by its adapter position.
     *
     * @param item         The item position in the adapter.
     * @param smoothScroll Whether scroll the view smoothly.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Takes an adapter position; the head page is added here. Code inside this class calls it
        // with adapter positions too.
        super.setCurrentItem(wrapper.toWrapperPosition(item), smoothScroll);
    }

    /**
     * Get the current position which starts to count from 0 instead of 1. With the wrapper
     * setting, the counter in ViewPager would be shift right once.
     *
     * @return The current position.
     */
    @Override
    public int getCurrentItem() {
        // Returns an adapter position; padding pages map to the item they show.
        return wrapper.toAdapterPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(wrapper.toWrapperPosition(item));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the pager to its tallest attached child, measuring each with an unbounded height.
        // With no children the height is 0.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * On data set changed
     */
    private void dataSetChanged() {
        // The wrapper is notified of every change, down to no items, as ViewPager requires.
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }

        if (indicator != null) {
            // SimpleIndicator appends in onCreate, so onDestroy has to clear the old circles first
            // or they would be duplicated.
            indicator.onDestroy();
            indicator.onCreate(adapter.getCount());
        }

        if (timer != null) {
            timer.start();
        }
        // Adapter position 0, which is wrapper page 1.
        setCurrentItem(0);// Reset view position
    }

    //////Start dragging early on mostly horizontal moves//////////
    private static final float SCROLL_RATE_X = 0.5f; // Allowable range of horizontal sliding
    private static final float SCROLL_RATE_Y = 0.5f; // Allowable range of vertical sliding

    /**
     * Touch state kept here alongside ViewPager's own private drag state.
     */
    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mIsBeingDragged;
    private int mActivePointerId = -1;

    /**
     * Update the dragged status
     */
    private void startDragging(float x, float y) {
        // Distances are from the previous move event, because onInterceptTouchEvent stores the
        // last point after each call.
        float yDiff = Math.abs(y - mLastMotionY);
        float xDiff = Math.abs(x - mLastMotionX);

        // With a touch slop of 16 px, an x move over 8 px that is also more than half the y move
        // starts the drag.
        if (xDiff > mTouchSlop * SCROLL_RATE_X && xDiff > yDiff * SCROLL_RATE_Y) {
            try {
                // Sets ViewPager's private drag flag, scroll state and scrolling cache, so later
                // move events are handled as a drag. Any reflection failure is printed and the
                // gesture is left to ViewPager.
                Field isBeingDragged = ViewPager.class.getDeclaredField("mIsBeingDragged");
                isBeingDragged.setAccessible(true);
                isBeingDragged.setBoolean(this, true);

                Method setScrollState = ViewPager.class.getDeclaredMethod("setScrollState", int.class);
                setScrollState.setAccessible(true);
                setScrollState.invoke(this, SCROLL_STATE_DRAGGING);

                Method setScrollingCacheEnabled = ViewPager.class.getDeclaredMethod("setScrollingCacheEnabled", boolean.class);
                setScrollingCacheEnabled.setAccessible(true);
                setScrollingCacheEnabled.invoke(this, true);

                // Keeps an enclosing parent from taking the gesture once the pager is dragging.
                requestParentDisallowInterceptTouchEvent(true);
                mIsBeingDragged = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ViewPager handles the event first and its result is returned unchanged.
        boolean superResult = super.onInterceptTouchEvent(ev);
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex >= 0) {
                    startDragging(ev.getX(pointerIndex), ev.getY(pointerIndex));
                    mLastMotionX = ev.getX(pointerIndex);
                    mLastMotionY = ev.getY(pointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                mIsBeingDragged = false;
                // Tracks only the first pointer of the gesture.
                mActivePointerId = ev.getPointerId(0);
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex >= 0) {
                    mLastMotionX = ev.getX(pointerIndex);
                    mLastMotionY = ev.getY(pointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
        }
        return superResult;
    }

    /**
     * On touch event. Delegates to ViewPager.
     *
     * @param ev A motion event.
     * @return True if completed the event. False otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Delegates parent to ignore touch events
     *
     * @param disallowIntercept Shall parent ignore.
     */
    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
