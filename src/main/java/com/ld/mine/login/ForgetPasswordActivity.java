/*
 * Password reset screen where the user enters phone, verification code and new password. Three
 * text watchers copy each field into a String and enable the confirm button only while none of the
 * three is empty. Requesting a code starts a 60-second countdown on the code button after a
 * success callback. Confirming first checks password complexity, then sends an AccountInfo to
 * findPassword and closes the screen on success.
 */
package com.ld.mine.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.utils.PasswordUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.phone)
    REditText phone;
    @BindView(R2.id.code)
    EditText code;
    @BindView(R2.id.get_code)
    TextView getCode;
    @BindView(R2.id.password)
    REditText password;
    @BindView(R2.id.btn_ok)
    RTextView btnOk;
    private CountDownTimer countDownTimer;
    /**
     * Copies of the three inputs, null until the matching field first changes; the watchers and
     * the click handler read these instead of the views.
     */
    private String phoneText, codeText, passwordText;
    private AccountApiImpl accountApi;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_forget_password;
    }

    @Override
    public void configViews() {
        accountApi = AccountApiImpl.getInstance();
        // Counts down 60 s in 1 s ticks. onTick shows whole seconds left, so 59999 ms shows 59
        // followed by 秒. onFinish re-enables the button and restores its prompt text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null checks cover ticks that arrive after unbind has set the view fields to
                // null.
                if (null != getCode) {
                    getCode.setText(millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                if (null != getCode) {
                    getCode.setEnabled(true);
                    getCode.setText("获取验证码");
                }
            }
        };
        // Starts disabled because all three inputs start empty; only the watchers below enable it.
        btnOk.setEnabled(false);
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                phoneText = str.toString();
                // All three watchers repeat the same check, so the latest change decides the
                // button state. For example, clearing the code disables the button even when phone
                // and password are filled.
                if (TextUtils.isEmpty(phoneText) || TextUtils.isEmpty(codeText) || TextUtils.isEmpty(passwordText)) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }
        });
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                codeText = str.toString();
                if (TextUtils.isEmpty(phoneText) || TextUtils.isEmpty(codeText) || TextUtils.isEmpty(passwordText)) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                passwordText = str.toString();
                if (TextUtils.isEmpty(phoneText) || TextUtils.isEmpty(codeText) || TextUtils.isEmpty(passwordText)) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R2.id.back, R2.id.get_code, R2.id.btn_ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            super.onBackPressed();
        } else if (id == R.id.get_code) {
            // The message is toasted for every result; the code button is disabled and the
            // countdown started only when the callback code is 1000.
            accountApi.waitCode(phoneText, VerifyCodeType.TYPE_FIND_PASSWORD_CODE, new RequestListener() {
                @Override
                public void callback(int code, String msg) {
                    ToastHelper.showToast(msg);
                    if (code == 1000) {
                        if (null != getCode) {
                            getCode.setEnabled(false);
                        }
                        if (null != countDownTimer) {
                            countDownTimer.start();
                        }
                    }
                }
            });
        } else if (id == R.id.btn_ok) {
            // Complexity is checked locally, and a password that fails stops here before any
            // request is made.
            if (!PasswordUtils.isPasswordComplex(passwordText)) {
                ToastHelper.showToastShort("你设置的密码过于简单，密码中最少需要包含数字、字母和普通符号中的其中两种");
                return;
            }
            AccountInfo info = new AccountInfo();
            info.phone = phoneText;
            info.password = passwordText;
            info.verifyCode = codeText;
            // On code 1000 the screen closes; any other code leaves the form filled so the user
            // can correct it.
            accountApi.findPassword(info, (code, msg) -> {
                ToastHelper.showToast(msg);
                if (code == 1000) {
                    finish();
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching the views after the screen is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // No presenter is used; every request goes straight to AccountApiImpl.
        return null;
    }
}
