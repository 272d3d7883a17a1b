/*
 * Runs the WeChat side of login in two ways. One is an in-app authorization request through the
 * WeChat SDK, whose result comes back through onAuthResult. The other is a QR-code flow shown in
 * WXLoginDialog: it fetches a ticket from LoginApi, signs appid, noncestr, sdk_ticket and
 * timestamp, and starts IDiffDevOAuth, whose listener updates the dialog and reports the code on
 * success. Both paths end in LoginManager.loginSuccess or loginFail, and the app id is read lazily
 * with the context LoginManager kept from doLogin. The dialog and the OAuth object live in this
 * singleton and are torn down by dismissLoginDialog and release.
 */
package com.android.accountmanager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.accountmanager.callback.ResultCallback;
import com.android.accountmanager.util.ConfigReader;
import com.android.accountmanager.util.ResourceUtil;
import com.android.accountmanager.util.HashUtil;
import com.android.accountmanager.entity.ApiResponse2;
import com.android.accountmanager.login.DeviceInfo2;
import com.android.accountmanager.login.LoginApi;
import com.android.accountmanager.ui.WXLoginDialog;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.Set;

/**
 * 微信登录专用类
 */
public class WeChatLoginManager {

    private static WeChatLoginManager instance;
    private static final Object LOCK = new Object();
    private String wechatAppId;
    /**
     * Kept across refreshes; QR callbacks touch it only while it is showing.
     */
    private WXLoginDialog loginDialog;
    /**
     * Replaced on every startDiffDevAuth call and cleared by release.
     */
    private IDiffDevOAuth diffDevOAuth;

