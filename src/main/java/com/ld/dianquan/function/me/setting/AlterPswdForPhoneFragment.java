package com.ld.dianquan.function.me.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseFragment;
import com.ld.dianquan.common.ToastUtils;
import com.ld.dianquan.view.CodeCountDownTimer;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import sdk.account.api.core.AccountApi;
import sdk.account.api.core.model.SmsType;
import sdk.account.api.core.model.user.AuthRequest;
import sdk.account.api.core.model.user.UserInfo;

/**
 * 修改登录密码通过手机号验证
 */

public class AlterPswdForPhoneFragment extends BaseFragment {
    @BindView(R.id.phone)
    RTextView phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.new_password)
    REditText newPassword;
    @BindView(R.id.confirm)
    RTextView confirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is stored so onDestroyView can release these bindings; it must be set
        // before onDestroyView runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.frag_alterpswd_forphone;
    }

    private CodeCountDownTimer countDownTimer;
    private String phoneNumber;
    private AccountApi passwordModel;
    @Override
    public void initData() {
        passwordModel = new AccountApi();
        UserInfo userInfo = passwordModel.getUserInfo();
        // The phone text is set only when a non-empty number exists; otherwise phoneNumber stays
        // null and confirm does nothing.
        if (userInfo!=null && userInfo.phone!=null && !TextUtils.isEmpty(userInfo.phone)){
            phoneNumber = userInfo.phone;
            phone.setText(phoneNumber);
        }
        // Counts 60 seconds in 1-second ticks, so the label runs from about "60秒" down before
        // onFinish re-enables the button.
        countDownTimer = new CodeCountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The view may already be unbound when a tick arrives, so a null getCode skips the
                // update.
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

    @OnClick({R.id.get_code,R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // The code is requested for the stored account number, not user input; the button
                // is locked and the countdown started only on result 1000.
                passwordModel.sendSmsCode(phoneNumber,SmsType.TYPE_FIND_PASSWORD_CODE, (resultCode, resultMsg) -> {
                    if (resultCode == 1000) {
                        getCode.setEnabled(false);
                        countDownTimer.start();
                    }
                    ToastUtils.showToast(resultMsg);
                });
                break;
            case R.id.confirm:
                // With no bound number there is nothing to reset against, so confirm is ignored
                // silently.
                if (TextUtils.isEmpty(phoneNumber))return;
                String sms = code.getText().toString();
                String mPassword = newPassword.getText().toString();
                if (TextUtils.isEmpty(sms)){
                    ToastUtils.showToast("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(mPassword)){
                    ToastUtils.showToast("请输入新密码");
                    return;
                }
                AuthRequest authRequest = new AuthRequest();
                authRequest.phone = phoneNumber;
                authRequest.newPassword = mPassword;
                authRequest.code = sms;
                passwordModel.resetPasswordByPhone(authRequest, (resultCode, resultMsg) -> {
                    ToastUtils.showToast(resultMsg);
                    if (resultCode == 1000) {
                        activity.onBackPressed();
                    }
                });
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the timer on pause keeps ticks from landing after the view is gone; onFinish is
        // not called, so the button can stay disabled.
        countDownTimer.cancel();
    }

    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the bind in onCreateView; calling unbind twice throws.
        unbinder.unbind();
    }
}
