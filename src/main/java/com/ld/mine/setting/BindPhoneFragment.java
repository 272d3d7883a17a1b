/*
 * Works in one of two modes, chosen once in configViews from the session's mobile. With no bound
 * phone, a bind code goes to the typed number and bindPhone links that number. With a bound phone,
 * the field is locked, an unbind code goes to the bound number, and smsVerify leads on to
 * UnBindPhoneFragment. A 60-second countdown keeps the code button disabled after a successful
 * send, and onDestroyView cancels it.
 */
package com.ld.mine.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.mine.R;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;

/**
 * Binds a phone to the signed-in account: a bind code goes to the typed number, then the number is
 * bound. A newly registered user ("is_new_user_register") goes on to home. An account with a bound
 * phone (换绑手机) first proves it with a code sent to that phone, then changes it on UnBindPhoneFragment.
 */
public class BindPhoneFragment extends BaseFragment {

    private EditText phone;
    private EditText code;
    private TextView getCode;
    /**
     * Started only after a code is sent successfully; its onFinish re-enables the code button.
     */
    private CountDownTimer countDownTimer;
    /** The account's bound phone, or null while it has none. */
    private String boundPhone;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_bind_phone;
    }

    @Override
    public void configViews() {
        phone = findView(R.id.phone);
        code = findView(R.id.code);
        getCode = findView(R.id.get_code);
        getCode.setOnClickListener(this::sendCode);
        findView(R.id.sure).setOnClickListener(this::bind);
        // The session is read once, so the mode stays fixed for the fragment's life.
        Session session = AccountApiImpl.getInstance().getCurSession();
        if (session != null && !TextUtils.isEmpty(session.mobile)) {
            boundPhone = session.mobile;
            phone.setHint("已绑定手机: " + boundPhone);
            // The number field is locked because the code goes to the bound number, not to typed
            // text.
            phone.setEnabled(false);
            ((TextView) findView(R.id.sure)).setText("验证并下一步");
        }
        // The label counts down each second by integer division: 45500 ms left shows "45秒".
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText(millisUntilFinished / 1000L + "秒");
            }

            @Override
            public void onFinish() {
                getCode.setEnabled(true);
                getCode.setText(R.string.login_get_code);
            }
        };
    }

    @Override
    public void initData() {
    }

    private void sendCode(View v) {
        // The button is disabled before the request so repeated taps send only once. It comes back
        // on failure, or when the timer ends after a success.
        getCode.setEnabled(false);
        String number = boundPhone != null ? boundPhone : phone.getText().toString().trim();
        // The code type must match the one used by smsVerify in bind, otherwise the verification
        // has no matching code.
        VerifyCodeType type = boundPhone != null ? VerifyCodeType.TYPE_UNBIND_PHONE_CODE : VerifyCodeType.TYPE_BANG_PHONE_CODE;
        // Result code 1000 means success here, as in bind. The server's message is toasted in both
        // cases.
        AccountApiImpl.getInstance().waitCode(number, type, (resultCode, msg) -> {
            if (resultCode == 1000) {
                countDownTimer.start();
            } else {
                getCode.setEnabled(true);
            }
            ToastHelper.showToast(msg);
        });
    }

    private void bind(View v) {
        if (boundPhone != null) {
            // The typed code is checked against the bound number with the same unbind type used in
            // sendCode.
            AccountApiImpl.getInstance().smsVerify(boundPhone, code.getText().toString().trim(), VerifyCodeType.TYPE_UNBIND_PHONE_CODE, (resultCode, msg) -> {
                if (resultCode != 1000) {
                    ToastHelper.showToast(msg);
                    return;
                }
                // After verification the change-phone page opens and this screen closes.
                jumpToCommon("换绑手机", UnBindPhoneFragment.class);
                finishActivity();
            });
            return;
        }
        // Bind mode: the typed number and code go to the SDK together.
        AccountInfo info = new AccountInfo();
        info.phone = phone.getText().toString().trim();
        info.verifyCode = code.getText().toString().trim();
        AccountApiImpl.getInstance().bindPhone(info, (resultCode, msg) -> {
            if (resultCode != 1000) {
                ToastHelper.showToast(msg);
                return;
            }
            Bundle arguments = getArguments();
            // Only a caller that sets the new-registration flag is sent on to home. Otherwise the
            // screen just closes.
            if (arguments != null && arguments.getBoolean("is_new_user_register", false)) {
                RouteNavigator.openHomeAfterClearingCache();
            }
            finishActivity();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from touching the views after they are destroyed.
        countDownTimer.cancel();
    }
}
