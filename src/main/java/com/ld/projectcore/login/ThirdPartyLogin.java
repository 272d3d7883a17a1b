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

    /** WeChat ("wx") or QQ ("qq") sign-in: the sign-in services of those apps are not part of this build. */
    public static void startThirdPartyLogin(Activity activity, String type, boolean firstAuthClick) {
        ToastUtils.show("qq".equals(type) ? "QQ登录不可用" : "微信登录不可用");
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
