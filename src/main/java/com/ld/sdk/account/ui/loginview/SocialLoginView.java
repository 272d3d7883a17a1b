/*
 * Third-party sign-in page: setup starts the account manager's QQ or WeChat login. A successful
 * result is exchanged through qqWxLogin for an SDK session, which the shared sign-in listener
 * saves before closing the activity. A failure only shows the error as a toast and leaves the page
 * open with its back control.
 */
package com.ld.sdk.account.ui.loginview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.accountmanager.LoginManager;
import com.android.accountmanager.callback.LoginCallback;
import com.android.accountmanager.entity.LoginInfo;
import com.android.accountmanager.entity.LoginResult;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.QQWXLoginInfo;
import com.ld.sdk.common.util.ToastUitl;

/** Sign-in with QQ or WeChat (the control clicked tells which): its sign-in answer signs the account in. */
public class SocialLoginView extends LoginPageBase {

    public SocialLoginView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_social_page");
        route("social_back", 11, listener);
    }

    public void setup(final Activity activity, int viewId) {
        // viewId is the id of the tapped control; only the id whose resource name is login_qq
        // selects QQ, and any other id, such as login_wx, selects WeChat.
        boolean qq = viewId == view.getResources().getIdentifier("login_qq", "id", activity.getPackageName());
        ((TextView) find("social_title")).setText(qq ? "QQ登录中…" : "微信登录中…");
        LoginInfo info = new LoginInfo();
        info.login_type = qq ? LoginManager.TYPE_QQ : LoginManager.TYPE_WX;
        info.isStartActivity = true;
        LoginManager.getInstance().loginWithCallback(activity, info, new LoginCallback() {
            @Override
            public void loginSuccess(LoginResult result) {
                QQWXLoginInfo login = new QQWXLoginInfo();
                login.loginType = result.loginType;
                // The auth code returned by the provider is sent in the openId field.
                login.openId = result.authCode;
                AccountApiImpl.getInstance().qqWxLogin(login, login(activity, null, 0));
            }

            @Override
            public void loginFail(String error) {
                ToastUitl.ToastMessage(activity, error);
            }
        });
    }
}
