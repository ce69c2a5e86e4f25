/*
 * Runtime-permission helpers. requestPermission asks for a single permission only when the check
 * fails, and the result reaches the activity's onRequestPermissionsResult under the given request
 * code.
 */
package net.quavato.aqnc.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Android权限请求辅助类
 */
public class PermissionUtil {

    public static final int FIRST_REQUEST_CODE = 1;
    public static final int SECOND_REQUEST_CODE = 2;

    /**
     * 检查并请求权限
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // A permission that is already granted triggers no dialog and no result callback.
        if (!hasPermission(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * 检查是否拥有权限
     */
    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
