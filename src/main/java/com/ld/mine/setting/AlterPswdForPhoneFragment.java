/*
 * Resets the login password after an SMS check on the number stored in the current session.
 * initData shows that number in a text view rather than an edit field and builds a 60-second
 * countdown for the get-code button. The get-code click asks for a find-password code for that
 * number. Confirm checks that a number, a code and a new password are present, submits them, and
 * goes back on success. The countdown is cancelled together with the view.
 */
package com.ld.mine.setting;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

/**
 * 修改登录密码通过手机号验证
 */

public class AlterPswdForPhoneFragment extends BaseFragment {
    @BindView(R2.id.phone)
    RTextView phone;
    @BindView(R2.id.code)
    EditText code;
    @BindView(R2.id.get_code)
    TextView getCode;
    @BindView(R2.id.new_password)
    REditText newPassword;
    @BindView(R2.id.confirm)
    RTextView confirm;

    @Override
    public void configViews() {

    }


    @Override
    public int getLayoutResId() {
        return R.layout.frag_alterpswd_forphone;
    }

    private CountDownTimer countDownTimer;
    /**
     * Set only when the session has a non-empty mobile; otherwise it stays null, and then confirm
     * does nothing.
     */
    private String phoneNumber;
    private AccountApiImpl passwordModel;
    @Override
    public void initData() {
        passwordModel = AccountApiImpl.getInstance();
        Session userInfo = passwordModel.getCurSession();
        // A missing session or an empty mobile leaves phoneNumber null and the phone view
        // unchanged.
        if (userInfo!=null && userInfo.mobile!=null && !TextUtils.isEmpty(userInfo.mobile)){
            phoneNumber = userInfo.mobile;
            phone.setText(phoneNumber);
        }
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the update when getCode has been cleared.
                if(getCode!=null)
                getCode.setText(millisUntilFinished / 1000L + "秒");
            }

            @Override
            public void onFinish() {
                getCode.setEnabled(true);
                getCode.setText("获取验证码");
            }
        };
    }

    @OnClick({R2.id.get_code,R2.id.confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.get_code) {
                passwordModel.waitCode(phoneNumber, VerifyCodeType.TYPE_FIND_PASSWORD_CODE, (int resultCode, String resultMsg) -> {
                    // 1000 disables the button and starts the countdown only while getCode is
                    // still bound; the message is shown for every result.
                    if (resultCode == 1000 && getCode != null) {
                        getCode.setEnabled(false);
                        countDownTimer.start();
                    }
                    ToastUtils.showToast(resultMsg);
                });
        } else if (id == R.id.confirm) {
                // Without a session number, nothing happens and no message is shown.
                if (TextUtils.isEmpty(phoneNumber))return;
                String sms = code.getText().toString();
                String mPassword = newPassword.getText().toString();
                // The code is checked before the password, so only the first missing field is
                // reported.
                if (TextUtils.isEmpty(sms)){
                    ToastUtils.showToast("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(mPassword)){
                    ToastUtils.showToast("请输入新密码");
                    return;
                }
                // The request carries the session number, not anything typed, together with the
                // new password and the SMS code.
                AccountInfo authRequest = new AccountInfo();
                authRequest.phone = phoneNumber;
                authRequest.password = mPassword;
                authRequest.verifyCode = sms;
                passwordModel.findPassword(authRequest, (resultCode, resultMsg) -> {
                    ToastUtils.showToast(resultMsg);
                    if (resultCode == 1000) {
                        // On success, the host activity's back handling leaves this page.
                        getBaseActivity().onBackPressed();
                    }
                });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer with the view keeps ticks from landing after it is gone; while the
        // page is only paused the countdown runs on, and onFinish enables the button again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
