package com.ld.mine.login;

import android.content.Context;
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
import com.ld.mine.LoginContract;
import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.mine.RecommendHotAppActivity;
import com.ld.mine.bean.AccountHistoryBean;
import com.ld.mine.presenter.LoginPresenter;
import com.ld.mine.view.AccountListPopup;
import com.ld.projectcore.AppConfig;
import com.ld.projectcore.Constants;
import com.ld.projectcore.account.AccountManager;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.BasePresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.event.EventManager;
import com.ld.projectcore.login.LoginReporter;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.ClickUtils;
import com.ld.projectcore.utils.RomUtils;
import com.ld.projectcore.utils.SpUtils;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.utils.UrlUtils;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import java.util.List;

/**
 * 登录页
 */
public class LoginCodeActivity extends BaseActivity implements LoginContract.LoginView {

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
    private LoginPresenter presenter;
    @BindView(R2.id.act_login_list_iv)
    ImageView loginListIv;
    //登录结束finish掉页面
    private boolean finishAfterLogin = false;
    private AccountListPopup accountListPopup;
    private Session session;

    @Override
    public int getLayoutId() {
        return R.layout.act_login_code;
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new LoginPresenter();
        presenter.attachView((LoginContract.LoginView) this);
        return presenter;
    }

    @Override
    protected void initEvent() {
        //接收session
        addDisposable(EventManager.observe(45)
                .onEvent(data -> onSessionEvent(data))
                .subscribe());

        //隐藏loading
        addDisposable(EventManager.observe(44)
                .onEvent(data -> onLoadingEvent(data))
                .subscribe());

    }

    private void onSessionEvent(Object data) throws Exception {
        //接收session
        if (data instanceof Session) {
            session = (Session) data;
        }

        // When the page was opened just to log in, it closes without loading global data or
        // navigating. Otherwise a login to the account already in use is handed to AccountManager,
        // and only a different account goes on to load global data.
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
        hideLoading();
    }

    private void requestLogin() {
        presenter.loadGlobalData();
    }


