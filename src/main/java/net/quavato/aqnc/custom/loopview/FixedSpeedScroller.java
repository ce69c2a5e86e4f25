package net.quavato.aqnc.custom.loopview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Fixed speed scroller
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Used for every scroll, whatever duration the caller asks for; 250 ms matches LoopView's
     * default.
     */
    private int duration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored in favour of the fixed one
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The overload without a duration also uses the fixed one.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Modify the scrolling time.
     * @param duration Scrolling time(ms).
     */
    public void setScrollDuration(int duration) {
        this.duration = duration;
    }
}
