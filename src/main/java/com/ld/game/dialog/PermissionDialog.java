/*
 * Shows a centred, full-width dialog from permission_dialog with a confirm button and a cancel
 * button. builder() creates and shows the dialog in one step. Both buttons call the stored
 * listener without a null check, so setOnClickListener must have been called before either is
 * tapped. Touching outside does not close it, but the back key can cancel it.
 */
package com.ld.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ld.gamemodel.R;

public class PermissionDialog {

    private Context mContext;
    private View.OnClickListener mListener;

    /**
     * Null until builder() runs. dismiss dereferences it directly.
     */
    private Dialog dialog;

    public PermissionDialog(Context context) {
        this.mContext = context;

    }

    public PermissionDialog builder() {
        dialog = new Dialog(mContext);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.permission_dialog, null);
        rootView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm notifies the listener and then dismisses, while cancel dismisses before
                // notifying. The listener tells the two apart by the view's id.
                mListener.onClick(v);
                dismiss();
            }
        });

        rootView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onClick(v);
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);
        dialog.show();
        return this;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;

    }

    /**
     * Requires builder() to have run first, because dialog is not null-checked here.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Does nothing before builder(), since only an existing dialog can take the listener.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener){
        if(dialog != null){
            dialog.setOnCancelListener(onCancelListener);
        }

    }


}
