// Stand-in for the Umeng share SDK's UMShareAPI (com.umeng.socialize), which no registry serves: a
// sign-in and share service. The platforms' own SDKs are not present, so every share or sign-in
// with WeChat or Weibo answers through the listener's error callback that the app is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    /** The message of the SDK's "not installed" error (code 2008). */
    static final String NOT_INSTALLED = "错误码：2008 错误信息：没有安装应用";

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
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable(NOT_INSTALLED + " " + platform.getAppPackage()));
    }

    /** Shares to the platform. */
    void doShare(Activity activity, SHARE_MEDIA platform, Object media, UMShareListener listener) {
        Log.i(TAG, "share " + media + " to " + platform + " configured=" + (PlatformConfig.getPlatform(platform) != null));
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, new Throwable(NOT_INSTALLED + " " + platform.getAppPackage()));
    }

    /** Results of the platforms' own screens; none are started here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void release() {
        Log.i(TAG, "release");
    }
}
