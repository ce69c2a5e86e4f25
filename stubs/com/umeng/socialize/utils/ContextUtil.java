// Stand-in for the Umeng share SDK's ContextUtil (com.umeng.socialize.utils), which no registry
// serves: the application context UMShareAPI.get was given.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context context) {
        ContextUtil.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
