// Stand-in for the Umeng share SDK's UMImage (com.umeng.socialize.media), which no registry serves:
// an image to share, from a url or a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String imageUrl;
    private final int resId;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.imageUrl = null;
        this.resId = resId;
    }

    public String asUrl() {
        return imageUrl;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public String toString() {
        return imageUrl != null ? imageUrl : "res:" + resId;
    }
}
