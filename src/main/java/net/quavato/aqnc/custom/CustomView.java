/*
 * Holds the measuring and drawing logic for a host view: it rewrites measure specs so that one
 * side follows the other through an aspect ratio, and it paints a mask, a pressed tint and a frame
 * onto the host's canvas. The host calls initialize with its attribute values, then from onMeasure
 * calls updateMeasureSpec followed by the two spec getters, and calls drawCanvasMask after its own
 * content is drawn. Setting the ratio requests a layout, while the drawing setters invalidate the
 * host.
 */
package net.quavato.aqnc.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unused")
public class CustomView {

    //==============================================================================================
    // Static Helper Methods
    //==============================================================================================

    private static boolean shouldAdjustSpec(int spec) {
        // True when the layout dimension is WRAP_CONTENT or 0, which is the value of
        // MeasureSpec.UNSPECIFIED, so a zero-sized layout side is also derived from the ratio.
        return spec == View.MeasureSpec.UNSPECIFIED || spec == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    //==============================================================================================
    // Member Variables
    //==============================================================================================

    private View view;

    // aspect ratio
    private float aspectRatio;
    /**
     * Holds a measure spec rather than a pixel size: either the incoming spec or the EXACTLY spec
     * built from the ratio.
     */
    private int width;
    private int height;

    // mask
    private int maskColor = Color.TRANSPARENT;
    private float cornerRadius = 0f;
    private boolean roundAsCircle = false;

    // frame
    private int frameColor = Color.TRANSPARENT;
    private float frameWidth = 0f;
    private float leftFrameWidth = 0f;
    private float topFrameWidth = 0f;
    private float rightFrameWidth = 0f;
    private float bottomFrameWidth = 0f;

    // helpers
    private RectF bounds = new RectF();
    /**
     * A single mutable paint is shared by every drawing step, and each step sets the color, style,
     * stroke and transfer mode it needs.
     */
    private Paint paint = new Paint();
    /**
     * DST_OUT clears the destination wherever the source is drawn; here it cuts the shape out of
     * the filled mask.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * Only setPressed changes this, and drawCanvasMask adds the tint only when it is true and the
     * host is clickable.
     */
    private boolean isPressed = false;

    public CustomView(View view) {
        this.view = view;
    }

    //==============================================================================================
    // Initialize Methods
    //==============================================================================================

    public void initialize(float aspectRatio,
                           int maskColor,
                           float cornerRadius,
                           boolean roundAsCircle,
                           int frameColor,
                           float frameWidth,
                           float leftFrameWidth,
                           float topFrameWidth,
                           float rightFrameWidth,
                           float bottomFrameWidth) {
        this.aspectRatio = aspectRatio;

        this.maskColor = maskColor;
        this.cornerRadius = cornerRadius;
        this.roundAsCircle = roundAsCircle;

        this.frameColor = frameColor;
        this.frameWidth = frameWidth;
        this.leftFrameWidth = leftFrameWidth;
        this.topFrameWidth = topFrameWidth;
        this.rightFrameWidth = rightFrameWidth;
        this.bottomFrameWidth = bottomFrameWidth;
    }

    //==============================================================================================
    // On Measure Helpers
    //==============================================================================================

    public void updateMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        width = widthMeasureSpec;
        height = heightMeasureSpec;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
        int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();

        // Derive the wrap-content side from the other side and the aspect ratio
        if (!(aspectRatio <= 0) && layoutParams != null) {
            if (shouldAdjustSpec(layoutParams.height)) {
                int contentWidth = View.MeasureSpec.getSize(width) - horizontalPadding;
                // For example, a 300px width spec with 10px padding on each side and a ratio of
                // 1.5 gives 280 / 1.5 + 0 vertical padding = 186.67, truncated to 186. resolveSize
                // then caps it by the parent's height spec, so AT_MOST 150 yields 150.
                float adjustedHeight = contentWidth / aspectRatio + verticalPadding;
                height = View.MeasureSpec.makeMeasureSpec(
                        View.resolveSize((int) adjustedHeight, height),
                        View.MeasureSpec.EXACTLY);
            } else if (shouldAdjustSpec(layoutParams.width)) {
                int contentHeight = View.MeasureSpec.getSize(height) - verticalPadding;
                // This is the mirror case: a content height of 200 at ratio 1.5 gives 300, plus
                // the horizontal padding.
                float adjustedWidth = contentHeight * aspectRatio + horizontalPadding;
                width = View.MeasureSpec.makeMeasureSpec(
                        View.resolveSize((int) adjustedWidth, width),
                        View.MeasureSpec.EXACTLY);
            }
        }
    }

