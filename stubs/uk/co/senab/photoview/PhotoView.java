// Stand-in for Chris Banes' PhotoView (uk.co.senab.photoview.PhotoView); the served 1.2.4 has no
// onOutsidePhotoTap, which the app overrides. The ImageView the photo pager shows;
// zooming is left out, taps go through PhotoViewAttacher.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
