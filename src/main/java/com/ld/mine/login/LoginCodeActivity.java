/*
 * Account and password login screen. A login tap validates the fields and the agreement checkbox,
 * then calls UserSession.loginByAccount; its success path records the login type and passes the
 * password to the presenter. A Session delivered on event 45 then closes the page, resolves a
 * same-account login, or asks the presenter to load common control, while event 44 only hides the
 * progress dialog. The presenter-view callbacks showUserInfo and showMessage end the flow by
 * reporting the result and opening the home or recommendation screen. A popup of saved accounts
 * can fill both fields from the login history.
 */
package com.ld.mine.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jaeger.library.StatusBarUtil;
import com.ld.main.HomeActivity;
import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.mine.YunphoneRecommendFragment;
import com.ld.mine.bean.AccountHistoryBean;
import com.ld.mine.contract.UserInfoContract;
import com.ld.mine.presenter.AccountPresenter;
import com.ld.mine.view.AccountHistoryPopup;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.Constants;
import com.ld.projectcore.account.AccountManager;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.StatReporter;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.PrivacyText;
import com.ld.projectcore.utils.RomUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import java.util.List;

/**
 * 登录页
 */
public class LoginCodeActivity extends BaseActivity implements UserInfoContract.UserInfoView {

    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.phone)
    REditText phone;
    @BindView(R2.id.password)
    EditText password;
    @BindView(R2.id.forget_password)
    TextView forgetPassword;
    @BindView(R2.id.login)
    RTextView login;
    @BindView(R2.id.cb_check)
    RCheckBox cbCheck;
    /**
     * Created and attached with this activity as its view in bindRxPresenter; the posted history
     * Runnable still checks it for null because it runs later.
     */
    private AccountPresenter presenter;
    @BindView(R2.id.act_login_list_iv)
    ImageView loginListIv;
    //登录结束finish掉页面
    private boolean finishAfterLogin = false;
    /**
     * Built lazily on the first arrow tap and reused afterwards, so its listeners are registered
     * only once.
     */
    private AccountHistoryPopup accountListPopup;
    /**
     * Last Session received on event 45; events carrying other data leave it unchanged.
     * reportLoginFinished reads it.
     */
    private Session session;

    @Override
    public int getLayoutResId() {
        return R.layout.act_login_code;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new AccountPresenter();
        presenter.attachView((UserInfoContract.UserInfoView) this);
        return presenter;
    }

    /**
     * Both subscriptions go through addDisposable, so they are collected with the activity's other
     * disposables rather than left running.
     */
    @Override
    protected void initRxBus() {
        //接收session
        addDisposable(EventBus.newBuilder(45)
                .setConsumer(data -> onSessionEvent(data))
                .subscribe());

        //隐藏loading
        addDisposable(EventBus.newBuilder(44)
                .setConsumer(data -> onLoadingEvent(data))
                .subscribe());

    }

    /**
     * The checks run in order: a page opened with finishAfterLogin closes at once, without the
     * same-account check or the common-control load. Only when neither of the first two branches
     * applies does the presenter get asked to continue.
     */
    private void onSessionEvent(Object data) throws Exception {
        //接收session
        if (data instanceof Session) {
            session = (Session) data;
        }

        if (finishAfterLogin) {
            finish();
        } else if (session != null && AccountManager.getInstance().isSameAccount(session)) {
            //同一帐号
            AccountManager.getInstance().handleSameAccount(this, false);
            finish();
        } else {
            //否则进行登录
            requestLogin();
        }

    }

    private void onLoadingEvent(Object data) throws Exception {
        hideProgressDialogView();
    }

    /**
     * Only starts the presenter's common-control load; the result comes back through showUserInfo
     * or showMessage.
     */
    private void requestLogin() {
        presenter.loadCommonControl();
    }


    @Override
    public void configViews() {

        // Defaults to false when the extra is absent, which keeps the history arrow visible and
        // enables the prefill below.
        if (getIntent() != null) {
            finishAfterLogin = getIntent().getBooleanExtra(Constants.EXTRA_FINISH_AFTER_LOGIN, false);
        }
        if (finishAfterLogin) {
            loginListIv.setVisibility(View.GONE);
        } else {
            loginListIv.setVisibility(View.VISIBLE);
            // Posting to the decor view runs the prefill after the current layout pass instead of
            // during configViews.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (presenter == null) {
                        return;
                    }
                    List<AccountHistoryBean> accountList = presenter.getLoginHistory(LoginCodeActivity.this);
                    if (accountList != null && !accountList.isEmpty()) {
                        // Only the first history entry is used; an empty or null history leaves
                        // both fields as they are.
                        fillAccount(accountList.get(0));
                    }
                }
            });

        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The light background color is applied on API 23 and above, or on ROMs that report light
        // status bar support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || RomUtils.supportsLightStatusBar()) {
            StatusBarUtil.setColor(this, getResources().getColor(com.ld.projectcore.R.color.color_f5f5f5), 0);
        }

    }

    /**
     * Reloads the history on every showing, so the list reflects logins saved since the popup was
     * built. Dismissing the popup, including through a selection, rotates the arrow back down.
     */
    private void showAccountListPopup() {
        if (accountListPopup == null) {
            accountListPopup = new AccountHistoryPopup(this, null);
            accountListPopup.setOnAccountSelectListener(new AccountHistoryPopup.OnAccountSelectListener() {
                @Override
                public void onAccountSelected(AccountHistoryBean accountHistoryBean) {
                    fillAccount(accountHistoryBean);
                    if (accountListPopup != null) {
                        accountListPopup.dismiss();
                    }
                }
            });
            accountListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (loginListIv != null) {
                        rotateLoginListArrow(true);
                    }
                }
            });
        }
        // A tap while the popup is open is ignored, so the popup is never shown twice.
        if (accountListPopup.isShowing()) {
            return;
        }

        List<AccountHistoryBean> accountList = presenter.getLoginHistory(this);

        accountListPopup.setAccounts(accountList);

        rotateLoginListArrow(false);

        accountListPopup.showAsDropDown(phone);


    }

    /**
     * 填充帐号信息
     *
     * @param bean
     */
    private void fillAccount(AccountHistoryBean bean) {
        // Setting text fires the bound text watchers, so afterTextChanged recolours the login
        // button after a fill.
        phone.setText(bean.getAccountNumber());
        // Moves the cursor to the end of the filled number.
        phone.setSelection(phone.getText().length());
        password.setText(bean.getPassword());
    }

    /**
     * 翻转箭头
     *
     * @param up 为true时箭头恢复朝下
     */
    private void rotateLoginListArrow(boolean up) {
        // false turns the arrow to 180 degrees (open), true turns it back to 0.
        float toValue = up ? 0f : 180f;
        if (loginListIv == null) {
            return;
        }
        ViewPropertyAnimator ani = loginListIv.animate();
        // Without an animator the arrow image is swapped instead of rotated.
        if (ani == null) {
            int resId = up ? R.drawable.ic_account_list_down : R.drawable.ic_account_list_up;
            loginListIv.setImageResource(resId);
            return;
        }
        loginListIv.animate().setDuration(250).rotation(toValue).start();

    }


    @OnClick({R2.id.back, R2.id.forget_password, R2.id.login, R2.id.phone_privacy, R2.id.user_agreement, R2.id.tv_disclaimer, R2.id.act_login_list_iv, R2.id.ll_check})
    public void onViewClicked(View view) {
        // Repeated quick taps are dropped for every view bound to this handler, on top of the
        // binding's own debouncing.
        if (ClickFilter.getInstance().isFastClick())
            return;
        int id = view.getId();
        if (id == R.id.back) {
            super.onBackPressed();
        } else if (id == R.id.phone_privacy) {
            // Each legal link opens the web page through jumpCommonActivity with a title and the
            // page URL under the key "url", then returns.
            Bundle bundle = new Bundle();
            bundle.putString("url", PrivacyText.getPrivacyPolicyUrl());
            jumpCommonActivity("隐私政策", RouterHelper.toWeb().getClass(), bundle);
            return;
        } else if (id == R.id.user_agreement) {
            Bundle bundle = new Bundle();
            bundle.putString("url", PrivacyText.getUserAgreementUrl());
            jumpCommonActivity("星云用户协议", RouterHelper.toWeb().getClass(), bundle);
            return;
        } else if (id == R.id.tv_disclaimer) {
            Bundle bundle = new Bundle();
            bundle.putString("url", PrivacyText.getDisclaimerUrl());
            jumpCommonActivity("星云云手机平台免责声明", RouterHelper.toWeb().getClass(), bundle);
            return;
        } else if (id == R.id.forget_password) {
            startActivity(new Intent(this, com.ld.mine.login.ForgetPasswordActivity.class));
        } else if (id == R.id.login) {
            String phoneStr = phone.getText().toString();
            String passwordStr = password.getText().toString();

            LoginInfo loginInfo = new LoginInfo();
            loginInfo.username = phoneStr;
            loginInfo.password = passwordStr;
            loginInfo.loginmode = "username";


            // Checked in order phone, password, agreement; the first failure shows a toast and
            // stops. The text is not trimmed here, so a field holding only spaces passes.
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(passwordStr)) {
                ToastUtils.show("请输入密码");
                return;
            }
            if (!cbCheck.isChecked()) {
                ToastUtils.show("请你阅读并同意用户协议和隐私政策");
                return;
            }

            // Disabling the button blocks a second submit while the request runs; only
            // onLoginFailed makes it clickable again.
            if (login != null) {
                login.setClickable(false);
            }
            showProgressDialogView("正在登录...");
            // The first callback handles failure and the second handles success.
            UserSession.getInstance().loginByAccount(this, phoneStr, passwordStr, failure -> {
                onLoginFailed(failure);
            }, aVoid -> {
                saveLoginAndRequest(phoneStr, passwordStr, aVoid);
            });
        } else if (id == R.id.ll_check) {
            // Tapping the checkbox row toggles the box, so the surrounding text area also works as
            // the toggle.
            cbCheck.setChecked(!cbCheck.isChecked());

        } else if (id == R.id.act_login_list_iv) {
            showAccountListPopup();
        }
    }

    /**
     * The failure flag is not inspected; any failure only re-enables the login button.
     */
    private void onLoginFailed(Boolean aBoolean) {
        if (login != null) {
            login.setClickable(true);
        }
    }

    /**
     * Saves "id" as the last login type through SpUtil before the presenter records the password
     * login.
     */
    private void saveLoginAndRequest(String phoneStr, String passwordStr, Void aVoid) {
        //记住最后的登录方式
        SpUtil.putString(BaseApplication.getsInstance(), "last_login_type", "id");
        presenter.recordPasswordLogin(this, passwordStr);
    }

    //监听，登录按钮状态
    @OnTextChanged(value = {R2.id.phone, R2.id.password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        String phoneNumber = phone.getText().toString().trim();
        String password = this.password.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password)) {
            login.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_yellow));
            login.setTextColor(getResources().getColor(R.color.black));
        } else {
            login.getHelper().setBackgroundColorNormal(getResources().getColor(R.color.color_E1E1E1));
            login.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Override
    public void initData() {

    }


    protected boolean useEventBus() {
        return false;
    }

    /**
     * Hides the progress dialog, then reports "REGISTER" when the session is flagged as a
     * registration and "LOGIN" otherwise, with the session id and user name. Nothing is reported
     * if no Session arrived.
     */
    private void reportLoginFinished() {
        hideProgressDialogView();
        if (session != null) {
            StatReporter.getInstance().reportEvent(session.isRegister ? "REGISTER" : "LOGIN", session.sessionId, session.userName);
        }
    }

    /**
     * Example: isNewUser 1 with "is_show_hot_app_recommend" stored as true goes home; isNewUser 1
     * with the flag false or missing takes goToRecommendOrHome; a null globalData or any other
     * isNewUser value goes home.
     */
    @Override
    public void showUserInfo(GlobalData globalData) {
        reportLoginFinished();
        //判断是否新用户
        if (globalData != null && globalData.isNewUser == 1) {
            if (SpUtil.getBoolean(BaseApplication.getsInstance(), "is_show_hot_app_recommend", false)) {
                goToHome();
            } else {
                //判断是否开启应用推荐
                goToRecommendOrHome();
            }
        } else {
            goToHome();
        }
    }

    /**
     * The message text is not used; this path also reports and goes home.
     */
    @Override
    public void showMessage(String message) {
        reportLoginFinished();
        goToHome();
    }

    //判断是否进入应用推荐
    private void goToRecommendOrHome() {
        // This page is finished on either branch, so back won't return to login.
        // the recommendation is off where the login screen's register path skips it (ChannelHelper.isLdGroupOne)
        if (ChannelHelper.isLdGroupOne()) {
            startActivity(HomeActivity.class);
        } else {
            // Opens the recommendation fragment in a CommonActivity titled "推荐云手机".
            jumpCommonActivity("推荐云手机", YunphoneRecommendFragment.class);
        }
        finish();
    }

    //进入主界面首页
    private void goToHome() {
        // Finishing here removes the login page from the back stack behind the home screen.
        startActivity(HomeActivity.class);
        finish();
    }
}
