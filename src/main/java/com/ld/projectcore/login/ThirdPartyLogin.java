package com.ld.projectcore.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.sdk.account.AccountApiImpl;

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
        com.android.accountmanager.entity.LoginInfo info = new com.android.accountmanager.entity.LoginInfo();
        info.game_id = account.getGameId();
        info.channel_id = account.getChannelId();
        info.sun_channel_id = account.getSunChannelId();
        info.appSecret = account.getAppKey();
        info.login_type = type;
        info.isStartActivity = true;
        com.android.accountmanager.LoginManager.getInstance().loginWithCallback(activity, info, new com.android.accountmanager.callback.LoginCallback() {
            @Override
            public void loginSuccess(com.android.accountmanager.entity.LoginResult result) {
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

    /** Binds WeChat to the signed-in account: like its sign-in, WeChat's service is not part of this build. */
    public static void bindWeChat(Activity activity) {
        ToastUtils.show("微信绑定不可用");
    }

    /** Binds QQ to the signed-in account: like its sign-in, QQ's service is not part of this build. */
    public static void bindQq(Activity activity) {
        ToastUtils.show("QQ绑定不可用");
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
