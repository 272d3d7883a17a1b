/*
 * Registration page: a code is sent to the typed phone, then the name, password, phone and code go
 * to accountReg. A successful registration is followed at once by a password sign-in with the same
 * name and password, which saves the session and closes the activity.
 */
package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;

/** A new account with a name and password (and a phone with its code); it is signed in at once. */
public class RegisterView extends LoginPageBase {

    public RegisterView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_register_page");
        route("register_phone_get_code", 12, listener);
        route("register_btn", 14, listener);
        route("register_back", 11, listener);
    }

    public void requestCode(Activity activity) {
        AccountApiImpl.getInstance().waitCode(text("register_phone"), VerifyCodeType.TYPE_USER_GET_VERIFY_SMS_PHONE, answer(activity, null));
    }

    public void register(final Activity activity) {
        final AccountInfo info = new AccountInfo();
        info.userName = text("register_account");
        info.password = text("register_password");
        info.phone = text("register_phone");
        info.verifyCode = text("register_code");
        AccountApiImpl.getInstance().accountReg(info, answer(activity, new Runnable() {
            @Override
            public void run() {
                // Runs only for code 1000, after the registration toast; a failed sign-in shows
                // its own message and leaves the page open.
                AccountApiImpl.getInstance().accountLogin(info.userName, info.password, login(activity, info.password, 0));
            }
        }));
    }
}
