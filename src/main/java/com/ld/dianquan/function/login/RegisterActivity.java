/*
 * Runs the registration screen. initData reads the "type" extra, with 1 as the default. It applies
 * initRegisterForm's title, hints and input types and builds a 60-second countdown shown on the
 * forget_password view, which serves as the request-code button. In type 1 the login view checks
 * that phone, password and code are not empty, then calls registerByCode. Any other type requires
 * the code field to equal the password field and calls register with the phone text as the
 * account. Either path, on status 1000, closes the screen and records an analytics event.
 */
package com.ld.dianquan.function.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.jaeger.library.StatusBarUtil;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.util.PageEventTracker;
import com.ld.dianquan.util.ToastUtils;
import com.ld.dianquan.view.CodeCountDownTimer;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import sdk.account.core.api.AccountApi;
import sdk.account.core.api.callback.ResultCallback2;
import sdk.account.core.api.model.SmsType;
import sdk.account.core.api.model.bean.AuthRequest;
import sdk.common.core.util.stat.StatTracker;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.phone)
    REditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.password)
    REditText password;
    @BindView(R.id.login)
    RTextView login;
    @BindView(R.id.phone_register)
    TextView phoneRegister;
    @BindView(R.id.back_login)
    TextView backLogin;
    /**
     * Created in initData and used for sending codes and for both register calls.
     */
    public AccountApi accountApi;

    /**
     * Taken from the "type" extra. 1 selects the SMS-code flow and any other value selects the
     * account and password flow.
     */
    private int registerType;
    /**
     * Created in initData and cancelled in onDestroy, so onDestroy relies on initData having run.
     */
    private CodeCountDownTimer countDownTimer;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.d(getActivity());
        StatusBarUtil.b(getActivity(), -1, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    public void initView() {
        PageEventTracker.trackPage("regist", "", this);
    }

    @Override
    public void initData() {
        initStatusBar();
        accountApi = new AccountApi();
        Intent intent = getIntent();
        registerType = intent.getIntExtra("type", 1);
        // Applies the phone-flow labels whatever registerType holds.
        initRegisterForm();

        countDownTimer = new CodeCountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Counts down on the forget_password view. With ticks every 1,000 ms, integer
                // division shows 12,700 ms left as 12.
                forgetPassword.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                forgetPassword.setEnabled(true);
                forgetPassword.setText("获取验证码");
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update a view after the screen is gone.
        countDownTimer.cancel();
    }


    @Override
    public void onPause() {
        super.onPause();
        StatTracker.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        StatTracker.onResume(this);
    }

    @OnClick({R.id.back, R.id.login, R.id.phone_register, R.id.forget_password, R.id.back_login})
    public void onViewClicked(View view) {
        // All three fields are read on every click, before the branch is known.
        String phone = this.phone.getText().toString();
        String code = this.code.getText().toString();
        String password = this.password.getText().toString();
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.login:
                // type 1: register with phone number and SMS code
                if (registerType == 1) {
                    AuthRequest authRequest = new AuthRequest();
                    authRequest.phone = phone;
                    authRequest.password = password;
                    authRequest.code = code;
                    // The checks run in order phone, password, code. The first empty field shows
                    // its prompt and stops the call.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show("请输入手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.show("请输入密码");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show("请输入验证码");
                        return;
                    }
                    accountApi.registerByCode(authRequest, (status, message) -> {
                        if (status == 1000) {
                            // finish() does not end this callback, so the event and the toast
                            // below still run.
                            finish();
                            StatService.onEvent(RegisterActivity.this, "regist", "注册");
                        }
                        ToastUtils.show(message);
                    });

                } else {

                    // This flow compares the code field with the password field. A mismatch stops
                    // before any request.
                    if (!code.equals(password)) {
                        ToastUtils.show("两次密码输入不一致");
                        return;
                    }
                    AuthRequest authRequest = new AuthRequest();
                    // The phone field's text is sent as the account name.
                    authRequest.account = phone;
                    authRequest.password = password;
                    accountApi.register(authRequest, new ResultCallback2() {
                        @Override
                        public void onResult(int status, String message) {
                            if (status == 1000) {
                                finish();
                                StatService.onEvent(RegisterActivity.this, "regist", "注册");
                            }
                            ToastUtils.show(message);
                        }

                    });
                }
                break;
            case R.id.phone_register:
                // Applies the same form again; it does not toggle between flows.
                initRegisterForm();
                break;
            case R.id.back_login:
                finish();
                break;
            case R.id.forget_password:
                // A phone number is needed before a code is requested.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }
                accountApi.sendSms(phone, SmsType.TYPE_PHONE_REGISTER_CODE, new ResultCallback2() {
                    @Override
                    public void onResult(int status, String message) {
                        if (status == 1000) {
                            // Stays disabled until the countdown's onFinish enables it, which
                            // blocks repeat requests for 60 seconds.
                            forgetPassword.setEnabled(false);
                            countDownTimer.start();
                        }
                        ToastUtils.show(message);
                    }
                });

        }
    }

    /**
     * Sets the title and hints, shows the request-code view, and sets input types. phone and code
     * use the phone keypad, and password is masked text.
     */
    private void initRegisterForm() {
        tvRegister.setText("手机注册");
        phone.setHint("请输入手机号码");
        code.setHint("请输入短信验证码");
        password.setHint("请输入密码");
        forgetPassword.setVisibility(View.VISIBLE);
        phoneRegister.setText(getString(R.string.account_register));
        code.setInputType(InputType.TYPE_CLASS_PHONE);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
    }

}
