package com.ld.projectcore.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.accountmanager.LoginManager;
import com.android.accountmanager.callback.LoginCallback;
import com.android.accountmanager.entity.LoginInfo;
import com.android.accountmanager.entity.LoginResult;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.listener.RequestListener;

/**
 * Sign-in through WeChat or QQ, and the silent sign-in that renews the stored session.
 */
public class ThirdPartyLogin {

    private static boolean isInstalled(String packageName) {
        try {
            BaseApplication.getsInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True (and the install status screen shown with the hint) when QQ is not installed. */
    public static boolean navigateToInstallStatus(String notInstalledHint) {
        boolean missing = !isInstalled("com.tencent.mobileqq");
        if (missing) showInstallStatus(notInstalledHint);
        return missing;
    }

    /** True (and the install status screen shown with the hint) when WeChat is not installed. */
    public static boolean navigateToInstallStatusAlt(String notInstalledHint) {
        boolean missing = !isInstalled("com.tencent.mm");
        if (missing) showInstallStatus(notInstalledHint);
        return missing;
    }

    private static void showInstallStatus(String notInstalledHint) {
        android.app.Application app = BaseApplication.getsInstance();
        app.startActivity(new Intent(app, com.ld.mine.LoginInstallStatusActivity.class)
                .putExtra("content", notInstalledHint).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * WeChat ("wx") or QQ ("qq") sign-in through the account manager's login (as the account SDK's own login page
     * hands it on): its answer signs the account in and reaches the login screen as event 77, as an SMS login's
     * does; a failure shows its message.
     */
    public static void startThirdPartyLogin(Activity activity, String type, boolean firstAuthClick) {
        com.ld.sdk.account.api.AccountMgr account = com.ld.sdk.account.api.AccountMgr.getInstance();
        LoginInfo info = new LoginInfo();
        info.game_id = account.getGameId();
        info.channel_id = account.getChannelId();
        info.sun_channel_id = account.getSunChannelId();
        info.appSecret = account.getAppKey();
        info.login_type = type;
        info.isStartActivity = true;
        LoginManager.getInstance().loginWithCallback(activity, info, new LoginCallback() {
            @Override
            public void loginSuccess(LoginResult result) {
                com.ld.sdk.account.entry.info.QQWXLoginInfo login = new com.ld.sdk.account.entry.info.QQWXLoginInfo();
                login.loginType = result.loginType;
                login.openId = result.authCode;
                AccountApiImpl.getInstance().qqWxLogin(login, (code, msg, session) -> activity.runOnUiThread(() -> {
                    if (code == 1000 && session != null) {
                        UserSession.getInstance().saveLoginState(activity, session.userName, session.sessionId, session.sign, session.signExpireTime);
                        com.ld.projectcore.event.EventBus.getInstance().post(77, session);
                    } else {
                        ToastUtils.show(msg);
                    }
                }));
            }

            @Override
            public void loginFail(String error) {
                ToastUtils.show(error);
            }
        });
    }

    /** Binds WeChat to the signed-in account: its sign-in with the bind flag, then the auth code goes to the account. */
    public static void bindWeChat(Activity activity) {
        bind(activity, LoginManager.TYPE_WX);
    }

    /** Binds QQ to the signed-in account: its sign-in with the bind flag, then the union id goes to the account. */
    public static void bindQq(Activity activity) {
        bind(activity, LoginManager.TYPE_QQ);
    }

    /**
     * The sign-in SDK's answer is bound to the account; the result reaches the profile's bind receiver
     * ("ld_qq_wx_bind_action", code 200 or the message), as a failed sign-in does.
     */
    private static void bind(Activity activity, String type) {
        LoginInfo info = new LoginInfo();
        info.login_type = type;
        info.isBind = true;
        info.isStartActivity = true;
        LoginManager.getInstance().loginWithCallback(activity, info, new LoginCallback() {
            @Override
            public void loginSuccess(LoginResult result) {
                RequestListener bound = (code, msg) -> bindResult(code == 1000 ? 200 : code, msg);
                if (LoginManager.TYPE_WX.equals(result.loginType)) {
                    AccountApiImpl.getInstance().bindWX(result.wxCode, result.appId, bound);
                } else {
                    AccountApiImpl.getInstance().bindQQ(result.authCode, result.state, result.uuid, bound);
                }
            }

            @Override
            public void loginFail(String error) {
                bindResult(-1, error);
            }
        });
    }

    private static void bindResult(int code, String message) {
        android.app.Application app = BaseApplication.getsInstance();
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put("code", code).put("message", message);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        app.sendBroadcast(new Intent("ld_qq_wx_bind_action").setPackage(app.getPackageName()).putExtra("data", data.toString()));
    }

    /** Signs in again with the stored session and keeps the renewed sign. */
    public static void autoLogin2() {
        UserSession user = UserSession.getInstance();
        if (!user.isLoggedIn() || AccountApiImpl.getInstance() == null) {
            return;
        }
        AccountApiImpl.getInstance().autoLogin(user.getUserId(), user.getToken(), (code, msg, session) -> {
            if (session != null) {
                user.saveLoginState(BaseApplication.getsInstance(), session.userName, session.sessionId, session.sign, session.signExpireTime);
            }
        });
    }
}
