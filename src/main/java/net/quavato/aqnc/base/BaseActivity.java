/*
 * Common base for the app's activities. Each lifecycle step records the instance in AppManager's
 * stack, logs the step through AppLogger at warn level and dumps the stack, while onResume and
 * onPause also report to MobclickAgent. onCreate also hides the soft keyboard, locks portrait
 * orientation and makes the status bar transparent.
 */
package net.quavato.aqnc.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import net.quavato.aqnc.app.AppManager;
import net.quavato.aqnc.util.AppLogger;
import net.quavato.aqnc.util.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate, so the stack already holds this activity while the
        // framework restores saved state.
        AppManager.getInstance().push(this); //加入堆栈
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        logLifecycle("onCreate");
        AppManager.dumpStack();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏

        StatusBarUtil.setTranslucentStatus(this); // 透明状态栏
    }

    /**
     * Returns this activity as a context.
     */
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        logLifecycle("onResume");
        MobclickAgent.onResume(this);
        AppManager.dumpStack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        logLifecycle("onPause");
        MobclickAgent.onPause(this);
        AppManager.dumpStack();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().remove(this); //移除堆栈
        super.onDestroy();
        logLifecycle("onDestroy");
        AppManager.dumpStack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and the event still goes on to super, so the default
        // back handling runs after the stack removal.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logLifecycle("onKeyDown");
            AppManager.getInstance().remove(this); //移除堆栈
            AppManager.dumpStack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Prefixes the step with the runtime class name, so each subclass's log lines show which
     * activity fired.
     */
    private void logLifecycle(String s) {
        AppLogger.warn(this.getClass().getName() + " " + s);
    }

}
