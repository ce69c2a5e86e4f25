// Stand-in for the Umeng share SDK's PlatformConfig (com.umeng.socialize), which no registry
// serves: records the app keys set for each platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    /** The keys given for a platform: id or key, secret, and the redirect url (Weibo). */
    public static class Platform {
        public final String appId;
        public final String appSecret;
        public final String redirectUrl;

        Platform(String appId, String appSecret, String redirectUrl) {
            this.appId = appId;
            this.appSecret = appSecret;
            this.redirectUrl = redirectUrl;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> configs = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        Platform keys = new Platform(appId, appSecret, null);
        configs.put(SHARE_MEDIA.WEIXIN, keys);
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, keys);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put(SHARE_MEDIA.SINA, new Platform(appKey, appSecret, redirectUrl));
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }
}
