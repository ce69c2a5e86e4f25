/*
 * Tracks open activities in one static stack shared by every caller, since the singleton instance
 * holds no state of its own. Activities are added by push and taken out by remove. The find,
 * finish and exit methods walk that stack from oldest to newest and match by exact class, so a
 * subclass never matches its parent. The finish methods only call Activity.finish and do not
 * remove entries themselves.
 */
package net.quavato.aqnc.app;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

import net.quavato.aqnc.util.AppLogger;

public class AppManager {

    private static final String TAG = "AppManager";

    /**
     * Stays null until the first push; the instance methods other than push and remove read it
     * without a null check, so they expect at least one push first.
     */
    private static Stack<Activity> activityStack;

    private static class SingletonHolder {
        private static AppManager instance = new AppManager();
    }

    private AppManager() {

    }

    public static AppManager getInstance() {
        return SingletonHolder.instance;
    }

    public static Activity findActivity(Class<?> cls) {
        if (null != activityStack) {
            for (Activity activity : activityStack) {
                // Returns the oldest activity of exactly that class, or null if there is none or
                // if nothing was ever pushed.
                if (activity.getClass().equals(cls)) return activity;
            }
        }
        return null;
    }

    public static void dumpStack() {
        if (activityStack != null && activityStack.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Activity activity : activityStack) {
                stringBuilder.append(activity.getClass().getSimpleName()).append(" , ");
            }
            AppLogger.warn(TAG + "\t" + stringBuilder.toString());
        } else {
            AppLogger.warn(TAG + "\t" + "null");
        }
    }

    public int getSize() {
        return activityStack.size();
    }

    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public void remove(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
            System.gc();
        }
    }

    public Activity getTopActivity() {
        return activityStack.lastElement();
    }

    public void finishTop() {
        finishActivity(activityStack.lastElement());
    }

    public void finishActivity(Activity activity) {
        // Skipping activities that are already finishing keeps repeated finish calls from reaching
        // finish() twice.
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public boolean hasActivity(Class<?> cls){
        boolean hasActivity = false;
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)){
                hasActivity = true;
                break;
            }
        }
        return hasActivity;
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                // Only the first, oldest matching instance is finished.
                break;
            }
        }
    }

    public void finishAll() {
        // The size is read once and entries are reached by index, skipping null slots.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                finishActivity(activityStack.get(i));
            }
        }
    }

    public void finishOthers(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void exitApp(Context context) {
        try {
            finishAll();
            // After every activity is asked to finish, the process kills itself; any exception
            // along the way is only printed.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
