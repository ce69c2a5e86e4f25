/*
 * Draws the image as the base ImageView would into an offscreen bitmap the size of the whole view,
 * then paints only a circle of that bitmap onto the real canvas through a shader.
 */
package net.quavato.aqnc.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that shows its drawable cropped to the largest centred circle (the user avatar).
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused by every draw; each onDraw replaces its shader, and anti-aliasing smooths the
     * circle's edge.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A positive content size also makes the full view size positive, which
        // Bitmap.createBitmap below requires.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        // The drawable is drawn as the ImageView would draw it, then shown through a circle.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        super.onDraw(new Canvas(bitmap));
        // The bitmap spans the whole view from the same origin, so shader pixels line up with view
        // coordinates without a matrix.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Centred inside the padding with a radius of half the shorter side: a 120 by 80 content
        // area gives radius 40.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, paint);
    }
}
