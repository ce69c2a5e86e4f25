// Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview); the served 1.2.4 has no
// onOutsidePhotoTap, which the app overrides. Reports taps on an ImageView as on
// the shown photo or outside it.
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        /** A tap on the photo, at x and y as fractions of its width and height. */
        void onPhotoTap(View view, float x, float y);

        /** A tap beside the photo. */
        void onOutsidePhotoTap();
    }

    private final ImageView imageView;
    private OnPhotoTapListener photoTapListener;
    private float downX;
    private float downY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /** Call after the image changes; redraws the view at its new size. */
    public void update() {
        imageView.requestLayout();
        imageView.invalidate();
    }

    /** Where the drawable lies within the view, or null without one. */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = android.view.ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (photoTapListener != null && Math.abs(event.getX() - downX) < slop
                        && Math.abs(event.getY() - downY) < slop) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(event.getX(), event.getY())) {
                        photoTapListener.onPhotoTap(v, (event.getX() - rect.left) / rect.width(),
                                (event.getY() - rect.top) / rect.height());
                    } else {
                        photoTapListener.onOutsidePhotoTap();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
