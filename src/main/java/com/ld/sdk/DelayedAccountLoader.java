package com.ld.sdk;

import android.app.Dialog;

/**
 * Runs once AccountActivity's opening delay is over: shows the progress dialog while the account
 * data is still loading, or the account page once it has come (see AccountLoadCallback).
 */
class DelayedAccountLoader implements Runnable {
    private final AccountActivity activity;
    private final Dialog dialog;

    DelayedAccountLoader(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.ready) {
            activity.ready = false;
            dialog.show();
            return;
        }
        activity.pushView(activity.getPageView());
    }
}
