/*
 * Lets a signed-in user set or change a security password after SMS verification to the mobile
 * number of the current account session. The tv_code button calls presenter4 with that mobile
 * number under a progress dialog, and the retry() view callback then locks the button behind a
 * 60-second countdown. The confirm button checks the three inputs in a fixed order and passes
 * them, with the session's user id and token, to presenter4. Success arrives in loadData(), which
 * announces it, posts an event and closes the screen, while errors reach
 * showErrorViewPlaceHolder() as a dialog. bindRxPresenter() must run before any click, since both
 * buttons use the presenter it creates.
 */
package com.ld.mine;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.contract.DeviceContract;
import com.ld.mine.presenter.TradeAccountPresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.PhoneMasker;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ruffian.library.widget.REditText;

public class SecurityPwdManageFragment extends BaseFragment implements DeviceContract.DeviceView {

    @BindView(R.id.phone)
    TextView phoneTv;
    @BindView(R.id.tv_code)
    TextView codeTv;
    @BindView(R.id.code)
    EditText codeEt;
    @BindView(R.id.security_password)
    REditText securityPasswordEt;
    @BindView(R.id.tv_security_pwd_hint)
    TextView securityPwdHintTv;
    @BindView(R.id.verify_security_password)
    REditText verifySecurityPasswordEt;

    /**
     * Created and attached in bindRxPresenter(); both click paths dereference it, so it must be
     * set before the views can be clicked.
     */
    private TradeAccountPresenter presenter4;
    /**
     * Built once in configViews(), started by retry() and cancelled in onDestroy(); codeTv stays
     * disabled while it runs.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.security_pwd_manage_fragment;
    }

    @Override
    public void configViews() {
        // The flag is applied unless the stored "is_force_record" preference is false, and a
        // missing key counts as true. FLAG_SECURE keeps the window out of screenshots and screen
        // recordings.
        if (SpUtil.getBoolean(BaseApplication.getsInstance(), "is_force_record", true)) {
            getBaseActivity().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE,
                    android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Html.fromHtml turns the br tags into line breaks and the font tags into red text for
        // item 3 and items a and b.
        securityPwdHintTv.setText(Html.fromHtml("安全密码使用说明：<br>"
                + "1. 在你注册【示例移动端】账号后，系统不会自动给你账号设置安全密码，你可以在此页面设置或修改你账号的安全密码；<br>"
                + "2. 设置或修改你的安全密码，需要你账号绑定的手机号码，进行手机短信验证；<br>"
                + "<font color='red'>3. 安全密码由6位数字或字母组成，请牢记你的安全密码，切勿将安全密码泄露给他人，避免你的云手机被盗而造成财产损失；</font><br>"
                + "4. 当前安全密码所应用的功能：<br>"
                + "<font color='red'>a. 授权云手机需要安全密码验证；<br>"
                + "b. 转移云手机需要安全密码验证；</font>"));

        // 60000 ms in total with 1000 ms ticks gives about sixty second-labels on codeTv before
        // onFinish().
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The null check exists because the timer can still tick after unbind() has
                // cleared codeTv. Integer division floors the value, so 59400 ms left shows 59秒.
                if (codeTv != null) (codeTv).setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that retry() disabled, so another request can be made.
                if (codeTv != null) {
                    codeTv.setEnabled(true);
                    codeTv.setText("获取验证码");

                }
            }
        };

    }

    @Override
    public void initData() {
        // The mobile number comes from the current account session and is "" when there is no
        // session.
        phoneTv.setText("手机号：" + PhoneMasker.mask(getSessionMobile()));
    }

    @OnClick({R.id.tv_code, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // The progress dialog can be cancelled; presenter4 receives the session mobile and
                // the constant 4.
                showProgressDialogCancelable("正在获取...", true);
                presenter4.showTip(getSessionMobile(), 4);
                break;
            case R.id.confirm:

                String code = codeEt.getText().toString(); // 短信验证码
                String password = securityPasswordEt.getText().toString(); // 安全密码
                String verifyPassword = verifySecurityPasswordEt.getText().toString(); // 再次确认的安全密码

                // Checks run in a fixed order and stop at the first failure, so the user sees one
                // message at a time: code, password, length, confirmation, then match.
                if (TextUtils.isEmpty(code)) {
                    showDialogMessage("未填写短信验证码");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    showDialogMessage("未填写安全密码");
                    return;
                }

                // Only a minimum length is enforced here: "abc12" is rejected, while "abc123" or
                // any longer text passes, and the characters themselves are not checked.
                if (!TextUtils.isEmpty(password) && password.length() < 6) {
                    showDialogMessage("请输入一个由6位数字或字母组成的安全密码");
                    return;
                }

                if (TextUtils.isEmpty(verifyPassword)) {
                    showDialogMessage("未填写再次确认的安全密码");
                    return;
                }

                // The comparison is exact, so a trailing space in only one field makes the two
                // differ.
                if (!password.equals(verifyPassword)) {
                    showDialogMessage("两次填写的安全密码不一致");
                    return;
                }

                // At this point verifyPassword equals password. The mobile number is read again
                // from the session, not from phoneTv.
                presenter4.showLoginInfo(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        verifyPassword, getSessionMobile(), code, "8888");
                break;
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter4 = new TradeAccountPresenter();
        presenter4.attachView(this);
        return presenter4;
    }

    /**
     * Falls back to an empty string when the SDK reports no current session.
     */
    private String getSessionMobile() {
        Session session = AccountApiImpl.getInstance().getCurSession();
        if (session != null) {
            return session.mobile;
        }
        return "";
    }

    @Override
    public void loadData() {
        // Runs on success: shows a toast, posts event 72 with the same text on the app event bus
        // and closes the hosting activity.
        ToastHelper.showToastShort("安全密码设置成功！");
        EventBus.getInstance().post(72, "安全密码设置成功！");
        finishActivity();
    }


    @Override
    public void retry() {
        // Disables codeTv before starting the countdown so it cannot be tapped again until
        // onFinish() re-enables it.
        codeTv.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    public void showErrorViewPlaceHolder(String message) {
        showDialogMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls once the fragment is gone.
        countDownTimer.cancel();
    }
}
