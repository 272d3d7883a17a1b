/*
 * Runs the login screen, which signs in with an account and a password and links to registration,
 * password reset and QQ or WeChat login. initView fills in the last saved account name and reads
 * the caller's "formNO" extra. initData clears the stored user id and token, so opening this
 * screen drops the saved session. On status 1000 the callback stores the token, id, account name,
 * VIP values and the current day, posts two events, sets RESULT_OK and closes. Callers that start
 * it for a result get RESULT_OK only on that path.
 */
package com.ld.dianquan.function.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.i_2;
import com.jaeger.library.StatusBarUtil;
import com.ld.dianquan.R;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.event.EventBus;
import com.ld.dianquan.util.PageEventTracker;
import com.ld.dianquan.util.ThirdPartyLogin;
import com.ld.dianquan.util.ToastUtils;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import sdk.account.core.api.AccountApi;
import sdk.account.core.api.callback.LoginResultCallback;
import sdk.account.core.api.model.bean.AuthRequest;
import sdk.account.core.api.model.bean.UserInfo;
import sdk.common.core.util.prefs.PrefsHelper;
import sdk.common.core.util.stat.StatTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivity extends BaseActivity {
    AccountApi accountApi;
    /**
     * A request code for callers that start this screen for a result; nothing in this class reads
     * it.
     */
    public static final int LOGIN_REQUEST_CODE = 1313;
    /**
     * Taken from the "formNO" extra, and 0 when the extra is absent.
     */
    private int formNo;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.account)
    REditText account;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.login)
    RTextView login;
    /**
     * Holds the saved name after initView, then the text typed at the latest login click. It is
     * written back to prefs only when login succeeds.
     */
    private String account_name;
    @BindView(R.id.phone_register)
    TextView phoneRegister;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.d(getActivity());
        StatusBarUtil.b(getActivity(), -1, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initView() {
        account_name = prefs.getString("account_name");
        if (!TextUtils.isEmpty(account_name)) {
            account.setText(account_name);
            // Puts the cursor after the filled-in name.
            account.setSelection(account_name.length());
        }
        formNo = getIntent().getIntExtra("formNO", 0);
        PageEventTracker.trackPage("login", "", this);
    }

    @Override
    public void initData() {
        initStatusBar();
        accountApi = new AccountApi();
        // Both values are cleared before any login, so a cancelled login leaves no stored session.
        prefs.put("userid", "");
        prefs.put("user_token", "");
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

    @OnClick({R.id.back, R.id.login, R.id.phone_register, R.id.forget_password, R.id.qq, R.id.weixin})
    public void onViewClicked(View view) {
        // Built on every click, but only the phone_register branch starts it, with "type" 1.
        Intent intent = new Intent(this, RegisterActivity.class);
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.login:
                AuthRequest authRequest = new AuthRequest();
                // The chained assignment sets both the request and the field, so the success
                // callback saves the same name that was sent.
                authRequest.account = account_name = account.getText().toString();
                authRequest.password = password.getText().toString();
                // These checks run after the request object is built. An empty account or password
                // returns before any network call.
                if (TextUtils.isEmpty(account_name)) {
                    ToastUtils.show("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                accountApi.login(authRequest, new LoginResultCallback() {

                    @Override
                    public void onResult(int status, String message, UserInfo userInfo) {

                        ToastUtils.show(message);
                        // status 1000 means the login succeeded
                        if (status == 1000) {
                            // Posts code 15 with argument 0 on success; code 11 follows just
                            // before finish().
                            EventBus.getInstance().post(15, 0);
                            setResult(RESULT_OK);

                            StatService.onEvent(LoginActivity.this, "login", "登录");
                            String userToken = userInfo.token;
                            String userId = userInfo.userId;
                            int vipUp = userInfo.vipUp;
                            String vipLevel = userInfo.vipLevel;
                            // Appending "" stores a missing id as the text "null" rather than
                            // null.
                            prefs.put("userid", userId + "");
                            prefs.put("user_token", userToken);
                            prefs.put("account_name", account_name);
                            i_2.a("user_vipup", vipUp);
                            i_2.b("user_vipLevel", vipLevel);
                            // Stores the current date as an eight-digit yyyyMMdd string.
                            i_2.b("the_day", new SimpleDateFormat("yyyyMMdd").format(new Date()));
                            // Only "1" sets the mobile flag; any other value leaves an earlier
                            // flag unchanged.
                            if (userInfo.bindStatus.equals("1")) {
                                PrefsHelper.putBoolean("mobile", true);
                            }
                            EventBus.getInstance().post(11, 0);
                            finish();


                        }

                    }
                }, (status, data, list) -> {
                });
                break;
            case R.id.phone_register:
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.qq:
                // The second argument picks the provider, "qq" here and "wx" below.
                ThirdPartyLogin.login(this, "qq");
                break;
            case R.id.weixin:
                ThirdPartyLogin.login(this, "wx");
                break;

        }
    }

}
