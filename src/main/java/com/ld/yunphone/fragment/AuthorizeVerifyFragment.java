/*
 * Lets the signed-in user authorize devices for a borrower by confirming an SMS code sent to their
 * account's mobile number. The flow runs as follows. initData reads the device IDs, borrower and
 * hours from the fragment arguments. configViews takes the mobile number from the current
 * AccountApiImpl session and builds a 60-second resend timer. A tap on tv_code asks the presenter
 * for a code, and its onCodeSent callback locks that button and starts the timer. A tap on confirm
 * checks the typed code and sends every value in one map, after which onAuthorizeSuccess or
 * onFailure reports the result.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.RxBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.yunphone.R;
import com.ld.yunphone.contract.VerifyContract;
import com.ld.yunphone.presenter.VerifyPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权设备
 */
public class AuthorizeVerifyFragment extends BaseFragment
        implements VerifyContract.VerifyView {
    /**
     * Created and attached in bindRxPresenter, so that hook must run before any click handler
     * calls it.
     */
    VerifyPresenter presenter;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_authorize_hint)
    TextView tvAuthorizeHint;
    /**
     * Set only in configViews for a logged-in session; while it stays null or empty, both buttons
     * refuse to act.
     */
    private String mobile;
    /**
     * Null when the arguments lack the key; passed unchanged into the authorize map.
     */
    private String deviceIds;
    private String borrower;
    private String hours;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_authorize_verify;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new VerifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments!=null) {
            hours = arguments.getString("hours");
            borrower = arguments.getString("borrower");
            deviceIds = arguments.getString("deviceIds");
        }
    }

    @Override
    public void configViews() {
        AccountApiImpl api = AccountApiImpl.getInstance();
        if (api.isLogin() && api.getCurSession()!=null){
            mobile = api.getCurSession().mobile;
            if (!TextUtils.isEmpty(mobile)) {
                phone.setText(mobile);
            }
        }
        // Runs for 60000 ms in 1000 ms ticks and is created here, so onCodeSent and onDestroy rely
        // on configViews having run first.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Checked because unbinding sets tv_code to null while the timer may still be
                // ticking; integer division shows 59800 ms as 59.
                if (tv_code != null) {
                    tv_code.setText((l / 1000) + "秒后可重新发送");
                }
            }

            @Override
            public void onFinish() {
                if (tv_code != null) {
                    // Re-enables the button that onCodeSent disabled, so a new code can be
                    // requested only after the full countdown.
                    tv_code.setEnabled(true);
                    tv_code.setText("获取验证码");
                }
            }
        };
        tvAuthorizeHint.setText(getString(R.string.yun_authorize_hint));
        // Panning instead of resizing keeps the layout size fixed when the keyboard covers the
        // code field.
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.tv_code, R.id.confirm})
    public void onViewClicked(View view) {
        // Checked before dispatch, so a missing number blocks both sending and confirming with a
        // prompt to log in again.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast("登录异常，请重新登录");
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_code) {
            presenter.getVerifyCode(mobile, 1);
        } else if (id == R.id.confirm) {
            String smsCode = code.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            // Only a minimum length is enforced: "123" is rejected, while "1234" or any longer
            // text passes.
            if (smsCode.length()<4){
                ToastUtils.showToast("请输入正确的验证码");
                return;
            }
            // The values may include nulls from missing arguments or session data.
            Map<String,String> map =new HashMap<>();
            map.put("uid",UserSession.getInstance().getUserId());
            map.put("token",UserSession.getInstance().getToken());
            map.put("deviceIds",deviceIds);
            map.put("borrower",borrower);
            map.put("hours",hours);
            map.put("mobile",mobile);
            map.put("smsCode",smsCode);
            presenter.authorize(map);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they don't fire after the fragment is gone.
        countDownTimer.cancel();
    }

    @Override
    public void onCodeSent() {
        // Stays disabled until the timer's onFinish, which blocks repeated sends during the
        // countdown.
        tv_code.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    public void onFailure(String msg, String code) {
        // Shows the message and code joined by a comma, for example "msg,code".
        ToastUtils.showToast(msg+","+code);
    }

    @Override
    public void onAuthorizeSuccess() {
        ToastUtils.showToast( "授权成功");
        // Posts two bus events for other subscribers before the hosting activity closes.
        RxBus.getInstance().post(11, 5);
        RxBus.getInstance().post(48, "");
        finishActivity();
    }
}