    //==============================================================================================
    // On Draw Canvas Helpers
    //==============================================================================================

    public void drawCanvasMask(Canvas canvas) {
        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());

        // Use off-screen canvas to fill mask
        paint.setAntiAlias(true);
        paint.setXfermode(null);
        paint.setColor(maskColor);
        // The off-screen layer keeps the DST_OUT erase below confined to mask pixels, leaving the
        // image underneath intact. restoreToCount(saved) at the end composites the layer back.
        int saved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // Without a circle or a radius above 0.5 nothing is filled, so no mask color appears.
        if (roundAsCircle || cornerRadius > 0.5f) {
            paint.setColor(maskColor);
            // The whole canvas is filled with the mask color and then the shape is erased, which
            // leaves color only outside the circle or rounded rectangle.
            canvas.drawRect(bounds, paint);
            paint.setXfermode(xfermode);
            if (roundAsCircle) {
                // The circle is centered in bounds, with half the shorter side as its radius; for
                // example, 300×200 gives radius 100 at (150, 100).
                canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, Math.min(bounds.width(),
                        bounds.height()) / 2, paint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
            paint.setXfermode(null);
        }
        if (view.isClickable() && isPressed) {
            paint.setColor(Color.BLACK);
            // Black at alpha 32 of 255 darkens the pressed shape slightly. Calling setAlpha after
            // setColor keeps the black but replaces its alpha.
            paint.setAlpha(32);
            int overlaySaved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                    Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            if (roundAsCircle) {
                canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, Math.min(bounds.width(),
                        bounds.height()) / 2, paint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
            canvas.restoreToCount(overlaySaved);
        }

        // Draw frame
        paint.setColor(frameColor);
        // The stroke is centered on the bounds edge, which is the canvas border, so its outer half
        // lies outside the layer.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(frameWidth);
        // A circle outline is drawn whenever roundAsCircle is set, using frameWidth as the stroke
        // even when that width is 0. Otherwise a uniform width above 0.5 takes precedence over the
        // per-side widths.
        if (roundAsCircle) {
            canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, Math.min(bounds.width(),
                    bounds.height()) / 2, paint);
        } else if (frameWidth > 0.5f) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        } else {
            // Each side line stops cornerRadius short of the corners so it stays clear of the
            // rounding; for example, radius 10 on a 300px wide canvas runs the top line from 10 to
            // 290.
            if (leftFrameWidth > 0.5f) {
                paint.setStrokeWidth(leftFrameWidth);
                canvas.drawLine(bounds.left, bounds.top + bounds.top + Math.max(0f, cornerRadius),
                        bounds.left, bounds.bottom - cornerRadius, paint);
            }
            if (rightFrameWidth > 0.5f) {
                paint.setStrokeWidth(rightFrameWidth);
                canvas.drawLine(bounds.right,
                        bounds.top + bounds.top + Math.max(0f, cornerRadius),
                        bounds.right, bounds.bottom - cornerRadius, paint);
            }
            if (topFrameWidth > 0.5f) {
                paint.setStrokeWidth(topFrameWidth);
                canvas.drawLine(bounds.left + cornerRadius, bounds.top, bounds.right - cornerRadius,
                        bounds.top, paint);
            }
            if (bottomFrameWidth > 0.5f) {
                paint.setStrokeWidth(bottomFrameWidth);
                canvas.drawLine(bounds.left + cornerRadius, bounds.bottom, bounds.right -
                        cornerRadius, bounds.bottom, paint);
            }
        }
        canvas.restoreToCount(saved);
        // The paint goes back to fill mode, zero stroke and the mask color. The next call's
        // drawRect needs a fill paint, and the start of this method resets the color and transfer
        // mode but not the style.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0f);
        paint.setColor(maskColor);
    }

    //==============================================================================================
    // Getters & Setters
    //==============================================================================================

    // aspect ratio

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // The ratio changes the measured size, so a new layout pass is needed rather than just a
        // redraw.
        view.requestLayout();
    }

    public int getWidthMeasureSpec() {
        return width;
    }

    public int getHeightMeasureSpec() {
        return height;
    }

    // mask

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        view.invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        view.invalidate();
    }

    public boolean isRoundAsCircle() {
        return roundAsCircle;
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        view.invalidate();
    }

    public void setPressed(boolean pressed) {
        this.isPressed = pressed;
        view.invalidate();
    }

}
