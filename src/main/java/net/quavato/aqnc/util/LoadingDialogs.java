package net.quavato.aqnc.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import net.quavato.aqnc.custom.LoadingAnimationView;

/**
 * A full-screen loading dialog showing the ripple animation of LoadingAnimationView.
 */
public class LoadingDialogs {

    /**
     * Creates and shows the dialog; cancelable says whether Back closes it.
     */
    public static Dialog create(Context context, boolean cancelable) {
        final LoadingAnimationView animation = new LoadingAnimationView(context);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(animation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Stops the animation's timer with the dialog.
                animation.hide();
            }
        });
        animation.show();
        dialog.show();
        return dialog;
    }

    public static Dialog show(Context context, boolean cancelable) {
        return create(context, cancelable);
    }

    public static void dismiss(Dialog dialog) {
        DialogUtils.dismissDialog(dialog);
    }
}
