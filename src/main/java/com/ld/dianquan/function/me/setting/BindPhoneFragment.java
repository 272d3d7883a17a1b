/*
 * Either binds a phone number to the account or, when one is already bound, verifies that number
 * by SMS code before moving to the rebinding page. initData reads the user info once and sets
 * isBound and phoneNumber, which then decide the SMS code type and the request each click sends.
 * Both code requests share one 60-second countdown that disables the get-code button until it
 * finishes. The views are bound in onCreateView and released in onDestroyView after the timer is
 * cancelled.
 */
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
 * 绑定手机
 */

public class BindPhoneFragment extends BaseFragment {
    @BindView(R.id.phone)
    REditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.sure)
    RTextView sure;

    /**
     * Created in initData and started only after an SMS code request returns 1000.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can release the view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_bind_phone;
    }

    /**
     * True only when the user info holds a non-empty phone; initData is its only writer, so
     * otherwise it stays false.
     */
    private boolean isBound;
    /**
     * The bound number from user info; used instead of the typed text whenever isBound is true.
     */
    private String phoneNumber;
    private AccountApi bindModel;
    @Override
    public void initData() {
        bindModel = new AccountApi();
        UserInfo userInfo = bindModel.getUserInfo();
        // A null user info, a null phone or an empty phone all leave the screen in bind mode.
        if (userInfo!=null && userInfo.phone!=null && !userInfo.phone.equals("")){
            isBound = true;
            phoneNumber = userInfo.phone;
            if (!TextUtils.isEmpty(phoneNumber)){
                // The number is shown as a hint and the field is disabled, so the user cannot
                // change which number is verified.
                phone.setHint("已绑定手机: "+phoneNumber);
                phone.setEnabled(false);
                sure.setText("验证并下一步");
            }
        }

        // 60000 ms in total with 1000 ms ticks; a tick with 42500 ms left shows "42秒", because
        // integer division drops the fraction.
        countDownTimer = new CodeCountDownTimer(60000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText(millisUntilFinished / 1000L + "秒");
            }

            @Override
            public void onFinish() {
                // The button is re-enabled only here, so after a successful request it stays
                // disabled for the whole countdown.
                getCode.setEnabled(true);
                getCode.setText("获取验证码");
            }
        };
    }

    @OnClick({R.id.get_code, R.id.sure})
    public void onViewClicked(View view) {
        // Read for both buttons, but used only when no phone is bound.
        String phoneNum = phone.getText().toString();
        switch (view.getId()) {
            case R.id.get_code:
                if (isBound){
                    // Bound mode sends the code to the stored number with the unbind code type and
                    // ignores whatever is typed.
                    bindModel.sendSmsCode(phoneNumber,SmsType.TYPE_UNBIND_PHONE_CODE, (resultCode, resultMsg) -> {
                        if (resultCode == 1000) {
                            getCode.setEnabled(false);
                            countDownTimer.start();
                        }
                        ToastUtils.showToast(resultMsg);
                    });
                }else {
                    // Unbound mode sends the typed number with the bind code type; 1000 starts the
                    // countdown, and every result shows its message.
                    bindModel.sendSmsCode(phoneNum,SmsType.TYPE_BANG_PHONE_CODE, (resultCode, resultMsg) -> {
                        if (resultCode == 1000) {
                            getCode.setEnabled(false);
                            countDownTimer.start();
                        }
                        ToastUtils.showToast(resultMsg);
                    });
                }
                break;
            case R.id.sure:
                AuthRequest authRequest = new AuthRequest();
                if (isBound){
                    authRequest.phone = phoneNumber;
                    authRequest.code = code.getText().toString();
                    // On success the flow moves to the rebinding page and closes this one;
                    // the result message is shown either way.
                    bindModel.verifyBoundPhone(authRequest, (resultCode, resultMsg) -> {
                        ToastUtils.showToast(resultMsg);
                        if (resultCode == 1000) {
                            startPage("换绑手机", UnBindPhoneFragment.class);
                            closePage();
                        }
                    });
                }else {
                    authRequest.phone = phoneNum;
                    authRequest.code = code.getText().toString();
                    // Only code 1000 closes the page, and no message is shown for this request.
                    bindModel.bindPhone(authRequest, (resultCode, resultMsg) -> {
                        if (resultCode == 1000) {
                            closePage();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Set in onCreateView; onDestroyView unbinds it after the base view teardown.
     */
    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        // The countdown keeps running while the screen is paused, so onFinish re-enables the
        // get-code button; it stops only with the views.
        countDownTimer.cancel();
        super.onDestroyView();
        unbinder.unbind();
    }
}
