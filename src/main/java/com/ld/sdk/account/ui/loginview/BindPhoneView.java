/*
 * Page that sends a verification code to the typed phone number and then binds that number to the
 * current account. The host routes clicks by tag to requestCode and bindPhone. On success the
 * phone is copied into the shared LdService.session, and the activity closes with code 1000.
 */
package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.LdService;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;

/** Binds a phone to the signed-in account; skipping is offered unless the phone must be bound. */
public class BindPhoneView extends LoginPageBase {
    private final View skipView;

    public BindPhoneView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_bind_phone_page");
        route("bind_phone_get_code", 12, listener);
        route("bind_phone_btn", 27, listener);
        // The skip control is kept so that setup can hide it when binding is mandatory.
        skipView = route("bind_phone_skip", 40, listener);
    }

    /** mustBind: no way to skip. */
    public void setup(Activity activity, boolean fromAccountPage, boolean mustBind) {
        skipView.setVisibility(mustBind ? View.GONE : View.VISIBLE);
    }

    public void requestCode(Activity activity) {
        AccountApiImpl.getInstance().waitCode(text("bind_phone_number"), VerifyCodeType.TYPE_BANG_PHONE_CODE, answer(activity, null));
    }

    public void bindPhone(final Activity activity, Activity host) {
        final AccountInfo info = new AccountInfo();
        info.phone = text("bind_phone_number");
        info.verifyCode = text("bind_phone_code_et");
        AccountApiImpl.getInstance().bindPhone(info, answer(activity, new Runnable() {
            @Override
            public void run() {
                // The session may be absent, so the phone is written only when there is one; the
                // activity finishes either way.
                if (LdService.session != null) {
                    LdService.session.phone = info.phone;
                }
                LoginActivity.finishWithResult(activity, 1000, "");
            }
        }));
    }
}
