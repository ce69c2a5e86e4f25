/*
 * Shows centred toasts through one shared Toast built from the application context. That toast is
 * reused for every later message, so a new message replaces the text on screen instead of queueing
 * another. Toast.makeText needs a thread with a Looper, normally the main thread.
 */
package net.quavato.aqnc.util;

import android.view.Gravity;
import android.widget.Toast;

import net.quavato.aqnc.app.AppContext;

public class ToastUtil {

    private static Toast toast;

    public static void showShortToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(text);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(text);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(AppContext.getInstance(), text, duration);
        } else {
            toast.setDuration(duration);
            toast.setText(text);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Cancels the shared instance but keeps it, so the next show call reuses it.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Unlike the other show methods, this keeps the duration the shared toast last had; for
     * example, it stays LENGTH_LONG after showLongToast.
     */
    public static void showToastText(String text) {
        if (toast == null) {
            toast = Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
