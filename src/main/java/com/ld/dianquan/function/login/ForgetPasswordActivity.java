/*
 * Runs the screen that resets an account password from a phone number, an SMS code and a new
 * password. initData creates the account API client and a countdown that relabels the code button
 * while a new code cannot be requested. Clicks go through onViewClicked, which reads all three
 * fields before it branches. A code request disables the button and starts the countdown only when
 * the server answers 1000, and onFinish enables the button again. A successful reset closes the
 * screen, and onDestroy cancels the countdown.
 */
package com.ld.dianquan.function.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.util.ToastUtils;
import com.ld.dianquan.view.CodeCountDownTimer;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import sdk.account.core.api.AccountApi;
import sdk.account.core.api.callback.ResultCallback2;
import sdk.account.core.api.model.SmsType;
import sdk.account.core.api.model.bean.AuthRequest;
import sdk.common.core.util.stat.StatTracker;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.phone)
    REditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.password)
    REditText password;
    @BindView(R.id.btn_ok)
    RTextView btnOk;
    /**
     * Created in initData and cancelled in onDestroy, so onDestroy relies on initData having run
     * first.
     */
    private CodeCountDownTimer countDownTimer;
    private AccountApi accountApi;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.d(getActivity());
        StatusBarUtil.b(getActivity(), -1, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_forget_password;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initStatusBar();
        accountApi = new AccountApi();
        // The timer runs for 60,000 ms and ticks every 1,000 ms. The label shows whole seconds by
        // integer division, so 12,700 ms left reads as 12.
        countDownTimer = new CodeCountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                getCode.setEnabled(true);
                getCode.setText("获取验证码");
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick handler to views in this activity's
        // window.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    @OnClick({R.id.back, R.id.btn_ok, R.id.get_code})
    public void onViewClicked(View view) {
        // All three fields are read on every click, back included. None is checked for emptiness
        // here, so the server's status and message decide the outcome.
        String phone = this.phone.getText().toString();
        String code = this.code.getText().toString();
        String password = this.password.getText().toString();
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.btn_ok:
                AuthRequest authRequest1 = new AuthRequest();
                authRequest1.phone = phone;
                authRequest1.password = password;
                authRequest1.code = code;
                // status 1000 means the request succeeded
                accountApi.resetPassword(authRequest1, (status, message) -> {
                    if (status == 1000) {
                        finish();
                    }
                    // The server message is shown for every status, including after finish() on
                    // success.
                    ToastUtils.show(message);
                });
                break;
            case R.id.get_code:
                accountApi.sendSms(phone, SmsType.TYPE_FIND_PASSWORD_CODE, new ResultCallback2() {
                    @Override
                    public void onResult(int status, String message) {
                        if (status == 1000) {
                            // Stays disabled until the countdown's onFinish enables it, so no
                            // second code can be requested while the count runs.
                            getCode.setEnabled(false);
                            countDownTimer.start();
                        }
                        ToastUtils.show(message);
                    }
                });
                break;
        }
    }
}
