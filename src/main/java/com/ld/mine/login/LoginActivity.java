/*
 * Runs the login screen. It hosts a password fragment or a verification-code fragment in
 * R.id.fragment, and it also offers one-click, WeChat and QQ login. A login produces a Session in
 * one of two ways: the one-click callback, or the event-code 77 subscription. requestLogin then
 * asks AccountPresenter for common control data. The view callbacks showUserInfo and showMessage
 * both report the event, hide the progress dialog, route to phone binding, safety verification or
 * home, and finish the activity. currentLoginType records which route started the login and is
 * saved as last_login_type, which decides the starting form on the next launch.
 */
package com.ld.mine.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ld.main.contract.HomeContract.HomeView;
import com.ld.main.presenter.HomePresenter;
import com.ld.mine.R;
import com.ld.mine.R2;
import com.ld.mine.SafetyVerifyFragment;
import com.ld.mine.contract.UserInfoContract.UserInfoView;
import com.ld.mine.presenter.AccountPresenter;
import com.ld.mine.setting.BindPhoneFragment;
import com.ld.mine.view.LoginTypeView;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.CardTypeConfigInfo;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.helper.BindPhoneHelper;
import com.ld.projectcore.helper.TinkerHelper;
import com.ld.projectcore.login.OneKeyLoginManager;
import com.ld.projectcore.login.StatReporter;
import com.ld.projectcore.login.ThirdPartyLogin;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.CardTypeManager;
import com.ld.projectcore.utils.ClickFilter;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.projectcore.utils.PrivacyText;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.CommonBottomDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.CZLoginPayMgr;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

import java.util.List;

/**
 * Serves as view for two presenters and is registered as the listener of both login fragments,
 * whose onResult drives the login button's look.
 */
public class LoginActivity extends BaseActivity implements HomeView, UserInfoView, LoginResultCallback {
    private HomePresenter mainPresenter;
    /**
     * captchaToken holds the token from the last onResult that reported verified;
     * safetyVerifyTicket is read only in navigateAfterLogin.
     */
    private String safetyVerifyTicket, captchaToken, pendingPhone;
    /**
     * True when the intent carries the account-management flag. The password form then opens
     * first, and a saved last login type cannot switch forms.
     */
    private boolean openPwdLogin = false;
    @BindView(R2.id.login_one_click)
    LoginTypeView mLoginTypeView;
    @BindView(R2.id.login_type)
    TextView loginTyTv;
    @BindView(R2.id.cb_check)
    RCheckBox cbCheck;
    @BindView(R2.id.login)
    RTextView login;
    @BindView(R2.id.phone_privacy)
    TextView phonePrivacy;
    @BindView(R2.id.tv_version)
    TextView tvVersion;
    /**
     * Passed to startThirdPartyLogin on each WeChat or QQ start and cleared right after, so only
     * the first third-party attempt in this activity sees true.
     */
    private boolean firstAuthClick = true;
    /**
     * Created lazily: the fragment the screen did not open with stays null until the first toggle.
     * The click handlers use a fragment only after loginMode selects it, and loginMode selects it
     * only once it exists.
     */
    private LoginWithPdFragment pwdFragment;
    private LoginWithCodeFragment codeFragment;
    /**
     * Method of the login being attempted, as opposed to the form on screen. It is read by
     * saveLastLoginType, isThirdPartyLogin and onBindPhoneEvent.
     */
    private LDLoginType currentLoginType = LDLoginType.LOGIN_WITH_CODE;
    /**
     * Null until the one-click callback or the event-code 77 handler stores one; onLoginFinished
     * and navigateAfterLoginData check it for null.
     */
    private Session session;
    private AccountPresenter loginPresenter;

    /**
     * Form currently shown. Only login_type toggles it, and it only ever holds code or password.
     */
    private LDLoginType loginMode = LDLoginType.LOGIN_WITH_CODE;
    /**
     * Starts false, so the login button is drawn grey until a fragment reports a verified result
     * through onResult.
     */
    private boolean verified;
    public AccountApiImpl accountApi;

