// Stand-in for the Umeng share SDK's UMShareAPI (com.umeng.socialize), which no registry serves: a
// sign-in and share service. No platform app or screen is involved: it answers as the platform's
// app would after the user confirms. A sign-in gets a profile made here (a generated uid, the
// platform's name, no icon); a share is logged and reported as done.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Signs in with the platform and fetches the user's profile. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Log.i(TAG, "getPlatformInfo " + platform + " configured=" + (PlatformConfig.getPlatform(platform) != null));
        listener.onStart(platform);
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", UUID.randomUUID().toString());
        profile.put("name", platform.name());
        profile.put("iconurl", "");
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
    }

    /** Shares to the platform. */
    void doShare(Activity activity, SHARE_MEDIA platform, UMWeb media, UMShareListener listener) {
        Log.i(TAG, "share \"" + media.getTitle() + "\" " + media.toUrl() + " to " + platform + " configured=" + (PlatformConfig.getPlatform(platform) != null));
        if (listener == null) return;
        listener.onStart(platform);
        listener.onResult(platform);
    }

    /** Results of the platforms' own screens; none are started here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void release() {
        Log.i(TAG, "release");
    }
}