    public static WeChatLoginManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new WeChatLoginManager();
            }
        }
        return instance;
    }

    public void onAuthResult(int code, String dataContent) {
        // Code 0 carries the authorization code. -4 and -2 get their own messages, and any other
        // code is reported with the timeout message.
        if (code == 0) {
            onAuthCodeReceived(dataContent);
        } else {
            String errorMsg;
            switch (code) {
                case -4:
                    errorMsg = "发送被拒绝";
                    break;
                case -2:
                    errorMsg = "授权取消";
                    break;
                default:
                    errorMsg = "网络超时";
                    break;
            }
            LoginManager.getInstance().loginFail(errorMsg);
        }
    }

    public void onAuthCodeReceived(String code) {
        // State and uuid are left empty; LoginManager fills in the type and the app id.
        LoginManager.getInstance().loginSuccess(code, "", "");
    }

    /**
     * 发起微信应用内授权。
     * @return true 表示成功拉起微信授权，false 表示未安装微信或发起授权失败。
     */
    public boolean requestWeChatAuth(Activity activity) {
        String wechatAppId = getWeChatAppId();
        Log.d("LoginTest","getWeChatID() = " + wechatAppId);
        // A missing app id fails the whole login, not just this attempt, before any SDK object is
        // created.
        if (TextUtils.isEmpty(wechatAppId)) {
            LoginManager.getInstance().loginFail("WECHATAPPID未配置");
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wechatAppId, true);
        api.registerApp(wechatAppId);
        // Returning false lets LoginFlow choose between the QR fallback and failing. The toast
        // appears only when DeviceInfo2.isMnqEmulator() is true.
        if (!api.isWXAppInstalled()) {
            if (DeviceInfo2.isMnqEmulator()) {
                Toast.makeText(activity, "未安装微信，请使用扫码登录", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ld_sdk_login";
        // true only means the request was handed to the WeChat app; the outcome arrives later
        // through onAuthResult.
        return api.sendReq(req);
    }

    /**
     * 弹出扫码登录二维码对话框（已显示时只刷新 ticket）。
     */
    public void showLoginDialog(final Context context) {
        // A dialog already on screen is reused, so a second call only requests a fresh ticket and
        // QR code.
        if (loginDialog == null || !loginDialog.isShowing()) {
            int styleId = ResourceUtil.getResId(context, "style", "WXScanDialog");
            loginDialog = new WXLoginDialog(context, styleId);
            loginDialog.setLoginListener(new WXLoginDialog.WXLoginListener() {
                @Override
                public void onRefreshQrcode() {
                    // Refreshing repeats the ticket request, which in turn restarts QR
                    // authorization with a new nonce and signature.
                    if (loginDialog != null && loginDialog.isShowing()) {
                        loginDialog.showQrcodeHint("正在刷新");
                    }
                    requestAuthTicket();
                }

                @Override
                public void onAppLoginClick() {
                    // In-app authorization needs an Activity, so clicks from a non-Activity
                    // context do nothing.
                    if (context instanceof Activity) {
                        requestWeChatAuth((Activity) context);
                    }
                }
            });
            loginDialog.setupView(context);
        }
        requestAuthTicket();
    }

    /** 申请微信扫码 ticket */
    private void requestAuthTicket() {
        String wechatAppId = getWeChatAppId();
        // The request is asynchronous; its response is handled in onAuthTicketResponse.
        LoginApi.getInstance().loginWithAppId(wechatAppId, new ResultCallback() {
            @Override
            public void onResult(String jsonMsg) {
                onAuthTicketResponse(jsonMsg);
            }
        });
    }

    /** 拿到 sdk_ticket 后启动“扫码授权”二维码 */
    private void onAuthTicketResponse(String jsonMsg) {
        ApiResponse2 data = ApiResponse2.parse(jsonMsg);
        // Codes 200 and 100 both count as success, and content is used as the ticket. Any other
        // code shows content as an error in the dialog and leaves the login open.
        if (data.code == 200 || data.code == 100) {
            startDiffDevAuth(data.content);
        } else {
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.showError(-6, data.content);
            }
        }
    }

    /** 生成扫码二维码并监听扫码结果 */
    private void startDiffDevAuth(String ticket) {
        diffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        SecureRandom random = new SecureRandom();
        String wechatAppId = getWeChatAppId();
        // The nonce hashes the app id, a random long and the current time, so each attempt gets a
        // different value.
        String nonceStr = HashUtil.hash(wechatAppId + random.nextLong() + System.currentTimeMillis());
        // The timestamp is in milliseconds, and the same string is both signed and passed to auth.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("appid", wechatAppId);
        params.put("noncestr", nonceStr);
        params.put("sdk_ticket", ticket);
        params.put("timestamp", timeStamp);
        String signature = signParams(params);
        // Stopping first ends any QR session that a previous call or refresh left running.
        diffDevOAuth.stopAuth();
        OAuthListener oAuthListener = new OAuthListener() {
            @Override
            public void onAuthGotQrcode(String qrcodeImgPath, byte[] bytes) {
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.showQrcode(bytes);
                }
            }

            @Override
            public void onQrcodeScanned() {
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.showScanned();
                }
            }

            @Override
            public void onAuthFinish(OAuthErrCode oAuthErrCode, String authCode) {
                // Only code 0 completes the login. Other codes are shown in the dialog, and if the
                // dialog is gone they are dropped without any loginFail.
                if (oAuthErrCode.getCode() == 0) {
                    onAuthCodeReceived(authCode);
                } else if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.showError(oAuthErrCode.getCode(), "");
                }
            }
        };
        this.diffDevOAuth.auth(getWeChatAppId(), "snsapi_userinfo", nonceStr, timeStamp, signature, oAuthListener);
    }

    /** 按键的字典序拼接 k=v，以 & 分隔，再计算签名 */
    private String signParams(Map<String, String> params) {
        // Example: the four keys sort to appid, noncestr, sdk_ticket, timestamp, which gives
        // "appid=A&noncestr=N&sdk_ticket=T&timestamp=S" before HashUtil.sign. Values are appended
        // as they are, without encoding.
        Set<String> keySets = params.keySet();
        List<String> keyList = new ArrayList<>(keySets);
        Collections.sort(keyList);
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            if (i == 0) {
                temp.append(key).append("=").append(params.get(key));
            } else {
                temp.append("&").append(key).append("=").append(params.get(key));
            }
        }
        return HashUtil.sign(temp.toString());
    }

    public void release() {
        // After this, a second call does nothing until startDiffDevAuth creates a new instance.
        if (diffDevOAuth != null) {
            this.diffDevOAuth.stopAuth();
            this.diffDevOAuth.removeAllListeners();
            this.diffDevOAuth.detach();
            this.diffDevOAuth = null;
        }
    }

    public String getWeChatAppId() {
        // The value is cached once it is non-empty. While it is null or empty, every call reads
        // the config again.
        if (wechatAppId == null || wechatAppId.equals("")) {
            String wechatAppIdId = ConfigReader.getConfigValue(LoginManager.getInstance().getContext(), "WECHATAPPID");
            wechatAppId = wechatAppIdId;
        }
        return this.wechatAppId;
    }

    public void dismissLoginDialog() {
        if (this.loginDialog != null && this.loginDialog.isShowing()) {
            this.loginDialog.closeWithoutReport();
        }
        // The reference is cleared even when the dialog was not showing, so the next
        // showLoginDialog builds a new one.
        this.loginDialog = null;
    }
}
