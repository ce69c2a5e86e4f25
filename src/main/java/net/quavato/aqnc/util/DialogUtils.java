package net.quavato.aqnc.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.quavato.aqnc.R;

/**
 * The loading dialog with a message, and the download progress dialog. Only one progress dialog
 * is shown at a time; updateProgress writes to the latest one.
 */
public class DialogUtils {

    private static ProgressBar progressBar;
    private static TextView progressText;

    /**
     * Shows a spinner with the message; the dialog cannot be cancelled by the user.
     */
    public static Dialog showLoadingDialog(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = NetworkUtils.dp2px(context, 20f);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(0, NetworkUtils.dp2px(context, 10f), 0, 0);
        layout.addView(text);
        return showUncancelable(context, layout);
    }

    public static Dialog showLoading(Context context, String message) {
        return showLoadingDialog(context, message);
    }

    /**
     * Shows a horizontal progress bar from 0 to 100 with a text line under it.
     */
    public static Dialog showProgressDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = NetworkUtils.dp2px(context, 20f);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.dialog_progress_title);
        layout.addView(title);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                NetworkUtils.dp2px(context, 240f), ViewGroup.LayoutParams.WRAP_CONTENT));
        progressText = new TextView(context);
        progressText.setGravity(Gravity.END);
        layout.addView(progressText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return showUncancelable(context, layout);
    }

    /**
     * Sets the progress (0 to 100) and its text on the progress dialog last shown.
     */
    public static void updateProgress(int progress, String text) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressText.setText(text);
        }
    }

    private static Dialog showUncancelable(Context context, LinearLayout layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Closes a dialog these methods returned; a null or closed dialog is left alone.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissLoadingDialog(Dialog dialog) {
        dismissDialog(dialog);
    }

    public static void dismiss(Dialog dialog) {
        dismissDialog(dialog);
    }
}
