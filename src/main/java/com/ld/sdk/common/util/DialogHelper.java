/*
 * Builds and shows SDK dialogs: a progress dialog with an animated spinner, and a tips dialog with
 * a title, content and up to two buttons. Both progress builders attach a dismiss listener that
 * stops the spinner animation. All four public tips variants pass through one private builder and
 * differ only in the cancelable and close-button flags and in whether a right button label is
 * given.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ld.pay.view.MyProgressDialog;
import com.ld.sdk.account.ui.dialog.TipsDialog;

public class DialogHelper {
    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        final MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Touching outside never dismisses it, even when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        // Registered before the dialog is shown, so any dismissal, including a cancel, stops the
        // animation.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog.stopAnimation();
            }
        });
        dialog.show();
        dialog.startAnimation();
        return dialog;
    }

    public static Dialog showProgressDelayed(Context context, String message, boolean cancelable) {
        final MyProgressDialog dialog = new MyProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog.stopAnimation();
            }
        });
        // Returned without being shown; the caller shows it later
        dialog.startAnimation();
        return dialog;
    }

    public static TipsDialog showTips(Activity activity, String title, String content, String left, String right) {
        return showTips(activity, true, true, title, content, left, right);
    }

    private static TipsDialog showTips(Activity activity, boolean cancelable, boolean showclose, String title, String content, String left, String right) {
        // A null or finishing activity gets a freshly built TipsDialog with the same flags but no
        // texts, never shown.
        if (activity != null && !activity.isFinishing()) {
            TipsDialog td = new TipsDialog(activity, cancelable, showclose);
            td.setTitleText(title);
            td.setContentText(content);
            td.setLeftButtonText(left);
            td.setRightButtonText(right);
            td.show();
            return td;
        } else {
            return new TipsDialog(activity, cancelable, showclose);
        }

    }

    /**
     * Cancelable, close button hidden, and an empty right label.
     */
    public static TipsDialog showTipsOnlyNoCancel(Activity activity, String title, String content, String left) {
        return showTips(activity, true, false, title, content, left, "");
    }

    /**
     * Neither cancelable nor closable, with an empty right label.
     */
    public static TipsDialog showTipsNoCloseAndNoCancel(Activity activity, String title, String content, String left) {
        return showTips(activity, false, false, title, content, left, "");
    }

    /**
     * Not cancelable, but the close button is shown and both labels are used.
     */
    public static TipsDialog showTipsOnlyNoClose(Activity activity, String title, String content, String left, String right) {
        return showTips(activity, false, true, title, content, left, right);
    }
}
