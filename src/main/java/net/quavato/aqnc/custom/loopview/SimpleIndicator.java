/*
 * Draws a horizontal row of circles, one per page, and resizes or recolours them as pages scroll
 * and get selected. onCreate appends the circles and requests a layout, onMeasure sizes the view
 * to fit them, and onDraw paints each with its own paint. onScroll changes the radii of two
 * neighbouring circles during a swipe, and onSelect resets every circle so only one is large and
 * drawn with selectedPaint. All of these share the circles list, and onDestroy is the only place
 * it is emptied, so onDestroy must run before a second onCreate or the row doubles.
 */
package net.quavato.aqnc.custom.loopview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import net.quavato.aqnc.R;

/**
 * Circle indicator
 */
public class SimpleIndicator extends View implements Indicator {
    private ArrayList<Circle> circles;
    /**
     * Radius of the selected circle; it also fixes every circle's spacing and the view's height,
     * so it must be set before onCreate.
     */
    private float maxRadius;
    private float minRadius;
    private float space;
    private int color;
    private Paint paint;
    /**
     * paint draws unselected circles; selectedPaint draws the selected one in opaque white.
     */
    private Paint selectedPaint;

    public SimpleIndicator(Context context) {
        super(context);
        circles = new ArrayList<Circle>();
        init(null);
    }

    public SimpleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        circles = new ArrayList<Circle>();
        init(attrs);
    }

    public SimpleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circles = new ArrayList<Circle>();
        init(attrs);
    }

    private int DEFAULT_COLOR;
    /**
     * Both default radii are equal, so without attributes the circles never change size and only
     * the paint marks the selected one.
     */
    private float DEFAULT_MAX_RADIUS = 10f;
    private float DEFAULT_MIN_RADIUS = 10f;
    private float DEFAULT_SPACE = 26f;

    private void init(AttributeSet attrs) {
        DEFAULT_COLOR = Color.parseColor("#80ffffff");
        if (attrs != null) {
            // Attributes are read by index: 0 colour, 1 minimum radius, 2 maximum radius, 3 space;
            // each missing one falls back to its default.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LoopView);
            color = a.getColor(0, DEFAULT_COLOR);
            paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);

            selectedPaint = new Paint();
            selectedPaint.setColor(Color.parseColor("#FFFFFF"));
            selectedPaint.setAntiAlias(true);

            minRadius = a.getDimension(1, DEFAULT_MIN_RADIUS);
            maxRadius = a.getDimension(2, DEFAULT_MAX_RADIUS);
            space = a.getDimension(3, DEFAULT_SPACE);

            a.recycle();
        } else {
            color = DEFAULT_COLOR;
            paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);

            selectedPaint = new Paint();
            selectedPaint.setColor(Color.parseColor("#FFFFFF"));
            selectedPaint.setAntiAlias(true);

            minRadius = DEFAULT_MIN_RADIUS;
            maxRadius = DEFAULT_MAX_RADIUS;
            space = DEFAULT_SPACE;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is n × (2 × maxRadius + space), ignoring the parent's specs; with 3 circles,
        // radius 10 and space 26 that is 138 px, with height 20.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (circles.size() * maxRadius * 2 + circles.size() * space), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (maxRadius * 2), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Circle circle : circles) {
            canvas.drawCircle(circle.pointX, circle.pointY, circle.radius, circle.paint);
        }
    }

    @Override
    public void onAttach() {
        //Do nothing
    }

    @Override
    public void onDetach() {
        //Do nothing
    }

    @Override
    public void onCreate(int size) {
        // Centre x is maxRadius × (2i + 1) + space × i, so with radius 10 and space 26 the centres
        // are 10, 56 and 102; every circle starts at minRadius.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                Circle circle = new Circle(maxRadius * (2 * i + 1) + space * i, maxRadius, minRadius, selectedPaint);
                circles.add(circle);
            } else {
                Circle circle = new Circle(maxRadius * (2 * i + 1) + space * i, maxRadius, minRadius, paint);
                circles.add(circle);
            }
        }
        requestLayout();
    }

    @Override
    public void onScroll(int index, int direction, float ratio) {
        // Indexes past the list, as after onDestroy, are ignored.
        if (index < circles.size()) {
            // With maxRadius 12, minRadius 6 and ratio 0.25, the current circle shrinks to 10.5
            // and the next, wrapping from last to 0, grows to 7.5.
            if (direction == DIRECTION_RIGHT) {
                // Update left
                circles.get(ratio > 0 ? index : index - 1).radius = maxRadius - (maxRadius - minRadius) * ratio;
                // Update right
                circles.get(index == circles.size() - 1 ? 0 : index + 1).radius = minRadius + (maxRadius - minRadius) * ratio;
            } else if (direction == DIRECTION_LEFT) {
                // Update left
                circles.get(index).radius = maxRadius - (maxRadius - minRadius) * (1 - ratio);
                // Update right
                circles.get(index == 0 ? circles.size() - 1 : index - 1).radius = minRadius + (maxRadius - minRadius) * (1 - ratio);
            }
            // Only radii change, never positions, so a redraw is enough and no layout is needed.
            invalidate();
        }
    }

    @Override
    public void onSelect(int index) {
        // An index outside the list leaves every circle small and unselected.
        for (int i = 0; i < circles.size(); i++) {
            if (i == index) {
                circles.get(i).radius = maxRadius;
                circles.get(i).paint = selectedPaint;
            } else {
                circles.get(i).radius = minRadius;
                circles.get(i).paint = paint;
            }
        }
        invalidate();
    }

    @Override
    public void onDestroy() {
        // Only a redraw is requested here, so the measured width stays unchanged until onCreate
        // requests a layout.
        circles.clear();
        invalidate();
    }

    /**
     * Mutable holder whose radius and paint are changed in place by onScroll and onSelect.
     */
    private class Circle {
        public Circle(float pointX, float pointY, float radius, Paint paint) {
            this.pointX = pointX;
            this.pointY = pointY;
            this.radius = radius;
            this.paint = paint;
        }

        public float pointX;
        public float pointY;
        public float radius;
        public Paint paint;
    }
}
