/*
 * Gives page JavaScript a method that opens the image viewer activity. The viewer receives every
 * image URL from the page and the index of the tapped one.
 */
package net.quavato.aqnc.articledetail;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 图片JS交互接口
 */

public class ImageJsBridge {
    private Context context;

    public ImageJsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String url, String[] imageUrl) {
        Intent i = new Intent(context, PhotoActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        Collections.addAll(urls, imageUrl);
        // The index defaults to 0 when no entry matches.
        int pos = 0;
        for (int k = 0; k < imageUrl.length; k++) {
            // Matching by suffix lets a short tapped URL find its full entry; for example, "a.jpg"
            // against ["x/b.jpg", "x/a.jpg"] gives pos 1.
            if (imageUrl[k].endsWith(url)) {
                pos = k;
                break;
            }
        }
        i.putExtra("position", pos);
        i.putStringArrayListExtra("url", urls);
        context.startActivity(i);
    }
}
