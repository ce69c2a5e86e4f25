package net.quavato.aqnc.util;

import android.util.Log;

/**
 * {@link Log} wrapper to control debug switcher and provide a default tag.
 */
public class AppLogger {
    /**
     * Logging stays on until setEnabled(false). warn always uses the tag "aqnc", while error uses
     * the caller's tag.
     */
    private static boolean enabled = true;
    private static String logTag = "aqnc";

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(logTag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
