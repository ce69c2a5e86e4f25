/*
 * Android application entry that, at process start, keeps itself in a static field for getInstance
 * and turns logging off. It then opens the local database under the name "aqnc.db", configures the
 * social share and analytics SDKs, and finally drops a stored login that lacks a user id.
 */
package net.quavato.aqnc.app;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import net.quavato.aqnc.data.DatabaseManager;
import net.quavato.aqnc.data.UserUtils;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.entity.User;

public class AppContext extends Application {

    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppLogger.setEnabled(false);
        initDatabase();
        initSdks();
        validateSession();
    }

    private void initSdks() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        Config.DEBUG = false;
        UMShareAPI.get(this);
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    private void initDatabase() {
        DatabaseManager.getInstance().init(this, "aqnc.db");
    }

    private void validateSession() {
        User user = UserUtils.getCurrentUser();
        // A null current user is left alone; only a user object whose id is null is logged out.
        if (user != null && user.getUser_id() == null) UserUtils.logout();
    }

    public static AppContext getInstance() {
        return instance;
    }

}
