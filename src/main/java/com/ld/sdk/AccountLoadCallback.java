package com.ld.sdk;

import android.app.Dialog;

import com.ld.sdk.account.data.bean.AccountInfo;
import com.ld.sdk.account.listener.RequestCallback;

/**
 * AccountActivity waits for both the account data and its opening delay (DelayedAccountLoader);
 * whichever comes second puts the account page on screen.
 */
class AccountLoadCallback implements RequestCallback<AccountInfo> {
    private final AccountActivity activity;
    private final Dialog dialog;

    AccountLoadCallback(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void callback(AccountInfo data) {
        if (activity.ready) {
            activity.ready = false;
            return;
        }
        dialog.dismiss();
        if (!activity.isFinishing()) {
            activity.pushView(activity.getPageView());
        }
    }
}
