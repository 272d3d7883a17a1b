/*
 * Real-name verification page: setup wires the submit control, which sends the typed name and
 * ID-card number to verifyIdCard. Every reply is shown as a toast. Codes 1001, 1004 and 2002 keep
 * the page open for another try; any other code, success or not, closes the activity with that
 * code and message.
 */
package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.ToastUitl;

/** Real-name check of the signed-in account; the page closes with the check's status. */
public class VerifyIdCardView2 extends LoginPageBase {

    public VerifyIdCardView2(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_verify_id_card_page");
        route("verify_close", 40, listener);
    }

    public void setup(final Activity activity, View.OnClickListener listener, int viewId) {
        // Each setup call replaces the submit handler, so calling setup again does not stack
        // handlers.
        find("verify_submit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountInfo info = new AccountInfo();
                info.realName = text("verify_real_name");
                info.card = text("verify_id_card");
                AccountApiImpl.getInstance().verifyIdCard(info, new RequestListener() {
                    @Override
                    public void callback(final int code, final String data) {
                        // Moves to the main thread because both the toast and finishing the
                        // activity touch the UI.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUitl.ToastMessage(activity, data);
                                // 1001 network, 1004 input, 2002 not signed in; else the status of the check
                                if (code != 1001 && code != 1004 && code != 2002) {
                                    LoginActivity.finishWithResult(activity, code, data);
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