    @Override
    public void initView() {

        if (getIntent() != null) {
            finishAfterLogin = getIntent().getBooleanExtra(Constants.EXTRA_FINISH_AFTER_LOGIN, false);
        }
        if (finishAfterLogin) {
            // The account-history arrow is hidden when the page was opened only to log in and then
            // close.
            loginListIv.setVisibility(View.GONE);
        } else {
            loginListIv.setVisibility(View.VISIBLE);
            // Posted to the decor view so it runs after the activity is set up. The presenter
            // check guards against it running with no presenter.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (presenter == null) {
                        return;
                    }
                    List<AccountHistoryBean> accountList = presenter.getAccountHistory((Context) LoginCodeActivity.this);
                    // Only the first history entry is used to prefill the fields. An empty or null
                    // history leaves the fields blank.
                    if (accountList != null && !accountList.isEmpty()) {
                        fillAccount(accountList.get(0));
                    }
                }
            });

        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        if (Build.VERSION.SDK_INT >= 23 || RomUtils.isLightStatusBarSupported()) {
            StatusBarUtil.setColor(this, getResources().getColor(com.ld.projectcore.R.color.color_f5f5f5), 0);
        }

    }

    private void showAccountListPopup() {
        if (accountListPopup == null) {
            accountListPopup = new AccountListPopup(this, null);
            accountListPopup.setOnAccountClickListener(new AccountListPopup.OnAccountClickListener() {
                @Override
                public void onAccountClick(AccountHistoryBean accountHistoryBean) {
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
        // Returns without refreshing the list if the popup is already open. Otherwise the history
        // is reloaded on every open.
        if (accountListPopup.isShowing()) {
            return;
        }

        List<AccountHistoryBean> accountList = presenter.getAccountHistory((Context) this);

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
        phone.setText(bean.getAccountNumber());
        phone.setSelection(phone.getText().length());
        password.setText(bean.getPassword());
    }

    /**
     * 翻转箭头
     *
     * @param up 为true时箭头恢复朝下
     */
    private void rotateLoginListArrow(boolean up) {
        // 0° means pointing down and 180° means pointing up, matching the two fallback drawables
        // below.
        float toValue = up ? 0f : 180f;
        if (loginListIv == null) {
            return;
        }
        ViewPropertyAnimator ani = loginListIv.animate();
        // Without an animator, the arrow state is shown by swapping the image instead of rotating
        // it.
        if (ani == null) {
            int resId = up ? R.drawable.ic_account_list_down : R.drawable.ic_account_list_up;
            loginListIv.setImageResource(resId);
            return;
        }
        loginListIv.animate().setDuration(250).rotation(toValue).start();

    }


    @OnClick({R2.id.back, R2.id.forget_password, R2.id.login, R2.id.phone_privacy, R2.id.user_agreement, R2.id.tv_disclaimer, R2.id.act_login_list_iv, R2.id.ll_check})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps. The binding's debouncing listener also filters taps before this
        // runs.
        if (ClickUtils.getInstance().isFastClick())
            return;
        int id = view.getId();
        if (id == R.id.back) {
            super.onBackPressed();
        } else if (id == R.id.phone_privacy) {
            Bundle bundle = new Bundle();
            bundle.putString("url", UrlUtils.getPrivacyUrl());
            openPage("隐私政策", RouterHelper.getWebFragment().getClass(), bundle);
            return;
        } else if (id == R.id.user_agreement) {
            Bundle bundle = new Bundle();
            bundle.putString("url", UrlUtils.getUserAgreementUrl());
            openPage("星云用户协议", RouterHelper.getWebFragment().getClass(), bundle);
            return;
        } else if (id == R.id.tv_disclaimer) {
            Bundle bundle = new Bundle();
            bundle.putString("url", UrlUtils.getDisclaimerUrl());
            openPage("星云云手机平台免责声明", RouterHelper.getWebFragment().getClass(), bundle);
            return;
        } else if (id == R.id.forget_password) {
            startActivity(new Intent(this, com.ld.mine.login.ForgetPasswordActivity.class));
        } else if (id == R.id.login) {
            String phoneStr = phone.getText().toString();
            String passwordStr = password.getText().toString();

            LoginInfo loginInfo = new LoginInfo();
            loginInfo.username = phoneStr;
            loginInfo.password = passwordStr;
            // The mode is always "username", even though the field asks for a phone number.
            loginInfo.loginmode = "username";


            // Checks run in this order: phone, then password, then agreement. Only the first
            // missing item is reported.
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

            // The login button is disabled so a second request can't start while one is running.
            // Only the failure path enables it again.
            if (login != null) {
                login.setClickable(false);
            }
            showLoading("正在登录...", true);
            UserSession.getInstance().login(this, phoneStr, passwordStr, failure -> {
                onLoginFailed(failure);
            }, aVoid -> {
                saveLoginAndRequest(phoneStr, passwordStr, aVoid);
            });
        } else if (id == R.id.ll_check) {
            cbCheck.setChecked(!cbCheck.isChecked());

        } else if (id == R.id.act_login_list_iv) {
            showAccountListPopup();
        }
    }

    private void onLoginFailed(Boolean aBoolean) {
        if (login != null) {
            login.setClickable(true);
        }
    }

    private void saveLoginAndRequest(String phoneStr, String passwordStr, Void aVoid) {
        //记住最后的登录方式
        SpUtils.putString(BaseApplication.getsInstance(), "last_login_type", "id");
        presenter.handleLoginSuccess(this, phoneStr, passwordStr);
    }

    //监听，登录按钮状态
    @OnTextChanged(value = {R2.id.phone, R2.id.password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // Both fields are trimmed here, so whitespace-only input keeps the button grey. The click
        // handler does not trim, so such input is still sent.
        String phoneNumber = phone.getText().toString().trim();
        String password = this.password.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password)) {
            login.getHelper().b(getResources().getColor(R.color.color_yellow));
            login.setTextColor(getResources().getColor(R.color.black));
        } else {
            login.getHelper().b(getResources().getColor(R.color.color_E1E1E1));
            login.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Override
    public void initData() {

    }


    @Override
    protected boolean useEventBus() {
        return false;
    }

    private void reportLoginFinished() {
        hideLoading();
        // A login is reported only if a Session was received. isRegister decides between
        // "REGISTER" and "LOGIN".
        if (session != null) {
            LoginReporter.getInstance().report(session.isRegister ? "REGISTER" : "LOGIN", session.sessionId, session.userName);
        }
    }

    @Override
    public void onGlobalDataLoaded(GlobalData globalData) {
        reportLoginFinished();
        //判断是否新用户
        if (globalData != null && globalData.isNewUser == 1) {
            if (SpUtils.getBoolean(BaseApplication.getsInstance(), "is_show_hot_app_recommend", false)) {
                goToHome();
            } else {
                //判断是否开启应用推荐
                goToRecommendOrHome();
            }
        } else {
            goToHome();
        }
    }

    @Override
    public void onGlobalDataFailed(String s) {
        // A failure to load global data still counts as a finished login and goes home.
        reportLoginFinished();
        goToHome();
    }

    //判断是否进入应用推荐
    private void goToRecommendOrHome() {
        // This page is finished on either branch, so back won't return to login.
        if (AppConfig.isRecommendDisabled()) {
            openActivity(HomeActivity.class);
        } else {
            startActivity(new Intent(this, RecommendHotAppActivity.class));
        }
        finish();
    }

    //进入主界面首页
    private void goToHome() {
        openActivity(HomeActivity.class);
        finish();
    }
}
