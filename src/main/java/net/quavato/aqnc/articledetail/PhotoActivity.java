/*
 * Shows a full-screen image pager. It reads the URL list from the launching Intent's "url" extra
 * and the starting index from its "position" extra, which ImageJsBridge puts there. The activity
 * registers as the adapter's tap listener and finishes when a tap outside the photo is reported,
 * closing the preview.
 */
package net.quavato.aqnc.articledetail;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import net.quavato.aqnc.R;
import net.quavato.aqnc.binding.PhotoActivityBinding;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.custom.PhotoViewPager;

/**
 * 图片预览
 */

public class PhotoActivity extends BaseActivity
        implements PhotoAdapter.TapListener {
    private PhotoActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_photo);
        binding.setPhotoActivity(this);
        setupViewPager();
    }

    private void setupViewPager() {
        PhotoViewPager viewPager = binding.photoViewPager;
        PhotoAdapter photoAdapter = new PhotoAdapter(this);
        photoAdapter.setListener(this);
        viewPager.setAdapter(photoAdapter);
        Intent intent = getIntent();
        // When the extra is absent, the pager starts at the first image.
        int position = intent.getIntExtra("position", 0);
        // URLs must be added before the page is selected, because ViewPager ignores setCurrentItem
        // while its adapter has no pages.
        photoAdapter.addUrls(intent.getStringArrayListExtra("url"));
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPhotoTap() {
        finish();
    }
}
