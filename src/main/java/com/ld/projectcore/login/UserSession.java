package com.ld.projectcore.login;

import android.content.Context;
import android.text.TextUtils;

import com.ld.lib_sdk.LDCloudSDK;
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
        // the cloud-phone SDK signs its device connections with the session
        LDCloudSDK.getInstance().setUid(getUserId()).setToken(token);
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

    /**
     * Signs in with account and password through the account SDK. On success the session is stored,
     * onPassword gets true, onSuccess runs and event 45 carries the session; on failure the server's
     * message is shown, onPassword gets false and event 44 is posted.
     */
    public void loginByAccount(Context context, String account, String password,
                               androidx.core.util.Consumer<Boolean> onPassword, androidx.core.util.Consumer<Void> onSuccess) {
        com.ld.sdk.account.AccountApiImpl.getInstance().accountLogin(account, password, (code, msg, session) -> {
            if (code == 1000 && session != null) {
                saveLoginState(context, session.userName, session.sessionId, session.sign, session.signExpireTime);
                onPassword.accept(true);
                onSuccess.accept(null);
                com.ld.projectcore.event.EventBus.getInstance().post(45, session);
            } else {
                com.ld.projectcore.utils.ToastHelper.showToast(msg);
                onPassword.accept(false);
                com.ld.projectcore.event.EventBus.getInstance().post(44, 0);
            }
        });
    }

    /**
     * Registration by phone: signs in with the phone's SMS code (a new phone becomes a new account),
     * gives the new account the typed password (one without a password of its own takes it without
     * an old one) and hands the session to the login screen by event 77, as an SMS login does. done
     * gets whether the sign-in worked; a failure, and a password the server refuses, show the
     * server's message.
     */
    public void loginByPhone(Context context, String phone, String code, String password,
                             androidx.core.util.Consumer<Boolean> done) {
        // the account SDK's own rule for a new password (it toasts why), before the code is spent
        if (!TextUtils.isEmpty(password) && !com.ld.sdk.account.api.VerifyDesc.passwordValidation(context, password, password)) {
            done.accept(false);
            return;
        }
        com.ld.sdk.account.AccountApiImpl api = com.ld.sdk.account.AccountApiImpl.getInstance();
        api.phoneLogin(phone, code, (resultCode, msg, session) -> {
            boolean ok = resultCode == 1000 && session != null;
            if (!ok) {
                com.ld.projectcore.utils.ToastHelper.showToast(msg);
                done.accept(false);
                return;
            }
            saveLoginState(context, session.userName, session.sessionId, session.sign, session.signExpireTime);
            if (TextUtils.isEmpty(password) || !session.unsetPassword) {
                com.ld.projectcore.event.EventBus.getInstance().post(77, session);
                done.accept(true);
                return;
            }
            com.ld.sdk.account.entry.info.AccountInfo info = new com.ld.sdk.account.entry.info.AccountInfo();
            info.password = password;
            info.confirmNewPwd = password;
            api.modifyPwdByOldPwd(info, (setCode, setMsg) -> {
                if (setCode != 1000) {
                    com.ld.projectcore.utils.ToastHelper.showToast(setMsg);
                }
                com.ld.projectcore.event.EventBus.getInstance().post(77, session);
                done.accept(true);
            });
        });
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

    /** The same check, under the name the comment and article presenters call. */
    public void handleExpiredLogin(String code, String msg) {
        handleAuthError(code, msg);
    }

    public void clearSession(Context context) {
        userId = null;
        token = null;
        SpUtil.putString(context, "user_id", "");
        SpUtil.putString(context, "user_token", "");
        SpUtil.putString(context, "sign_expire_time", "");
        LDCloudSDK.getInstance().clearUidToken();
    }

    /**
     * Starts paying an order of the signed-in user through the pay library: the product, amount
     * (in cents) and server order id, the pay method chosen on the page, and the auto-renew
     * choice. The result reaches callback; the returned launcher is finished when the page goes.
     */
    public com.ld.pay.ChargeLauncher payWithOptions(android.app.Activity activity, String productName, String amount,
                                                     String orderId, android.os.Bundle bundle, String productId, int payMethod,
                                                     boolean jumpPayActivity, int autopay, int autoDuration,
                                                     com.ld.pay.callback.ResultCallback callback) {
        com.ld.sdk.account.api.AccountMgr accountMgr = com.ld.sdk.account.api.AccountMgr.getInstance();
        com.ld.pay.entry.ChargeInfo chargeInfo = new com.ld.pay.entry.ChargeInfo();
        chargeInfo.uid = getUserId();
        chargeInfo.username = getUserName();
        chargeInfo.gameId = accountMgr.getGameId();
        chargeInfo.channel = accountMgr.getChannelId();
        chargeInfo.sunChannel = accountMgr.getSunChannelId();
        chargeInfo.appSecret = accountMgr.getAppKey();
        chargeInfo.productName = productName;
        chargeInfo.productDesc = productName;
        chargeInfo.productId = productId;
        chargeInfo.amount = amount;
        chargeInfo.orderId = orderId;
        chargeInfo.payMethod = payMethod;
        chargeInfo.isJumpLDPayActivity = jumpPayActivity;
        chargeInfo.autopay = autopay;
        chargeInfo.alipayDays = autoDuration;
        // the ways the pay page offers: Alipay, WeChat and a code to scan (which it polls until paid)
        chargeInfo.chargeList = new java.util.ArrayList<>(java.util.Arrays.asList(3, 1, 7));
        if (bundle != null) {
            chargeInfo.couponsId = bundle.getString("coupon_id");
        }
        com.ld.pay.ChargeLauncher launcher = new com.ld.pay.ChargeLauncher();
        launcher.startPay(activity, chargeInfo, bundle, callback);
        return launcher;
    }

    /** Pays a server order on the pay page, where the user picks the pay method; the result reaches callback. */
    public com.ld.pay.ChargeLauncher pay(android.app.Activity activity, String productName, String amount, String orderId,
                                         android.os.Bundle bundle, String productId,
                                         com.ld.projectcore.callback.ResultCallback<Integer> callback) {
        com.ld.pay.callback.ResultCallback result = callback instanceof com.ld.pay.callback.ResultCallback
                ? (com.ld.pay.callback.ResultCallback) callback
                : (status, chargeType, billNo, e) -> callback.done(status, e);
        return payWithOptions(activity, productName, amount, orderId, bundle, productId, 0, true, 0, 0, result);
    }
}
