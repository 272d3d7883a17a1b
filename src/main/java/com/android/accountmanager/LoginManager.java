/*
 * Holds the state of one login at a time in a process-wide singleton. doLogin stores a copy of the
 * request, the callback, the normalized login type and the package names, and initializes LoginApi
 * with the request's game and channel ids. Login UIs and the WeChat manager read that state back
 * through the getters and end the login with loginSuccess or loginFail. Both finish by notifying
 * the optional finish listener and then clearing the per-login fields, so the getters return null
 * or fallbacks until the next doLogin.
 */
package com.android.accountmanager;

import android.content.Context;
import android.content.Intent;

import com.android.accountmanager.callback.LoginCallback;
import com.android.accountmanager.callback.SignProvider;
import com.android.accountmanager.util.ConfigReader;
import com.android.accountmanager.entity.LoginInfo;
import com.android.accountmanager.entity.LoginResult;
import com.android.accountmanager.login.LoginApi;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * SDK 登录入口管理类
 */
public class LoginManager {

    public static final String TYPE_QQ = "qq";
    public static final String TYPE_WX = "wx";

    private static LoginManager instance;
    private static final Object LOCK = new Object();

    private String loginType;
    //宿主包名
    private String hostPackageName;
    private String callbackPackageName;
    private Context appContext;
    private boolean isBind;
    private LoginCallback loginCallback;
    private SignProvider resultHandler;
    private LoginInfo loginInfo;
    /**
     * Set by loginFail, and by loginSuccess only when a callback exists; cleared by doLogin. It
     * stops a second loginFail from reaching the callback twice.
     */
    private boolean finished;
    /**
     * Held weakly, so a listener that has been garbage collected is simply skipped by finishLogin.
     */
    private WeakReference<LoginFinishListener> finishListener;
    /**
     * Time of the last accepted loginWithCallback call. Ignored calls leave it unchanged.
     */
    private long lastLoginTime;

    public interface LoginFinishListener {
        void onLoginFinish();
    }

    /**
     * Lazy creation is guarded by LOCK, so concurrent first calls share one instance.
     */
    public static LoginManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    public void login(Context context, LoginInfo loginInfo) {
        // Passes force=false, so a callback registered by an earlier loginWithCallback is kept.
        doLogin(context, loginInfo, null, false);
    }


    /**
     * 登录入口方法，2 秒内的重复调用会被忽略。
     * @param context 调用方法的当前Activity或者Context
     * @param loginCallback 登录回调接口，用于接收登录结果
     */
    public void loginWithCallback(final Context context, final LoginInfo loginInfo, final LoginCallback loginCallback) {
        // Throttle example: after a call accepted at 10000 ms, a call at 11500 ms returns silently
        // (1500 < 2000), while one at 12100 ms proceeds.
        if (System.currentTimeMillis() - lastLoginTime < 2000) {
            return;
        }
        lastLoginTime = System.currentTimeMillis();
        doLogin(context, loginInfo, loginCallback, true);
        if (loginInfo != null && loginInfo.isStartActivity) {
            // Uses the stored object from doLogin, which has the host package and the normalized
            // type filled in, rather than the caller's argument.
            Intent mIntent = LoginIntents.createIntent(appContext, this.loginInfo, "sdk_managed");
            // Needed because the application context, not an Activity, starts the screen.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(mIntent);
        }
    }

    public void doLogin(final Context context, LoginInfo loginInfo, LoginCallback loginCallback, boolean force) {
        if (context == null || loginInfo == null) {
            return;
        }
        // Reopens the finished gate so the new login's result can be delivered.
        finished = false;
        this.appContext = context.getApplicationContext();
        // All filling and normalization below writes to the object returned by copy(), not to the
        // caller's argument.
        this.loginInfo = loginInfo.copy();
        if (this.loginInfo.hostPackageName == null || this.loginInfo.hostPackageName.trim().isEmpty()) {
            this.loginInfo.hostPackageName = context.getPackageName();
        }
        //force 为 false 时不覆盖已有的回调
        if (force || this.loginCallback == null) {
            this.loginCallback = loginCallback;
        }

        // The normalized value is written back, so LoginIntents and getLoginInfo see the same type
        // that LoginFlow dispatches on.
        this.loginType = normalizeLoginType(this.loginInfo.login_type);
        this.loginInfo.login_type = this.loginType;
        this.hostPackageName = this.loginInfo.hostPackageName;
        this.callbackPackageName = this.loginInfo.getCallbackPackageName();
        this.isBind = this.loginInfo.isBind;
        // LoginApi is initialized again on every login with the request's game, channel and secret
        // values.
        LoginApi.getInstance().init(this.loginInfo.game_id, this.loginInfo.channel_id, this.loginInfo.sun_channel_id, this.loginInfo.appSecret);
    }

