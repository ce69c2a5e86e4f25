/*
 * Backs an image pager with a growable list of URL strings, creating one zoomable page per URL.
 * Each page first shows a placeholder drawable, then asks Glide for the bitmap and swaps it in
 * when ready. Taps outside the photo go to a single TapListener, which must be set before such a
 * tap. Pages are removed from the container when the pager destroys them.
 */
package net.quavato.aqnc.articledetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import net.quavato.aqnc.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览
 */

public class PhotoAdapter extends PagerAdapter {
    private Context context;
    private TapListener listener;
    private List<String> urls;

    public PhotoAdapter(Context context) {
        this.context = context;
        this.urls = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the page view itself, since instantiateItem returns the inflated view.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated unattached, so itemView is the page itself rather than the
        // container; it is added to the container and returned as the key below.
        final View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_photo, container, false);
        final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.item_photo_view);
        final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
        photoView.setImageResource(R.drawable.banner_holder);
        Glide.with(context).load(urls.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                photoView.setImageBitmap(bitmap);
                // update recomputes the zoom helper's scaling for the new bitmap's size; otherwise
                // it would keep the placeholder's scaling.
                attacher.update();
            }
        });
        container.addView(itemView);

        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

            }

            @Override
            public void onOutsidePhotoTap() {
                // listener stays null until setListener runs.
                listener.onPhotoTap();
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void addUrls(List<String> urls) {
        // URLs are appended, so a repeated call adds its entries as extra pages after the existing
        // ones.
        this.urls.addAll(urls);
        // This makes the pager read getCount again; without it, the added pages would not appear.
        notifyDataSetChanged();
    }

    public void setListener(TapListener listener) {
        this.listener = listener;
    }

    interface TapListener {
        void onPhotoTap();
    }
}
