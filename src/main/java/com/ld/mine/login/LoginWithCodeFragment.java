/*
 * Drives SMS-code sign-in for its host activity. configViews wires both text boxes to one watcher
 * that reports to the callback whether phone and code are both filled. sendCode requests a
 * phone-login code and starts a 60-second countdown. The host checks isValid and then calls reset.
 * On result 1000 with a session, reset saves the session in UserSession, records "code" as
 * last_login_type and posts the session as event 77. On any other result it hides the progress
 * dialog and shows the message.
 */
package com.ld.mine.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.mine.R;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;

/**
 * SMS-code login: the code is sent to the typed phone, reset() signs in with phone and code, and
 * the session goes to LoginActivity by event 77.
 */
public class LoginWithCodeFragment extends BaseFragment implements InputValidator {

    private EditText phone;
    private EditText code;
    private TextView getCode;
    /**
     * Set by the host; until it is set, edits report nothing.
     */
    private LoginResultCallback callback;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.fg_login_with_code;
    }

    @Override
    public void configViews() {
        phone = findView(R.id.phone);
        code = findView(R.id.code);
        getCode = findView(R.id.get_code);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    // Both trimmed boxes must be non-empty. For example, with the phone typed but
                    // the code blank, the callback gets false and two nulls.
                    boolean filled = !TextUtils.isEmpty(phoneText()) && !TextUtils.isEmpty(codeText());
                    callback.onResult(filled, filled ? phoneText() : null, filled ? codeText() : null);
                }
            }
        };
        phone.addTextChangedListener(watcher);
        code.addTextChangedListener(watcher);
        getCode.setOnClickListener(this::sendCode);
        // A single 60 s run in 1 s ticks, started only after a send returns 1000; onFinish
        // re-enables the button and restores its label.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds: 4,500 ms left shows 4秒.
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

    public void setCallback(LoginResultCallback callback) {
        this.callback = callback;
    }

    private String phoneText() {
        return phone.getText().toString().trim();
    }

    private String codeText() {
        return code.getText().toString().trim();
    }

    private void sendCode(View v) {
        // Only emptiness is checked here; the format of the number is left to the server.
        if (TextUtils.isEmpty(phoneText())) {
            ToastHelper.showToast("请输入手机号");
            return;
        }
        // Disabled while the request is pending so taps cannot send again. It is re-enabled at
        // once only on a result other than 1000, otherwise by the timer's onFinish.
        getCode.setEnabled(false);
        AccountApiImpl.getInstance().waitCode(phoneText(), VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, (resultCode, msg) -> {
            if (resultCode == 1000) {
                countDownTimer.start();
            } else {
                getCode.setEnabled(true);
            }
            ToastHelper.showToast(msg);
        });
    }

    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(phoneText())) {
            ToastHelper.showToast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(codeText())) {
            ToastHelper.showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /** Signs in with the phone and code; isValid() is checked by the caller. */
    @Override
    public void reset() {
        // The dialog cannot be cancelled. This method dismisses it only on failure, so on success
        // it stays open here.
        showProgressDialogCancelable("正在登录...", false);
        AccountApiImpl.getInstance().phoneLogin(phoneText(), codeText(), (resultCode, msg, session) -> {
            if (resultCode == 1000 && session != null) {
                UserSession.getInstance().saveLoginState(BaseApplication.getsInstance(), session.userName,
                        session.sessionId, session.sign, session.signExpireTime);
                // Records that this device last signed in by code.
                SpUtil.putString(BaseApplication.getsInstance(), "last_login_type", "code");
                EventBus.getInstance().post(77, session);
            } else {
                dismissProgressDialog();
                ToastHelper.showToast(msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its ticks no longer set text on the button of a destroyed view.
        countDownTimer.cancel();
    }
}
