package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.view.View;

/** How to get an account back: by its phone, or back to sign-in. */
public class FindPasswordView extends LoginPageBase {

    public FindPasswordView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_find_password_page");
        route("find_by_phone", 4, listener);
        route("find_password_back", 11, listener);
    }
}