    public void setFinishListener(LoginFinishListener finishListener) {
        if (finishListener == null) {
            return;
        }
        this.finishListener = new WeakReference<>(finishListener);
    }

    /**
     * Clears the reference when it holds the given listener or when its referent has been
     * collected. A different live listener is left in place.
     */
    public void removeFinishListener(LoginFinishListener finishListener) {
        if (this.finishListener == null) {
            return;
        }
        LoginFinishListener tmpListener = this.finishListener.get();
        if (tmpListener == null || tmpListener == finishListener) {
            this.finishListener.clear();
            this.finishListener = null;
        }
    }

    public void setResultHandler(SignProvider handler) {
        this.resultHandler = handler;
    }

    public SignProvider getResultHandler() {
        return this.resultHandler;
    }

    /**
     * 对外：把微信授权结果转发给 SDK 的统一监听回调。
     */
    public void forwardAuthResult(int code, String dataContent) {
        WeChatLoginManager.getInstance().onAuthResult(code, dataContent);
    }

    //宿主的包名
    public String getHostPackageName() {
        // Falls back to the application context's package, and then to a fixed string when no
        // login has ever set a context.
        if (hostPackageName != null && !hostPackageName.equals("")) {
            return hostPackageName;
        }
        if (appContext != null) {
            return appContext.getPackageName();
        }
        return "com.example.hostapp";
    }

    public String getCallbackPackageName() {
        if (callbackPackageName != null && !callbackPackageName.equals("")) {
            return callbackPackageName;
        }
        return getHostPackageName();
    }

    public String getLoginPackageName() {
        if (hostPackageName != null && !hostPackageName.equals("")) {
            return hostPackageName;
        }
        return getHostPackageName();
    }

    public Context getContext() {
        return appContext;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isBind() {
        return isBind;
    }

    public LoginInfo getLoginInfo() {
        // Returns null before the first login and after each finish, since resetState clears
        // loginInfo.
        return loginInfo == null ? null : loginInfo.copy();
    }

    public void loginFail(String errMsg) {
        // Only the first failure after doLogin reaches the callback and the finish listener; later
        // ones return here.
        if (finished) {
            return;
        }
        finished = true;
        if (loginCallback != null) {
            loginCallback.loginFail(errMsg);
        }
        finishLogin();
    }

    public void loginSuccess(String code, String state, String uuid) {
        // Without a callback no result is built, but finishLogin still runs and clears the state.
        if (loginCallback != null) {
            finished = true;
            LoginResult loginResult = new LoginResult();
            loginResult.loginType = loginType;
            loginResult.authCode = code;
            if (LoginManager.TYPE_WX.equals(loginType)) {
                // For WeChat the same code also goes into wxCode, so both fields carry it.
                loginResult.wxCode = code;
            }
            loginResult.state = state;
            loginResult.uuid = uuid;
            // The app id is read through ConfigReader with the context kept from doLogin: QQAPPID
            // for QQ, and WECHATAPPID for every other type.
            if (LoginManager.TYPE_QQ.equals(loginType)) {
                loginResult.appId = ConfigReader.getConfigValue(getContext(), "QQAPPID");
            } else {
                loginResult.appId = ConfigReader.getConfigValue(getContext(), "WECHATAPPID");
            }
            loginCallback.loginSuccess(loginResult);
        }
        finishLogin();
    }

    private void finishLogin() {
        // The listener runs before resetState, so it can still read the login type and info while
        // handling the finish.
        LoginFinishListener tmp = finishListener == null ? null : finishListener.get();
        if (tmp != null) {
            tmp.onLoginFinish();
        }
        resetState();
    }

    /**
     * appContext, resultHandler, finished and lastLoginTime are not cleared, so getHostPackageName
     * can still fall back to the application package after a reset.
     */
    private void resetState() {
        loginCallback = null;
        loginInfo = null;
        loginType = null;
        hostPackageName = null;
        callbackPackageName = null;
        isBind = false;
        finishListener = null;
    }

    /**
     * Examples: " WeChat " is trimmed and lowercased to "wechat" and maps to "wx". "QQ_Login" maps
     * to "qq". "other" is returned lowercased and then rejected by LoginFlow. Blank input gives
     * null.
     */
    private String normalizeLoginType(String rawLoginType) {
        if (rawLoginType == null) {
            return null;
        }
        String normalized = rawLoginType.trim();
        if (normalized.isEmpty()) {
            return null;
        }
        String lower = normalized.toLowerCase(Locale.ROOT);
        if (LoginManager.TYPE_QQ.equals(lower) || "qq_login".equals(lower)) {
            return LoginManager.TYPE_QQ;
        }
        if (LoginManager.TYPE_WX.equals(lower) || "wx_login".equals(lower) || "wechat".equals(lower) || "weixin".equals(lower)) {
            return LoginManager.TYPE_WX;
        }
        return lower;
    }

}
