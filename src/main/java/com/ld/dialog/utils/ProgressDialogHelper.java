/*
 * Keeps one ProgressDialog per helper, created on the first show and reused after that; each show
 * sets cancelability and message again, while updateMessage and dismiss act only on a dialog that
 * already exists.
 */
package com.ld.dialog.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A fragment's progress dialog: shown with a message, updated, dismissed.
 */
public class ProgressDialogHelper {

    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(String message, boolean cancelable) {
        // Nothing is created or shown while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
        }
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        dialog.show();
    }

    public void updateMessage(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public void showMessage(String message) {
        show(message, true);
    }

    public void showTip(String message) {
        show(message, true);
    }

    public void dismiss() {
        // A dialog that was never shown or is already closed is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