    @Override
    public int getLayoutResId() {
        return R.layout.act_login_uc;
    }

    /**
     * Both presenters get this activity as their view, but only loginPresenter is returned to the
     * base class; mainPresenter stays in a field for initData.
     */
    @Override
    public RxPresenter bindRxPresenter() {
        mainPresenter = new HomePresenter();
        mainPresenter.attachView(this);

        loginPresenter = new AccountPresenter();
        loginPresenter.attachView(this);

        return loginPresenter;
    }

    @Override
    public void configViews() {
        // The default is true, so FLAG_SECURE blocks screenshots and screen recording unless
        // is_force_record was stored as false.
        if (SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_force_record", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Example: opened from account management with the flag set, this builds the password
        // fragment with the same flag in its arguments; otherwise the code fragment is built with
        // no arguments.
        openPwdLogin = getIntent().getBooleanExtra(AppConstants.keyIsFromAccountManage,false);
        if(openPwdLogin){
            loginMode = LDLoginType.LOGIN_WITH_PWD;
            pwdFragment = new LoginWithPdFragment();
            pwdFragment.setLoginListener(this);
            Bundle bundle = new Bundle();
            bundle.putBoolean(AppConstants.keyIsFromAccountManage,true);
            pwdFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, pwdFragment).commit();
        } else {
            loginMode = LDLoginType.LOGIN_WITH_CODE;
            codeFragment = new LoginWithCodeFragment();
            codeFragment.setCallback(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, codeFragment).commit();
        }
        // The toggle label names the other form: on the password form it offers code login, and on
        // the code form it offers password login.
        if (loginMode == LDLoginType.LOGIN_WITH_PWD) {
            loginTyTv.setText("验证码登录");
        } else if (loginMode == LDLoginType.LOGIN_WITH_CODE) {
            loginTyTv.setText("密码登录");
        }
        updateLoginTypeVisibility();
        // Example: a stored pwd on a normal launch clicks login_type, which swaps the code form
        // for the password form. A stored code keeps the code form. An empty value, or wx, qq or
        // one_click, starts one-click login instead.
        String lastLoginType = SpUtil.getString4(BaseApplication.getsInstance(), "last_login_type", "");
        if (!TextUtils.isEmpty(lastLoginType) && (lastLoginType.equals("code") || lastLoginType.equals("pwd"))) {
            if (lastLoginType.equals("pwd") && !openPwdLogin) {
                loginTyTv.callOnClick();
            }
        } else {
            //一键登录
            startOneClickLogin();
        }

        if (ChannelHelper.isChannel15100) {
            // Deferred with post so it runs after configViews returns. The flag is cleared before
            // reporting, so one activation of it yields at most one clipboard clue report.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (BaseApplication.isBdVidActive) {
                        BaseApplication.isBdVidActive = false;
                        StatReporter.getInstance().reportClipboardClue();
                    }
                }
            });
        }
        tvVersion.setText("当前版本：4.4.2");
    }

    @Override
    protected boolean isWhiteStatusBar() {
        return false;
    }

    /**
     * Both subscriptions go to addDisposable for the base class to dispose. Code 76 opens phone
     * binding, and code 77 delivers a Session.
     */
    @Override
    protected void initRxBus() {
        addDisposable(EventBus.newBuilder(76)
                .setConsumer(this::onBindPhoneEvent)
                .create());
        addDisposable(EventBus.newBuilder(77)
                .setConsumer(this::handleSession)
                .create());
    }

    /**
     * Tags the bind-phone screen with wx or qq taken from currentLoginType. For other methods
     * loginType is left out and only loginBind is set.
     */
    private void onBindPhoneEvent(Object o) throws Exception {
        Bundle bundle = new Bundle();
        if (currentLoginType == LDLoginType.LOGIN_WITH_WX) {
            bundle.putString("loginType", "wx");
        } else if (currentLoginType == LDLoginType.LOGIN_WITH_QQ) {
            bundle.putString("loginType", "qq");
        }
        bundle.putBoolean("loginBind", true);
        jumpCommonActivity(getString(R.string.bind_phone), BindPhoneFragment.class, bundle);
    }

    /**
     * Casts the payload to Session, so any other payload type throws ClassCastException. The login
     * is recorded under currentLoginType, which loginWithWx or loginWithQq set before starting.
     */
    private void handleSession(Object o) throws Exception {
        session = (Session) o;

        requestLogin();
        loginPresenter.recordLogin(getBaseActivity(), currentLoginType);
    }

    @Override
    public void initData() {
        // Card-type config and the hot-fix configuration are fetched at startup, independent of
        // any login.
        mainPresenter.loadCardTypeConfig();
        // 请求tinker配置信息
        TinkerHelper.getInstance().fetchTinkerConfig(BaseApplication.getsInstance());
    }

    /**
     * Re-evaluates the button each time the agreement box changes; the id test repeats the
     * binding's own filter.
     */
    @OnCheckedChanged(R2.id.cb_check)
    public void checkCheck(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_check) {
            updateLoginButton();
        }
    }

    @OnClick({R2.id.login, R2.id.login_wx, R2.id.tv_register,
            R2.id.login_qq, R2.id.login_one_click, R2.id.login_type, R2.id.phone_privacy,
            R2.id.user_agreement, R2.id.tv_disclaimer})
    public void onViewClicked(View view) {
        // A click that ClickFilter flags as too fast is dropped outright, whichever view it came
        // from.
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.phone_privacy) {
            // 跳转隐私政策
            Bundle bundle = new Bundle();
            bundle.putString("url", PrivacyText.getPrivacyPolicyUrl());
            jumpCommonActivity("隐私政策", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        } else if (id == R.id.user_agreement) {
            // 跳转用户协议规定
            Bundle bundle = new Bundle();
            bundle.putString("url", PrivacyText.getUserAgreementUrl());
            jumpCommonActivity("雷电用户协议", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        } else if (id == R.id.tv_disclaimer) {
            // 跳转免责声明
            Bundle bundle = new Bundle();
            bundle.putString("url", PrivacyText.getDisclaimerUrl());
            jumpCommonActivity("雷电云手机平台免责声明", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
        } else if (id == R.id.login) {
            // Recorded before validation, so an attempt rejected by isValid still changes
            // currentLoginType.
            currentLoginType = loginMode;
            if (loginMode == LDLoginType.LOGIN_WITH_CODE) {
                // Invalid input stops here. Otherwise an unchecked agreement opens the dialog,
                // whose confirm button calls reset, and a checked agreement calls reset at once;
                // both routes end in the same reset call.
                if (!codeFragment.isValid()) {
                    return;
                }
                if (!cbCheck.isChecked()) {
                    // 弹框
                    showAgreementDialog(LDLoginType.LOGIN_WITH_CODE);
                } else {
                    codeFragment.reset();
                }
            } else if (loginMode == LDLoginType.LOGIN_WITH_PWD) {
                if (!pwdFragment.isValid()) {
                    return;
                }
                if (!cbCheck.isChecked()) {
                    // 弹框
                    showAgreementDialog(LDLoginType.LOGIN_WITH_PWD);
                } else {
                    pwdFragment.reset();
                }
            }
        } else if (id == R.id.tv_register) {
            startActivity(new Intent(this, RegisterActivity.class).putExtra("type", 1));
        } else if (id == R.id.login_wx) {
            onWxLoginClick();
        } else if (id == R.id.login_qq) {
            onQqLoginClick();
        } else if (id == R.id.login_one_click) {
            startOneClickLogin();
        } else if (id == R.id.cb_check) {
            updateLoginButton();
        } else if (id == R.id.login_type) {
            // Flips between the two forms; switchLoginFragment then updates the label and the
            // fragments to match.
            if (loginMode == LDLoginType.LOGIN_WITH_CODE) {
                loginMode = LDLoginType.LOGIN_WITH_PWD;
            } else if (loginMode == LDLoginType.LOGIN_WITH_PWD) {
                loginMode = LDLoginType.LOGIN_WITH_CODE;
            }
            switchLoginFragment();
        }
    }

    /**
     * With the box unchecked, the dialog's confirm button calls loginWithQq, so QQ login still
     * starts once the user agrees there.
     */
    private void onQqLoginClick() {
        if (!cbCheck.isChecked()) {
            // 弹框
            showAgreementDialog(LDLoginType.LOGIN_WITH_QQ);
            return;
        }
        loginWithQq();
    }

    /**
     * Same gate as onQqLoginClick, with the dialog's confirm button leading to loginWithWx.
     */
    private void onWxLoginClick() {
        if (!cbCheck.isChecked()) {
            //弹框
            showAgreementDialog(LDLoginType.LOGIN_WITH_WX);
            return;
        }
        loginWithWx();
    }

    /**
     * Hides the other fragment instead of removing it, so its state survives the toggle. A
     * fragment shown for the first time is added and the other one hidden in a single transaction.
     */
    private void switchLoginFragment() {
        if (loginMode == LDLoginType.LOGIN_WITH_PWD) {
            loginTyTv.setText("验证码登录");
            if (pwdFragment == null) {
                pwdFragment = new LoginWithPdFragment();
                pwdFragment.setLoginListener(this);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment, pwdFragment).hide(codeFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(codeFragment).show(pwdFragment).commit();
            }
        } else if (loginMode == LDLoginType.LOGIN_WITH_CODE) {
            loginTyTv.setText("密码登录");
            if (codeFragment == null) {
                codeFragment = new LoginWithCodeFragment();
                codeFragment.setCallback(this);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment, codeFragment).hide(pwdFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(pwdFragment).show(codeFragment).commit();
            }
        }
    }


    @Override
    public void onCommonControl(GlobalData data) {

    }

    @Override
    protected boolean isLoginActivity() {
        return true;
    }

    /**
     * Finishes directly, which also runs the finish override below and releases the one-click auth
     * page.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * All login routes meet here once a Session exists; the reply arrives through showUserInfo or
     * showMessage.
     */
    private void requestLogin() {
        loginPresenter.loadCommonControl();
    }

    /**
     * On this success path the last login method is saved before navigating; showMessage does not
     * save it.
     */
    @Override
    public void showUserInfo(GlobalData data) {
        // 记录登录方式
        saveLastLoginType();

        // 接口返回登录成功
        onLoginFinished();
        // 接口返回成功，要是三方登录的，需要先判断后台返回的是否需要绑定手机
        navigateAfterLoginData(data);
    }

    /**
     * Any message ends the attempt the same way, but with no data. Only a session that still needs
     * a bound phone can then lead to binding.
     */
    @Override
    public void showMessage(String msg) {
        onLoginFinished();
        navigateAfterLoginData(null);
    }

    /**
     * 接口登录成功，依据后台返回的数据，确定界面跳转
     *
     * @param data
     */
    private void navigateAfterLoginData(GlobalData data) {
        // Example: isNewUser == 1 goes to navigateAfterRegister even with a null session.
        // isNewUser == 0 with a session that needs a phone goes there too. Anything else goes to
        // navigateAfterLogin.
        if ((data != null && data.isNewUser == 1) ||
                (session != null && BindPhoneHelper.getInstance().needsBindPhone(session))) {
            //需要绑定手机
            navigateAfterRegister();
        } else {
            navigateAfterLogin();
        }
    }

    /**
     * Reports REGISTER when session.isRegister is true, otherwise LOGIN. With no session nothing
     * is reported, but the progress dialog is still hidden.
     */
    private void onLoginFinished() {
        if (session != null) {
            // 通知服务器，客户端登录来啦
            StatReporter.getInstance().reportEvent(session.isRegister ? "REGISTER" : "LOGIN", session.sessionId, session.userName);
        }

        hideProgressDialogView();
    }

    /**
     * 跳转绑定手机界面
     */
    private void navigateAfterRegister() {
        // Binding opens only after password or code logins whose session needs a phone.
        // Third-party and one-click users go home instead, and the activity finishes in every
        // case.
        if (!isThirdPartyLogin() && session != null && BindPhoneHelper.getInstance().needsBindPhone(session)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_new_user_register", true);
            jumpCommonActivity(getString(R.string.bind_phone), BindPhoneFragment.class, bundle);
        } else {
            boolean showHotAppRecommend = SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_show_hot_app_recommend", false);
            if (ChannelHelper.isLdGroupOne() || showHotAppRecommend){
                RouteNavigator.openHomeAfterClearingCache();
            } else {
                RouteNavigator.openHomeAfterClearingCache();
            }
        }
        finish();
    }

    /**
     * Counts every method except password and code, so one-click login counts as third-party here.
     */
    private boolean isThirdPartyLogin() {
        return currentLoginType != LDLoginType.LOGIN_WITH_PWD && currentLoginType != LDLoginType.LOGIN_WITH_CODE;
    }

    private void navigateAfterLogin() {
        // Safety verification needs both a non-empty ticket and a session the helper reports as
        // verified; otherwise home opens, and the activity finishes either way.
        if (!TextUtils.isEmpty(safetyVerifyTicket) && BindPhoneHelper.getInstance().isLdYunVerified(session)) {
            jumpCommonActivity(getString(R.string.login_safety_verify), SafetyVerifyFragment.class);
        } else {
            RouteNavigator.openHomeAfterClearingCache();
        }
        finish();
    }

    @Override
    public void onResult(boolean verified, String token, String sessionId) {
        // A false result keeps the previous captchaToken, but the button turns grey because
        // verified is now false.
        this.verified = verified;
        if (verified) {
            captchaToken = token;
        }
        updateLoginButton();
    }

    private void updateLoginButton() {
        // Only appearance changes here. A grey button still reaches onViewClicked, where isValid
        // and the checkbox decide what happens.
        if (!verified || !cbCheck.isChecked()) {
            // 灰色按钮
            login.getHelper().setBackgroundColorNormal(ContextCompat.getColor(this, R.color.color_E6E6E6));
            login.getHelper().setTextColorNormal(ContextCompat.getColor(this, R.color.color_333333));
        } else {
            // 高亮的橙色
            login.getHelper().setBackgroundColorNormalArray(getResources().getIntArray(R.array.array_login_bg));
            login.getHelper().setTextColorNormal(ContextCompat.getColor(this, R.color.white));
        }
    }


    @Override
    public void onCardTypeConfig(List<CardTypeConfigInfo> data) {
        // Hands the config list to CardTypeManager as is.
        CardTypeManager.setCardTypes(data);
    }

    /**
     * 更新界面上 是否有 一键登录 的存在
     */
    void updateLoginTypeVisibility() {
        // One-click entry shows only when hasLdUtilsLibrary returns false and the manager's
        // pre-login succeeded; startOneClickLogin checks the same pre-login state.
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance(this);
        boolean isShowOneClick = !DeviceInfoUtils.hasLdUtilsLibrary() && manager.isPreLoginOk();
        mLoginTypeView.setVisibility(isShowOneClick ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示其他的登录方式 的底部的选择框
     *
     * @param oneKeyLoginManager 一键登录的管理类 考虑是否为null的情况
     */
    private void showOtherLoginDialog(final OneKeyLoginManager oneKeyLoginManager) {
        // Builds the alternative-login panel that addSwitchView attaches to the one-click auth
        // page. Its own one-click entry is hidden, leaving other-phone, WeChat and QQ.
        View switchView = LayoutInflater.from(BaseApplication.getsInstance()).inflate(R.layout.bootom_other_login, null, false);
        View viewById = switchView.findViewById(R.id.other_phone_login);
        viewById.setOnClickListener(v -> onOtherPhoneLoginClick(oneKeyLoginManager, v));
        View login_wx = switchView.findViewById(R.id.login_wx);
        login_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat here checks the auth page's own agreement state instead of cbCheck, and
                // it shows a toast rather than the agreement dialog.
                if (oneKeyLoginManager != null) {
                    // 没有勾选的情况
                    if (!oneKeyLoginManager.isChecked()) {
                        ToastHelper.showToast("请你阅读并同意用户协议和隐私政策");
                        return;
                    }
                    loginWithWx();
                }
            }
        });
        View login_qq = switchView.findViewById(R.id.login_qq);
        login_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ follows the same rule as WeChat above: the auth page's agreement state, then
                // a toast if it is unchecked.
                if (oneKeyLoginManager != null) {
                    // 没有勾选的情况
                    if (!oneKeyLoginManager.isChecked()) {
                        ToastHelper.showToast("请你阅读并同意用户协议和隐私政策");
                        return;
                    }
                    loginWithQq();
                }
            }
        });
        TextView viewById1 = switchView.findViewById(R.id.version);
        viewById1.setText("当前版本：4.4.2");
        View loginOneClick = switchView.findViewById(R.id.login_one_click);
        loginOneClick.setVisibility(View.GONE);
        oneKeyLoginManager.addSwitchView(switchView);
    }

    /**
     * Other-phone login only closes the auth page, which leaves this activity's own form in view.
     */
    private static void onOtherPhoneLoginClick(OneKeyLoginManager manager, View v) {
        if (manager != null) {
            manager.releaseAuthPage();
        }
    }

    /**
     * 显示 选择阅读协议 的弹窗
     *
     * @param loginType
     */
    private void showAgreementDialog(@NonNull LDLoginType loginType) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The three titles must appear verbatim in message, because the spans below are placed by
        // searching for them.
        String message = "我已阅读并同意：" + "《隐私协议》" + "和" + "《用户协议》" + "和" + "《平台免责协议》";
        //我已经阅读并同意：“隐私协议”和“用户协议” 和“平台免责协议”
        ssb.append(message);
        TextPaint ds = new TextPaint();
        ds.setUnderlineText(false);
        final ClickableSpan cs0 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", PrivacyText.getPrivacyPolicyUrl());
                jumpCommonActivity("隐私政策", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // This call only prepares a throwaway paint; each span's updateDrawState override removes
        // the underline when the text is actually drawn.
        cs0.updateDrawState(ds);
        final ClickableSpan cs1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", PrivacyText.getUserAgreementUrl());
                jumpCommonActivity("雷电用户协议", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        cs1.updateDrawState(ds);

        final ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", PrivacyText.getDisclaimerUrl());
                jumpCommonActivity("雷电云手机平台免责声明", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        cs2.updateDrawState(ds);
        final String privacyTitle = "《隐私协议》";
        final String userAgreementTitle = "《用户协议》";
        final String disclaimerTitle = "《平台免责协议》";
        // Worked values: the 8-character prefix gives start0 8 and end0 14, the one-character 和
        // moves start1 to 15 and end1 to 21, and start2 is 22 with end2 30. A title missing from
        // message would make indexOf return -1.
        final int start0 = message.indexOf(privacyTitle);
        final int end0 = start0 + privacyTitle.length();
        final int start1 = message.indexOf(userAgreementTitle);
        final int end1 = start1 + userAgreementTitle.length();
        final int start2 = message.indexOf(disclaimerTitle);
        final int end2 = start2 + disclaimerTitle.length();
        // Each title gets two spans over the same range: one clickable that opens its document
        // page, and one that sets the highlight color.
        ssb.setSpan(cs0, start0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB200")), start0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(cs1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB200")), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(cs2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB200")), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final CommonBottomDialog.Builder builder = new CommonBottomDialog.Builder();
        builder.setTitle("服务协议及隐私保护")
                .setContent(ssb)
                .setLeftText("不同意")
                .setRightText("同意并登录/注册")
                .setContentHeight(DisplayUtils2.dp2px(200.0F))
                .setListener(new CommonBottomDialog.ButtonListener() {
                    @Override
                    public void onRightClick() {
                        // Confirming runs the action the user first chose. The dialog does not
                        // tick cbCheck, so the next attempt asks again.
                        if (loginType == LDLoginType.LOGIN_WITH_QQ) {
                            loginWithQq();
                        } else if (loginType == LDLoginType.LOGIN_WITH_WX) {
                            loginWithWx();
                        } else if (loginType == LDLoginType.LOGIN_WITH_CODE) {
                            codeFragment.reset();
                        } else if (loginType == LDLoginType.LOGIN_WITH_PWD) {
                            pwdFragment.reset();
                        }
                    }
                });
        CommonBottomDialog dialog = builder.create(getBaseActivity());
        // Outside touches do not cancel the dialog; the left button has no action in this
        // listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void startOneClickLogin() {
        // Does nothing when pre-login has not succeeded. Otherwise the alternative panel is
        // attached before the auth flow opens, so it is ready on that page.
        if (OneKeyLoginManager.getInstance(this).isPreLoginOk()) {
            showOtherLoginDialog(OneKeyLoginManager.getInstance(this));
            CZLoginPayMgr.getInstance().authLogin(LoginActivity.this, new LoginListener() {
                @Override
                public void callback(int code, String msg, Session session) {
                    // Only code 1000 is acted on: it saves one_click as the last login, stores the
                    // session, requests control data, saves the login state with null as its
                    // second argument, and records the login. Other codes are ignored here.
                    if (code == 1000) {
                        currentLoginType = LDLoginType.LOGIN_WITH_ONE_CLICK;
                        saveLastLoginType();
                        LoginActivity.this.session = session;
                        requestLogin();
                        UserSession.getInstance().saveLoginState(BaseApplication.getsInstance(), null, session.sessionId, session.sign, session.signExpireTime);
                        loginPresenter.recordLogin(getBaseActivity(), LDLoginType.LOGIN_WITH_ONE_CLICK);
                    }
                }
            });
        }
    }

    private void loginWithWx() {
        // When the install check returns true, currentLoginType and firstAuthClick stay unchanged.
        // The QQ path below uses navigateToInstallStatus instead of the Alt variant.
        if (ThirdPartyLogin.navigateToInstallStatusAlt(getString(R.string.login_not_install_wei_xin_hint))) {
            return;
        }
        currentLoginType = LDLoginType.LOGIN_WITH_WX;
        ThirdPartyLogin.startThirdPartyLogin(this, "wx", firstAuthClick);
        firstAuthClick = false;
    }

    private void loginWithQq() {
        if (ThirdPartyLogin.navigateToInstallStatus(getString(R.string.login_not_install_qq_hint))) {
            return;
        }
        currentLoginType = LDLoginType.LOGIN_WITH_QQ;
        ThirdPartyLogin.startThirdPartyLogin(this, "qq", firstAuthClick);
        firstAuthClick = false;
    }

    /**
     * 记录最近的一次的登录
     */
    private void saveLastLoginType() {
        // Writes pwd, code, wx, qq or one_click. configViews acts on pwd and code only, and starts
        // one-click login for any other value.
        switch (currentLoginType) {
            case LOGIN_WITH_PWD:
                SpUtil.putString(BaseApplication.getsInstance(), "last_login_type", "pwd");
                break;
            case LOGIN_WITH_CODE:
                SpUtil.putString(BaseApplication.getsInstance(), "last_login_type", "code");
                break;
            case LOGIN_WITH_WX:
                SpUtil.putString(BaseApplication.getsInstance(), "last_login_type", "wx");
                break;
            case LOGIN_WITH_QQ:
                SpUtil.putString(BaseApplication.getsInstance(), "last_login_type", "qq");
                break;
            case LOGIN_WITH_ONE_CLICK:
                SpUtil.putString(BaseApplication.getsInstance(), "last_login_type", "one_click");
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every navigation path ends in finish, so each one also closes the one-click auth page
        // through this override.
        super.finish();
        // 关闭授权页面
        OneKeyLoginManager.getInstance(this).releaseAuthPage();
    }

    /**
     * The first two values are the on-screen forms held in loginMode; the other three appear only
     * in currentLoginType and the agreement dialog.
     */
    public enum LDLoginType {
        LOGIN_WITH_PWD,
        LOGIN_WITH_CODE,
        LOGIN_WITH_WX,
        LOGIN_WITH_QQ,
        LOGIN_WITH_ONE_CLICK
    }
}
