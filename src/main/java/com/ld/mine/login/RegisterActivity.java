/*
 * Registration screen that signs a user in with a phone number, SMS code and password. The
 * forget_password view acts as the get-code button. With a non-empty phone it calls
 * AccountApiImpl.waitCode. A result of 1000 disables it and starts a 60-second countdown that
 * shows the remaining seconds and re-enables it at the end. The login button checks phone,
 * password, code and the agreement checkbox in that order. It then disables itself and calls
 * UserSession.loginByPhone, whose callback makes it clickable again. Every text edit recolors the
 * login button to show whether all three fields are filled.
 */
package com.ld.mine.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ld.mine.R;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.PrivacyText;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class RegisterActivity extends BaseActivity {
    /**
     * Read from the "type" intent extra, with 0 as the default.
     */
    private int type;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.phone)
    REditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.password)
    REditText password;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.login)
    RTextView login;
    @BindView(R.id.back_login)
    TextView backLogin;
    @BindView(R.id.cb_check)
    RCheckBox cbCheck;


    /**
     * Created in configViews. It is started only after a code request that returns 1000, and
     * cancelled in onDestroy.
     */
    private CountDownTimer codeTimer;
    public AccountApiImpl accountApi;

    @Override
    public int getLayoutResId() {
        return R.layout.act_register;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        this.accountApi = AccountApiImpl.getInstance();
        this.type = getIntent().getIntExtra("type", 0);
        // Counts 60000 ms in 1000 ms ticks. Integer division drops the remainder, so 42300 ms left
        // shows "42秒".
        this.codeTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // These null checks cover ticks that arrive after the views are unbound.
                if (forgetPassword != null) {
                    forgetPassword.setText((millisUntilFinished / 1000) + "秒");
                }
            }

            public void onFinish() {
                if (forgetPassword != null) {
                    forgetPassword.setEnabled(true);
                    forgetPassword.setText("获取验证码");
                }
            }
        };
    }


    @OnClick({R.id.back,R.id.forget_password, R.id.login, R.id.back_login,R.id.phone_privacy,R.id.user_agreement,R.id.ll_check})
    public void onViewClicked(View view) {
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        // All three inputs are read untrimmed before dispatching, even in branches that ignore
        // them.
        String phoneNumber = phone.getText().toString();
        String code = this.code.getText().toString();
        String password = this.password.getText().toString();
        int id = view.getId();
        if (id ==R.id.back){
            super.onBackPressed();
        }else if (id ==R.id.phone_privacy){
            Bundle bundle = new Bundle();
            bundle.putString("url", PrivacyText.getPrivacyPolicyUrl());
            // Both legal links open the same web fragment class and differ only in title and the
            // "url" argument.
            jumpCommonActivity("隐私政策", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        }else if (id ==R.id.user_agreement){
            Bundle bundle = new Bundle();
            bundle.putString("url", PrivacyText.getUserAgreementUrl());
            jumpCommonActivity("星云用户协议", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        } else if (id == R.id.forget_password) {
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastHelper.showToast("请输入手机号码");
                return;
            }
            //获取验证码
            accountApi.waitCode( phoneNumber, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, (resultCode, msg) -> onCodeSent(resultCode, msg));
        } else if (id == R.id.login) {
            // The checks run in order phone, password, code, then agreement, and only the first
            // failure is toasted. A value of only spaces passes them, since it is not empty.
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastHelper.showToast("请输入手机号码");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastHelper.showToast("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastHelper.showToast("请输入验证码");
                return;
            }
            //没选择用户协议
            if(!cbCheck.isChecked()){
                ToastHelper.showToast("请你阅读并同意用户协议和隐私政策");
                return ;
            }

            if (login != null) {
                // Becomes unclickable to block a second submit while the request runs.
                // enableLoginButton restores it whatever Boolean comes back.
                login.setClickable(false);
            }
            UserSession.getInstance().loginByPhone(this,
                    phoneNumber, code, password, b -> enableLoginButton(b));
        } else if (id == R.id.back_login) {
            finish();
        }else if (id == R.id.ll_check){
            // Tapping the whole ll_check row flips the checkbox.
            cbCheck.setChecked(!cbCheck.isChecked());
        }
    }

    private void onCodeSent(int code, String msg) {
        // The message is always toasted. Only code 1000 locks the button and starts the countdown,
        // so other codes leave it usable for another try.
        ToastHelper.showToast(msg);
        if (code == 1000) {
            if (forgetPassword != null) {
                forgetPassword.setEnabled(false);
            }
            if (codeTimer != null) {
                codeTimer.start();
            }
        }
    }

    private void enableLoginButton(Boolean b) {
        if (login != null) {
            login.setClickable(true);
        }
    }

    @OnTextChanged(value = {R.id.phone, R.id.code, R.id.password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {


        if (!TextUtils.isEmpty(phone.getText().toString().trim()) && !TextUtils.isEmpty(password.getText().toString().trim()) && !TextUtils.isEmpty(code.getText().toString().trim())) {
            login.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_yellow));
            login.setTextColor(getResources().getColor(R.color.black));
        } else {
            login.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_E1E1E1));
            login.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Cancels the countdown so no tick or finish callback runs after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        codeTimer.cancel();
        super.onDestroy();
    }
}
