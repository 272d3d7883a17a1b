/*
 * Offers two ways to change the password, each opening its screen through jumpWithLogin, and
 * listens for the result of a change. When event 61 delivers an AlterPasswordBean with a phone and
 * a password, the account logs in again with them. On the callback that receives a Void, the new
 * password is passed to the presenter's recordPasswordLogin.
 */
package com.ld.mine.setting;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.mine.contract.UserInfoContract;
import com.ld.mine.presenter.AccountPresenter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.AlterPasswordBean;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;

public class PasswordFrag extends BaseFragment implements UserInfoContract.UserInfoView {
    @Override
    public int getLayoutResId() {
        return R.layout.frag_password;
    }

    private AccountPresenter presenter;

    @OnClick({R.id.Rl_modification_password, R.id.Rl_modification_password_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Rl_modification_password:
                jumpWithLogin("原密码修改", AlterPasswordFragment.class);
                break;
            case R.id.Rl_modification_password_phone:
                jumpWithLogin("使用手机验证码修改", AlterPswdForPhoneFragment.class);
                break;
        }
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new AccountPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showUserInfo(GlobalData globalData) {
    }

    @Override
    public void configViews() {


    }

    @Override
    public void initData() {
    }

    /**
     * The Void argument is unused; only the password s is passed on, together with the hosting
     * activity.
     */
    private void changePassword(String s,Void v) {
        presenter.recordPasswordLogin(getBaseActivity(),s);
    }

    /**
     * Discards the Boolean from the other login callback.
     */
    private static void ignoreResult(Boolean result) {
        // ignore result
    }

    @Override
    protected void initViews() {
        addDisposable(EventBus.newBuilder(61).observe(data -> {
                    if (data instanceof AlterPasswordBean) {
                        AlterPasswordBean bean = (AlterPasswordBean) data;
                        String userPhone = bean.phone;
                        String s = bean.password;
                        // Both values must be non-empty; otherwise the event is ignored and no
                        // login is attempted.
                        if (!TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(s)) {
                            // The phone from the event is used as the account name and the new
                            // password as the credential.
                            UserSession.getInstance().loginByAccount(getBaseActivity(), userPhone,
                                    s,result -> ignoreResult(result),
                                    v -> changePassword(s,v) );
                        }
                    }
                }).create());
    }

    @Override
    public void showMessage(String message) {
    }
}
