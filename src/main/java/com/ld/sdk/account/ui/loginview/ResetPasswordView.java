/*
 * Page that changes the signed-in account's password through modifyPwdByOldPwd. setup shows or
 * hides the close control and the old-password field, and the submit handler is wired here rather
 * than through the host. On success the new password is copied into LdService.session and the
 * activity closes with code 1000.
 */
package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.LdService;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;

/** A new password for the signed-in account, given with its old one. */
public class ResetPasswordView extends LoginPageBase {
    private final View closeView;
    private final View oldPasswordView;

    public ResetPasswordView(final Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_reset_password_page");
        closeView = route("reset_close", 40, listener);
        oldPasswordView = find("reset_old_password");
        find("reset_submit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(activity);
            }
        });
    }

    public void setup(Activity activity, boolean closable, boolean needOldPassword) {
        closeView.setVisibility(closable ? View.VISIBLE : View.GONE);
        // submit still reads the old-password field when it is hidden and sends whatever text it
        // holds.
        oldPasswordView.setVisibility(needOldPassword ? View.VISIBLE : View.GONE);
    }

    private void submit(final Activity activity) {
        final AccountInfo info = new AccountInfo();
        info.oldPassword = text("reset_old_password");
        info.password = text("reset_new_password");
        info.confirmNewPwd = text("reset_confirm_password");
        AccountApiImpl.getInstance().modifyPwdByOldPwd(info, answer(activity, new Runnable() {
            @Override
            public void run() {
                if (LdService.session != null) {
                    // Keeps the in-memory session's password in step with the change, so a later
                    // quick login passes the new password to the saved session.
                    LdService.session.password = info.password;
                }
                LoginActivity.finishWithResult(activity, 1000, "");
            }
        }));
    }
}
