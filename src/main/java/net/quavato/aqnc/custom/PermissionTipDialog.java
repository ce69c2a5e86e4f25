/*
 * Shows a modal dialog that explains a permission and offers cancel and confirm buttons, passing
 * each tap to a registered listener. The constructor builds the whole view at once, so
 * setPermissionTip can change the message any time after construction.
 */
package net.quavato.aqnc.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.quavato.aqnc.R;

public class PermissionTipDialog extends Dialog{
    /**
     * Root of the inflated layout, assigned last in init; setPermissionTip looks up the message
     * view through it.
     */
    private View dialogLayout;
    private OnPermissionTipListener listener;

    public interface OnPermissionTipListener{
        void onPermissionCancel();

        void onPermissionConfirm();
    }
    public PermissionTipDialog(Context context) {
        super(context);

        init();
    }

    public void setOnPermissionTipListener(OnPermissionTipListener listener){
        this.listener = listener;
    }

    public void setPermissionTip(String text){
        if (dialogLayout!=null){
            ((TextView)dialogLayout.findViewById(R.id.dialog_permission_tip_tv)).setText(text);
        }
    }

    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission_tip,null);

        TextView cancelButton = (TextView)view.findViewById(R.id.dialog_permission_tip_cancel_btn);
        TextView confirmButton = (TextView)view.findViewById(R.id.dialog_permission_tip_confirm_btn);

        cancelButton.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View view) {
                // With no listener set, a tap neither calls back nor closes the dialog.
                if (listener!=null){
                    listener.onPermissionCancel();
                    // Cancel calls back first and dismisses after; confirm does the reverse.
                    dismiss();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    dismiss();
                    listener.onPermissionConfirm();
                }
            }
        });

        setContentView(view);
        // The back key and outside touches cannot close the dialog, so only the two buttons can.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_permission_dialog_bg);

        dialogLayout = view;
    }
}
