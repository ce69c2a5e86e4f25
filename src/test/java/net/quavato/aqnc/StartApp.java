/*
 * Runs the app once as a launcher would and prints what each screen shows, without asserting
 * anything. It starts the server, resolves the launcher intent from the package manager and builds
 * that activity, then prints the consent dialog's visible texts. After clicking agree it advances
 * the main looper by a second and builds the activity that was recorded as started. It then waits
 * until a visible RecyclerView has rows and prints that screen's texts. The qualifiers give a
 * fixed phone-sized screen for layout.
 */
package net.quavato.aqnc;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's launcher (README's start command; not part of the test suite, which runs *Test classes):
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the API stand-in on loopback, then the app as Android does (the manifest's application, its
 * launcher activity), and prints what each screen shows from consent to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsApiServer server = NewsApiServer.startForApp();
        System.out.println("API stand-in: " + server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        // The first activity comes from the manifest's launcher entry, not from a class named
        // here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The latest dialog after setup is the one the first screen showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        print(splash.getClass().getSimpleName() + " shows the consent dialog", dialog.getWindow().getDecorView());

        System.out.println("-> click 同意 (agree)");
        dialog.findViewById(R.id.agree_btn).performClick();
        // Agreeing starts the next screen after a delay, and one second of looper time runs it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The started activity is only recorded on the application, so it is built here from the
        // recorded intent.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = main.getWindow().getDecorView();
        // Polls up to 400 times, 25 ms apart (about 10 s). Real sleeping lets background loading
        // answer, and idling applies what was posted back to the main thread.
        for (int i = 0; i < 400 && !hasRows((ViewGroup) root); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        // A further 100 ms of looper time lets pending posts run before printing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        print(main.getClass().getSimpleName() + " (home tab)", root);
        server.stop();
    }

    private static boolean hasRows(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A RecyclerView only counts once it is shown and has more than one child view.
            if (child instanceof RecyclerView && child.isShown() && ((RecyclerView) child).getChildCount() > 1) return true;
            if (child instanceof ViewGroup && hasRows((ViewGroup) child)) return true;
        }
        return false;
    }

    private static void print(String title, View root) {
        System.out.println("=== " + title + " ===");
        List<String> lines = new ArrayList<>();
        collect(root, lines);
        for (String line : lines) System.out.println("  " + line);
    }

    private static void collect(View view, List<String> lines) {
        // Skips hidden views and views with no visible area, together with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line.
            lines.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            // Visits children in order, depth first, so the output follows the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), lines);
        }
    }
}
