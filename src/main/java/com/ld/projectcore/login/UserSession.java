package com.ld.projectcore.login;

import android.content.Context;
import android.text.TextUtils;

import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.SpUtil;

/**
 * The signed-in user of the app: user id, token and the account session, kept in SpUtil so they
 * outlive the process.
 */
public class UserSession {

    public static final UserSession instance = new UserSession();

    public String userId;
    public String token;

    public static UserSession getInstance() {
        return instance;
    }

    private Context context() {
        return com.ld.projectcore.base.application.BaseApplication.getsInstance();
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = SpUtil.getString(context(), "user_id", "");
        }
        return userId;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = SpUtil.getString(context(), "user_token", "");
        }
        return token;
    }

    public String getUserName() {
        return SpUtil.getString(context(), "user_name", "");
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }

    public void saveToken(Context context, String token) {
        this.token = token;
        SpUtil.putString(context, "user_token", token);
    }

    /**
     * Stores the account session after a sign-in: the session id is the user id and its sign the token;
     * the sign's expiry is what TokenExpireInterceptor reads under "sign_expire_time".
     */
    public void saveLoginState(Context context, String userName, String sessionId, String sign, Object signExpireTime) {
        if (!TextUtils.isEmpty(userName)) {
            SpUtil.putString(context, "user_name", userName);
        }
        this.userId = sessionId;
        SpUtil.putString(context, "user_id", sessionId);
        saveToken(context, sign);
        SpUtil.putString(context, "sign_expire_time", signExpireTime == null ? "" : String.valueOf(signExpireTime));
    }

    /** Signs the user out and opens the login screen. */
    public void logout(Context context) {
        clearSession(context);
        RouteNavigator.openLoginClearingStack();
    }

    /** A server answer "-3" means the sign-in has expired: the user is signed out. */
    public void handleAuthError(String code, String msg) {
        if ("-3".equals(code)) {
            logout(com.ld.projectcore.base.application.BaseApplication.getsInstance());
        }
    }

    public void clearSession(Context context) {
        userId = null;
        token = null;
        SpUtil.putString(context, "user_id", "");
        SpUtil.putString(context, "user_token", "");
        SpUtil.putString(context, "sign_expire_time", "");
    }
}
