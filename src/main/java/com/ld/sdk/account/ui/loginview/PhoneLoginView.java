/*
 * Phone sign-in page: the get-code control requests an SMS code for the typed number directly,
 * without going through the host, and login sends the number and code to phoneLogin.
 */
package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;

/** Sign-in with a phone number and the code sent to it; a new number makes a new account. */
public class PhoneLoginView extends LoginPageBase {

    public PhoneLoginView(final Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_phone_page");
        route("phone_login_btn", 10, listener);
        route("phone_login_back", 11, listener);
        find("phone_login_get_code").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountApiImpl.getInstance().waitCode(text("phone_login_phone"),
                        VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, answer(activity, null));
            }
        });
    }

    public void login(Activity activity) {
        // No password is passed to the sign-in listener, so the saved session holds a null
        // password.
        AccountApiImpl.getInstance().phoneLogin(text("phone_login_phone"), text("phone_login_code"), login(activity, null, 0));
    }
}
