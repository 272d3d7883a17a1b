/*
 * Password recovery page: a code is sent to the typed phone, then the phone, code and new password
 * go to findPassword. The host calls setup before showing the page, and setup records where the
 * page was opened from. That flag is read in the success callback and chooses between closing with
 * code 1000 and signing straight in with the phone and new password.
 */
package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;

/**
 * A new password for the account of a phone, with the code sent to it. Opened from the account
 * pages it closes with the result; on sign-in it signs the account in with the new password.
 */
public class FindAccountView extends LoginPageBase {
    private final View backView;
    private final View.OnClickListener listener;
    /**
     * Set by setup and read only after findPassword succeeds, so setup must run before submit.
     */
    private boolean fromAccountPage;

    public FindAccountView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_find_account_page");
        this.listener = listener;
        route("find_account_password_get_code", 12, listener);
        route("find_account_submit", 30, listener);
        backView = route("find_account_back", 11, listener);
    }

    public void setup(Activity activity, boolean fromAccountPage) {
        this.fromAccountPage = fromAccountPage;
        // The back control then carries tag 40, the tag other pages give their close controls,
        // instead of 11, so the host routes it differently depending on where the page was opened
        // from.
        backView.setTag(fromAccountPage ? 40 : 11);
    }

    public void requestCode(Activity activity) {
        AccountApiImpl.getInstance().waitCode(text("find_account_phone"), VerifyCodeType.TYPE_FIND_PASSWORD_CODE, answer(activity, null));
    }

    public void submit(final Activity activity) {
        final AccountInfo info = new AccountInfo();
        info.phone = text("find_account_phone");
        info.verifyCode = text("find_account_code");
        info.password = text("find_account_password");
        AccountApiImpl.getInstance().findPassword(info, answer(activity, new Runnable() {
            @Override
            public void run() {
                if (fromAccountPage) {
                    LoginActivity.finishWithResult(activity, 1000, "");
                } else {
                    AccountApiImpl.getInstance().accountLogin(info.phone, info.password, login(activity, info.password, 0));
                }
            }
        }));
    }
}
