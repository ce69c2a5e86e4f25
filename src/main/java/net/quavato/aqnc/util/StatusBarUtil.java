/*
 * Makes the window draw under a transparent status bar, then fills the space behind the bar with
 * an inserted view or a root background colour. getDarkModeType both probes for and applies dark
 * status-bar icons: it tries two vendor reflection hooks, then the API 23 light-status-bar flag,
 * and returns a mode constant or 0. The placeholder helpers use white when dark icons took effect
 * and the app's status colour otherwise. setDarkStatusBar and clearDarkStatusBar take that mode
 * back later to toggle the icons, so callers should keep the returned value.
 */
package net.quavato.aqnc.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.quavato.aqnc.R;

/**
 * 状态栏工具---前景覆盖
 */
public class StatusBarUtil {

    /**
     * Mode codes returned by getDarkModeType; 0 means no dark-icon method worked.
     */
    private static final int MODE_MIUI = 1;
    private static final int MODE_FLYME = 2;
    private static final int MODE_ANDROID_M = 3;

    /**
     * 分析屏幕的状态栏颜色，添加白色背景或状态栏颜色背景
     * @param activity  Activity
     * @param rootView  布局总父视图(DrawerLayout)
     */
    public static void addStatusBarPlaceholder(Activity activity, ViewGroup rootView) {

        // getDarkModeType is not a pure query: whenever it returns non-zero, it has already
        // switched the icons to dark.
        if (StatusBarUtil.getDarkModeType(activity) == 0) { // 无法设置深色状态栏图标，背景色为状态栏颜色
            StatusBarUtil.addColoredStatusBar(activity, rootView);
        } else { // 可设置深色状态栏图标，背景色为白色
            StatusBarUtil.addWhiteStatusBar(activity, rootView);
        }
    }

    /**
     * 分析屏幕的状态栏颜色，设置父视图为白色背景或状态栏颜色背景
     * @param activity  Activity
     * @param rootView  布局总父视图(DrawerLayout)
     */
    public static void setStatusBarBackground(Activity activity, ViewGroup rootView) {

        // Runs the same probe as addStatusBarPlaceholder, but colours the root view itself instead
        // of inserting a child view.
        if (StatusBarUtil.getDarkModeType(activity) == 0) { // 无法设置深色状态栏图标，背景色为状态栏颜色
            rootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.status));
        } else { // 可设置深色状态栏图标，背景色为白色
            rootView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * 设置状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, which is why both flag changes come before it.
            Window window = activity.getWindow();
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // 内容延伸到状态栏下方
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 have no setStatusBarColor, so the translucent flag alone lets content
            // extend under the bar; below API 19 nothing changes.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    
    /**
     * 设置有色透明状态栏
     */
    public static void addColoredStatusBar(Activity activity, ViewGroup rootView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 绘制一个和状态栏一样高的矩形
            View statusBarView = new View(activity);
            // The placeholder is exactly as tall as the status bar, or 0 high if the system
            // dimension is not found.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.status));
            statusBarView.setLayoutParams(layoutParams);
            // Inserted at index 0 as the first child, so in a top-to-bottom layout it covers the
            // area under the status bar.
            rootView.addView(statusBarView, 0);
        }
    }

    /**
     * 设置白色状态栏背景
     */
    public static void addWhiteStatusBar(Activity activity, ViewGroup rootView) {
        // Same as addColoredStatusBar apart from the white fill; below API 19 neither adds a view,
        // since setTranslucentStatus leaves the bar off the content there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 绘制一个和状态栏一样高的矩形
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            statusBarView.setLayoutParams(layoutParams);
            rootView.addView(statusBarView, 0);
        }
    }

    /**
     * 通过系统资源获取状态栏高度
     * @param activity  Activity
     */
    private static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, which leaves the height at 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getDarkModeType(Activity activity) {
        // Order matters because the first hook that succeeds wins; the first hook also sets the
        // API 23 flag itself on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 依次尝试MIUI、Flyme和Android 6.0的深色状态栏图标
            if (setMiuiDarkIcon(activity, true)) {
                return MODE_MIUI;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                return MODE_FLYME;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //修改原生状态栏字体颜色（黑色）
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // The flags set just above replace all of the decor view's visibility flags, which
                // drops the LAYOUT_STABLE set in setTranslucentStatus but keeps LAYOUT_FULLSCREEN.
                return MODE_ANDROID_M;
            }
        }
        // Below API 19, or when no method succeeds, 0 is returned and callers fall back to the
        // coloured placeholder.
        return 0;
    }

    /**
     * Re-applies dark icons for a mode obtained earlier; 0 or an unknown mode does nothing.
     */
    public static void setDarkStatusBar(Activity activity, int mode) {
        if (mode == MODE_MIUI) {
            setMiuiDarkIcon(activity, true);
        } else if (mode == MODE_FLYME) {
            setMeizuDarkIcon(activity.getWindow(), true);
        } else if (mode == MODE_ANDROID_M) {
            //修改原生状态栏字体颜色（黑色）
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void clearDarkStatusBar(Activity activity, int mode) {
        if (mode == MODE_MIUI) {
            setMiuiDarkIcon(activity, false);
        } else if (mode == MODE_FLYME) {
            setMeizuDarkIcon(activity.getWindow(), false);
        } else if (mode == MODE_ANDROID_M) {
            // Resets every decor visibility flag, including LAYOUT_FULLSCREEN, so content is no
            // longer laid out under the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 设置Flyme状态栏图标颜色
     */
    private static boolean setMeizuDarkIcon(Window window, boolean dark) {
        // Looks up a private constant and a private flags field on WindowManager.LayoutParams by
        // reflection; where either is missing, getDeclaredField throws and false is returned.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The constant is static, so it is read with a null receiver. Its bit is then set
                // or cleared in this window's flags, which are written back through setAttributes
                // so the window picks up the change.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置小米状态栏图标颜色
     */
    private static boolean setMiuiDarkIcon(Activity activity, boolean darkMode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The flag constant is read from a class that exists only on some builds.
                // Elsewhere Class.forName throws and the method returns false at once, skipping
                // the API 23 step below.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                if (darkMode) {
                    // Both calls pass darkModeFlag as the second argument; only the first differs,
                    // darkModeFlag to turn dark mode on and 0 to turn it off.
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                return false;
            }
            // Failures in this step are swallowed and do not change result, which already reflects
            // the reflection step.
            try {
                // android 6特性：设置状态栏黑色文字、图标
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkMode) {
                        //修改原生状态栏字体颜色（黑色）
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        //修改原生状态栏字体颜色（白色）
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }
}
