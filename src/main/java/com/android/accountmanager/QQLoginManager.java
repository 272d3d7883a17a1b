/*
 * Runs QQ sign-in through the Tencent SDK and reports the outcome to LoginManager. login stores
 * the application context, then either shows a QQLoginDialog or goes straight to startQqLogin.
 * startQqLogin creates a Tencent instance from the configured QQAPPID, calls logout on it and
 * starts authorization. The result returns through LoginActivity.onActivityResult into
 * loginListener. loginListener chains user-info and union-id requests before calling loginSuccess.
 * Each onError and onCancel callback in that chain ends in loginFail.
 */
package com.android.accountmanager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.accountmanager.util.ConfigReader;
import com.android.accountmanager.util.ResourceUtil;
import com.android.accountmanager.entity.QQUserInfo;
import com.android.accountmanager.ui.QQLoginDialog;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class QQLoginManager {
    private static QQLoginManager instance;
    /**
     * Guards lazy creation in getInstance, so concurrent callers end up sharing one instance.
     */
    private static final Object instanceLock = new Object();
    private Tencent tencent;
    /**
     * Assigned only in login(), so the user-info, union-id and system-property steps need login()
     * to have run first; calling startQqLogin alone does not set it.
     */
    private Context appContext;
    private QQLoginDialog loginDialog;
    /**
     * Public so LoginActivity can pass it to Tencent.onActivityResultData; it is the first link of
     * the result chain.
     */
    public IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            try {
                JSONObject json = (JSONObject) response;
                String openId = json.optString("openid");//openid
                // optString returns an empty string rather than null for a missing key, so the
                // empty check catches a response without openid. A null tencent also fails here.
                if (openId == null || openId.equals("") || tencent == null) {
                    LoginManager.getInstance().loginFail("获取信息失败");
                    return;
                }
                String access_token = json.optString("access_token");
                String expires_in = json.optString("expires_in");
                // The authorization token is applied before UserInfo is built, so the user-info
                // request is made with this session.
                tencent.setOpenId(openId);
                tencent.setAccessToken(access_token, expires_in);
                QQToken qqToken = tencent.getQQToken();
                UserInfo info = new UserInfo(appContext, qqToken);
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        QQUserInfo userInfo = QQUserInfo.parse(response.toString());
                        // Re-applies token fields from the user-info response. If any field is
                        // missing, getString throws, restoreToken prints the error, and the token
                        // set earlier stays.
                        restoreToken((JSONObject) response);
                        fetchUnionId(userInfo.nickname, userInfo.headUrl, userInfo.gender);
                    }

                    @Override
                    public void onError(UiError e) {
                        LoginManager.getInstance().loginFail(e.errorMessage);
                    }

                    @Override
                    public void onCancel() {
                        LoginManager.getInstance().loginFail("登录取消");
                    }

                    @Override
                    public void onWarning(int i) {

                    }
                });
            } catch (Exception e) {
                // A response that is not a JSONObject, or any other error raised before the
                // user-info request returns, fails the login here; callbacks that run later are
                // outside this try.
                e.printStackTrace();
                LoginManager.getInstance().loginFail("获取信息失败");
            }
        }

        @Override
        public void onError(UiError e) {
            String message = e == null ? "授权失败" : e.errorMessage;
            LoginManager.getInstance().loginFail(message);
        }

        @Override
        public void onCancel() {
            LoginManager.getInstance().loginFail("授权取消");
        }

        @Override
        public void onWarning(int i) {

        }
    };

    public static QQLoginManager getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new QQLoginManager();
            }
        }
        return instance;
    }

    private void fetchUnionId(final String nickName, final String headUrl, final String gender) {
        // Only a response carrying a unionid string completes the login. The id is passed on
        // together with the nickname and avatar URL gathered earlier; a missing key throws and
        // becomes the retry failure message.
        UnionInfo unionInfo = new UnionInfo(appContext, tencent.getQQToken());
        unionInfo.getUnionId(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (response != null) {
                    JSONObject jsonObject = (JSONObject) response;
                    try {
                        String unionID = jsonObject.getString("unionid");
                        LoginManager.getInstance().loginSuccess(unionID, nickName, headUrl);
                    } catch (Exception e) {
                        LoginManager.getInstance().loginFail("用户ID获取失败，请重新登录");
                    }
                } else {
                    LoginManager.getInstance().loginFail("用户ID获取失败，请重新登录");
                }
            }

            @Override
            public void onError(UiError uiError) {
                LoginManager.getInstance().loginFail(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                LoginManager.getInstance().loginFail("用户ID获取失败，请重新登录");
            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    public void dismissDialog() {
        // A visible dialog is closed through closeWithoutReport. The reference is dropped either
        // way, so a second dismiss does nothing.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.closeWithoutReport();
        }
        loginDialog = null;
    }

    public void login(final Activity activity, boolean isLogin) {
        appContext = activity.getApplicationContext();
        if (isLogin) {
            // When the app's own package matches this fixed name and phoneVersionCompare is false,
            // the dialog is skipped and authorization starts with isCanceled true.
            if (appContext.getPackageName().equals("com.android.flysilkworm") && !phoneVersionCompare()) {
                startQqLogin(activity, true);
                return;
            }
            loginDialog = new QQLoginDialog(activity, ResourceUtil.getResourceId(appContext, "style", "WXScanDialog"));
            // The dialog's callback passes its canceled flag straight to startQqLogin, so both
            // outcomes continue to QQ authorization.
            loginDialog.setLoginListener(new QQLoginDialog.QQLoginListener() {

                @Override
                public void onLoginResult(boolean isCanceled) {
                    startQqLogin(activity, isCanceled);
                }
            });
            loginDialog.setupView(appContext);
        } else {
            startQqLogin(activity, false);
        }
    }

    public void startQqLogin(Activity activity, boolean isCanceled) {
        Context context = activity.getApplicationContext();
        // The isCanceled flag is written to the launching activity's intent as KEY_FORCE_QR_LOGIN
        // and also passed to Tencent.login.
        activity.getIntent().putExtra("KEY_FORCE_QR_LOGIN", isCanceled);
        String appId = getAppId(context);
        if (TextUtils.isEmpty(appId)) {
            LoginManager.getInstance().loginFail("QQAPPID未配置");
            return;
        }

        // tencent is replaced on every attempt, and loginListener reads this field, so its
        // callbacks act on the latest instance.
        tencent = Tencent.createInstance(appId, context);
        if (tencent == null) {
            LoginManager.getInstance().loginFail("QQ登录初始化失败");
            return;
        } else {
            tencent.logout(context);
        }
        tencent.login(activity, "all", loginListener, isCanceled);
    }

    private String getAppId(Context context) {
        return ConfigReader.getValue(context, "QQAPPID");
    }

    private void restoreToken(JSONObject jsonObject) {
        try {
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // The token is applied only when all three values are non-empty, so partial data never
            // changes the session.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean phoneVersionCompare() {
        String ver = getSystemProperty("phone.version");
        // Compares as strings, not numbers. Zero-padded values of equal length order as numbers
        // would, but "1" sorts after "03730000" because '1' follows '0'. A missing or empty
        // property gives false.
        return ver != null && !ver.equals("") && ver.compareTo("03730000") >= 0;
    }

    /**
     * 得到系统属性。参数是系统属性名。
     *
     * @return 属性的值
     */
    private String getSystemProperty(String paramString) {
        String str = "";
        try {
            // Calls android.os.SystemProperties.get(String) by reflection. Because the method is
            // static, invoke ignores the class object passed as receiver.
            ClassLoader cl = appContext.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");

            // 参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);

            // 参数
            Object[] params = new Object[1];
            params[0] = new String(paramString);
            str = (String) get.invoke(SystemProperties, params);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            str = "";
        }
        return str;
    }
}
