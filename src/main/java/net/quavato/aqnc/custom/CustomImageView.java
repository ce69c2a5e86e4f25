/*
 * An image view that keeps an aspect ratio and draws a rounded or circular mask, a pressed tint
 * and a frame over its image, handing all of that to one CustomView helper. Each constructor reads
 * the styled attributes into the helper. onMeasure lets the helper rewrite the measure specs
 * before the normal measure runs. onDraw paints the mask over the image once it has been drawn,
 * and the public setters check their input before forwarding it to the helper.
 */
package net.quavato.aqnc.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import net.quavato.aqnc.R;

public class CustomImageView extends AppCompatImageView {

    private CustomView cfView;

    public CustomImageView(Context context) {
        super(context);
        initialize(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        cfView = new CustomView(this);
        // Attributes are read by position 0 to 9 within the CustomView styleable, and a missing
        // one takes the default given; for example, no aspect ratio yields 0, which turns the
        // ratio logic off.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomView);

        float aspectRatio = a.getFloat(0, 0f);
        int maskColor = a.getColor(1, Color.WHITE);
        float cornerRadius = a.getDimension(2, 0f);
        boolean roundAsCircle = a.getBoolean(3, false);
        int frameColor = a.getColor(4, Color.WHITE);
        float frameWidth = a.getDimension(5, 0f);
        float frameLeftWidth = a.getDimension(6, 0f);
        float frameTopWidth = a.getDimension(7, 0f);
        float frameRightWidth = a.getDimension(8, 0f);
        float frameBottomWidth = a.getDimension(9, 0f);

        cfView.initialize(aspectRatio,
                maskColor,
                cornerRadius,
                roundAsCircle,
                frameColor,
                frameWidth,
                frameLeftWidth,
                frameTopWidth,
                frameRightWidth,
                frameBottomWidth);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper must see the incoming specs first; its getters then return them adjusted to
        // the aspect ratio, or unchanged if no ratio applies.
        cfView.updateMeasureSpec(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(cfView.getWidthMeasureSpec(), cfView.getHeightMeasureSpec());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout editor preview shows the plain image without the mask.
        if (!isInEditMode()) {
            cfView.drawCanvasMask(canvas);
        }
    }

    //==============================================================================================
    // Aspect Ratio
    //==============================================================================================

    public void setAspectRatio(float aspectRatio) {
        // Ratios of zero or below are ignored, so this cannot switch a ratio off once it is set.
        if (aspectRatio > 0) {
            cfView.setAspectRatio(aspectRatio);
        }
    }

    //==============================================================================================
    // Corner Radius & Round as Circle
    //==============================================================================================

    public void setCornerRadius(float cornerRadius) {
        // Radii of 0.5 or less are ignored and the previous radius remains.
        if (cornerRadius > 0.5f) {
            cfView.setCornerRadius(cornerRadius);
        }
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        cfView.setRoundAsCircle(roundAsCircle);
    }

}
