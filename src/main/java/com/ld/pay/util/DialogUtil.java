/*
 * Builds, shows and returns a MyProgressDialog with the given message. Its animation starts after
 * show, and the dismiss listener stops it however the dialog closes, cancel included.
 */
package com.ld.pay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ld.pay.view.MyProgressDialog;

public class DialogUtil {
    public static Dialog createProgressDialog(Context context, String msg, boolean cancelable) {
        final MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setMessage(msg);
        // cancelable controls the back key, while touches outside never close the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);//点击外部不可dismiss
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                dialog.stopAnimation();
            }
        });
        dialog.show();
        dialog.startAnimation();
        return dialog;
    }
}
