/*
 * Collects a phone number and an SMS code and submits them to AccountApi to bind that phone.
 * get_code requests a TYPE_BANG_PHONE_CODE code for the typed number. On status 1000 the button is
 * disabled and a 60-second countdown relabels it every second until onFinish re-enables it. sure
 * sends the number and code in an AuthRequest; the page closes on status 1000, and the callback's
 * message is shown for every status. s0 cancels the countdown and u0 drops the view bindings.
 */
package com.ld.dianquan.function.me.setting;

import android.os.Bundle;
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
import com.ld.dianquan.util.ToastUtils;
import com.ld.dianquan.view.CodeCountDownTimer;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import sdk.account.core.api.AccountApi;
import sdk.account.core.api.model.SmsType;
import sdk.account.core.api.model.bean.AuthRequest;

public class UnBindPhoneFragment extends BaseFragment {
    @BindView(R.id.phone)
    REditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.sure)
    RTextView sure;
    AccountApi presenter;
    Unbinder unbinder;
    private CodeCountDownTimer countDownTimer;

    @Override
    public void initView() {
        // phone must already be bound by onCreateView here, or this call fails on a null field.
        phone.setHint("请输入新手机号码");
        presenter=new AccountApi();
        // The timer runs 60000 ms with 1000 ms ticks. At 45300 ms left, integer division gives 45,
        // so the label reads "45秒".
        countDownTimer=new CodeCountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                    getCode.setText(millisUntilFinished/1000L+"秒");
            }

            @Override
            public void onFinish() {
                // Re-enabling here is the only way the button becomes clickable again after a
                // successful send.
                getCode.setEnabled(true);
                getCode.setText("获取验证码");
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_bind_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void s0() {
        super.s0();
        // Cancelling stops further onTick and onFinish calls from touching getCode.
        countDownTimer.cancel();
    }

    @Override
    public void u0() {
        super.u0();
        unbinder.unbind();
    }

    @OnClick({R.id.get_code, R.id.sure})
    public void onViewClicked(View view) {
        // The number is read once and used by both branches.
        String iphone=phone.getText().toString();
         switch (view.getId()){
             case R.id.get_code:
                 presenter.sendVerifyCode(iphone, SmsType.TYPE_BANG_PHONE_CODE, (status,message)->{
                     // On any status other than 1000, nothing is shown and the button stays
                     // enabled for another try.
                     if (status==1000){
                         getCode.setEnabled(false);
                         countDownTimer.start();
                        ToastUtils.show(message);
                     }
                 });
                 break;
             case R.id.sure:
                 AuthRequest request=new AuthRequest();
                 request.phone =iphone;
                 request.code =code.getText().toString();
                 presenter.bindPhone(request,(status,message)->{
                     // Only status 1000 closes the page. The toast below runs for success and
                     // failure alike.
                     if (status==1000){
                         closeFragment();
                     }
                     ToastUtils.show(message);
                 });
                 break;
         }
    }
}
