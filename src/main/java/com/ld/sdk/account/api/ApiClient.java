/*
 * Builds signed requests for the account, data, sync, funnel and report services and sends each
 * one asynchronously through Retrofit, handing the result to a callback. Most account methods fill
 * a parameter map and pass it to getRequestBody. That method merges in cached device and app
 * fields and a timestamp, signs the sorted map with the app secret and returns a JSON body for an
 * AccountApiService call. Replies come back through toCallData, toCallInitData or post as a parsed
 * object, or null on failure, and through runThread or postText as raw text, or "" on failure.
 * setInit must run before the first signed request, because that request captures gameId,
 * channelId and sunChannelId into publicMap for good, and every signature appends appSecret. Calls
 * started through toCallInitData and post are kept in callMap by key, so clearCall can cancel them
 * later.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ld.sdk.a.a.AccountApiService;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.BubbleBean;
import com.ld.sdk.account.api.result.CheckRiskBean;
import com.ld.sdk.account.api.result.GetFaceAuthResultBean;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.api.result.MsgDataBean;
import com.ld.sdk.account.api.result.NoticeBean;
import com.ld.sdk.account.api.result.PlugBean;
import com.ld.sdk.account.api.result.RequestFaceAuthBean;
import com.ld.sdk.account.api.result.ServerSidResult;
import com.ld.sdk.account.api.result.UploadFileConfigBean;
import com.ld.sdk.account.api.result.UploadFileInfo;
import com.ld.sdk.account.bean.ManMachineVerifyBean;
import com.ld.sdk.account.api.result.CheckThirdAccountBean;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.api.result.GameInfoBean;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LdBitResultInfo;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.StrategyBean;
import com.ld.sdk.account.api.result.TrustDeviceBean;
import com.ld.sdk.account.api.result.UserResultInfo;
import com.ld.sdk.account.api.result.VerifyCardIdResultInfo;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.DataReportBean;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.UserBirthdayInfo;
import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.utils.RequestParams;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one shared instance with the configured app identity and the service handles. Methods can
 * be called from any screen; results always arrive through the callback passed in, never as return
 * values.
 */
public class ApiClient {

    private static final String TAG = "ApiClient";

    /**
     * Created lazily by getInstance from the first Context it receives; later contexts are
     * ignored.
     */
    private static ApiClient appClient;

    /**
     * Used for every device lookup and for reading the "SpUtil" preferences when building bodies.
     */
    protected Context mContext;
    // 账号中心接口
    private AccountApiService mLoginApiService;

    /**
     * Main account service. setInit can replace it with the "new_login_host" service, and a
     * connect timeout in toCallInitData replaces it with "login_ip_host", so every later call made
     * through it goes to whichever host was set last.
     */
    private AccountApiService mNewLoginApi;

    /**
     * Only initSdk and getUserInfo use this service, and both sign their bodies with
     * getRequestBody_V3 instead of getRequestBody.
     */
    private AccountApiService mNewLoginApi_1;
    // 数据接口
    private AccountApiService mDataApiService;
    // 数据上报接口
    private AccountApiService mDataReportApiService;
    // 二维码登录接口
    private AccountApiService mQrCodeLoginApiService;
    /**
     * Stays null until setInit runs; publicMap copies this value on the first getRequestBody call
     * and never refreshes it.
     */
    private String gameId;
    /**
     * Configured channel id, copied into publicMap and the signed headers.
     */
    private String channelId;// 渠道id
    /**
     * Configured sub-channel id, sent as "pchannelid" in bodies and as "sub_channel_id" in
     * headers.
     */
    private String sunChannelId;// 子渠道id
    /**
     * Appended to every signature: as "key" in getSign, as "appkey" in the JSON signatures, and as
     * "key" in buildSignHeader.
     */
    private String appSecret;// appSecret
    /**
     * Shared fields merged into every getRequestBody request; built once, and rebuilt only if it
     * is null or empty.
     */
    private Map<String, String> publicMap;
    /**
     * Keeps the last Call started under each key (INIT, LOGIN, "qrcode_login" or a post action); a
     * new call under the same key replaces the old entry.
     */
    private Map<String, Call> callMap = new HashMap<>();

    /**
     * Scratch map reused by getRequestBody; being a TreeMap, it serialises keys in sorted order,
     * which the signature relies on.
     */
    private SortedMap<String, String> stringSortedMap = new TreeMap<>();

    /**
     * Resolves each service handle from the factory by host key. The QR-login service is not
     * resolved here; qrCodeLogin fetches it on first use.
     */
    protected ApiClient(Context ctx) {
        mContext = ctx;
        mNewLoginApi = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("login_host");
        mLoginApiService = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("login_host");
        mDataApiService = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("user_data_host");
        mDataReportApiService = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("data_report_host");
        mNewLoginApi_1 = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("login_host_1");
    }

    /**
     * Cancels the call last stored under key; an unknown key does nothing, and the entry stays in
     * the map after cancelling.
     */
    public void clearCall(String key) {
        Call call = callMap.get(key);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Lazy singleton: the first caller's Context is kept, and the ctx given on later calls is not
     * used.
     */
    public static ApiClient getInstance(Context ctx) {
        if (appClient == null) {
            appClient = new ApiClient(ctx);
        }
        return appClient;
    }


    /**
     * Used as the callMap key for init and initSdk, so clearCall(INIT) cancels the latest of
     * either.
     */
    public static final String INIT = "init";

    /**
     * Same text as the key that qrCodeLogin passes to toCallInitData.
     */
    public static final String QRCODE_LOGIN = "qrcode_login";

    /**
     * callMap key for login, so clearCall(LOGIN) cancels a pending login.
     */
    public static final String LOGIN = "login";

    public static final String LDBILL = "ldbill";

    /**
     * 初始化参数
     *
     * @param _gameid
     * @param _channelid
     * @param _sunchannelid
     * @param _appSecret
     */
    public void setInit(String _gameid, String _channelid, String _sunchannelid, String _appSecret, boolean isNewLogin) {
        // Stores the app identity used by signing and by publicMap. Call this before any request:
        // publicMap freezes the ids seen on the first getRequestBody call, and signatures made
        // before it use a null appSecret.
        gameId = _gameid;
        channelId = _channelid;
        sunChannelId = _sunchannelid;
        appSecret = _appSecret;
        // Only when isNewLogin is true does the main account service move to the "new_login_host"
        // service; otherwise it keeps the "login_host" service from the constructor.
        if (isNewLogin) {
            mNewLoginApi = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("new_login_host");
        }
    }

    /*********************************************************
     *---------------------DataReport--------------------
     **********************************************************/
    /*
     * 查询用户预约游戏列表
     */
    public void getUserBespeakInfo(String uid, String token, TextCallback callback) {
        // Sends a query string, not a JSON body, to the "data_host" service; makeUrl signs it and
        // runThread returns the text. If building the request throws, the exception is printed and
        // the callback is never called.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("action", "app_reser_list_useruid");
            map.put("gameid", gameId);
            map.put("channelid", channelId);
            map.put("pchannelid", sunChannelId);
            map.put("token", token);
            map.put("useruid", uid);
            // The emulator flag is sent as the text form of whatever DeviceInfo.isEmulator
            // returns.
            String ismnq = String.valueOf(DeviceInfo.isEmulator(mContext));
            map.put("ismnq", ismnq);
            Call<ResponseBody> call = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("data_host")
                    .dataApi(makeUrl(map));
            runThread(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 用户预约
     */
    public void onBespeak(String g_id, String uid, String token, TextCallback callback) {
        // Here the gameid comes from the g_id argument rather than the configured gameId, and no
        // channel fields are sent.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("action", "app_reser_game");
            map.put("token", token);
            map.put("useruid", uid);
            map.put("gameid", g_id);
            String ismnq = String.valueOf(DeviceInfo.isEmulator(mContext));
            map.put("ismnq", ismnq);
            Call<ResponseBody> call = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("data_host")
                    .dataApi(makeUrl(map));
            runThread(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 第一次登录同步用户信息
     */
    public void syncUserInfo(String uid, String uname, String nickname, String portrait, String token, TextCallback callback) {
        // Sends a fixed "8888" as gameid instead of the configured gameId. There is no try/catch
        // here, so an exception while building the request reaches the caller.
        Map<String, String> map = new HashMap<>();
        map.put("channelid", channelId);
        map.put("gameid", "8888");
        map.put("pchannelid", sunChannelId);
        map.put("uid", uid);
        map.put("uname", uname);
        map.put("nickname", nickname);
        map.put("portrait", portrait);  //用户头像URL
        map.put("token", token);
        map.put("ismnq", String.valueOf(DeviceInfo.isEmulator(mContext)));
        Call<ResponseBody> call = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("sync_host").syncApi(makeUrl(map));
        runThread(call, callback);
    }

    /*
     * 漏斗上报
     */
    public void onFunnelData(String mindex, String event, String mac, String pkaname, TextCallback callback) {
        // Collects device identifiers for a funnel event on the "funnel_host" service; the reply
        // text comes back through runThread.
        String imei = DeviceInfo.getImeiCode(mContext);
        String osVerEx = DeviceInfo.getOsVerEx(mContext);
        String openid = DeviceInfo.getEmOpenId(mContext);
        String emCmid = DeviceInfo.getEmCmid(mContext);
        String mnqindex = DeviceInfo.getPhoneIndex(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("mac", mac);
        map.put("mindex", mindex);
        map.put("version", osVerEx);
        map.put("imei", imei);
        map.put("appversion", "2470");
        map.put("mnqindex", mnqindex);
        // This fixed "sign" entry stays in the map, so makeUrl writes it into the query and
        // getSign hashes it with the other keys before the computed sign is appended.
        map.put("sign", "1010");
        // Empty values such as these are skipped by both makeUrl and getSign, so they never reach
        // the query or the hash.
        map.put("oaid", "");
        map.put("useragent", "");
        map.put("androidmac", "");
        map.put("androidid", emCmid);
        map.put("pkaname", pkaname);  //包名
        map.put("label", "prilalor");
        map.put("event", event);
        Call<ResponseBody> call = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("funnel_host").funnelApi(makeUrl(map));
        runThread(call, callback);
    }

    /*
     * 获取版本信息
     */
    public void getLDQVersionInfo(TextCallback callback) {
        // An absolute path given to getUrl on the "welfare_host" service; the reply text comes
        // back unparsed, and the overload taking a RequestCallback parses it.
        String path = "https://res.sdkvendor.example/sdkres/phonestore";
        Call<ResponseBody> call = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("welfare_host").getUrl(path);
        runThread(call, callback);
    }

    /**
     * The game id goes straight into the service call with no signing or public fields; the int
     * parameter shadows the gameId field.
     */
    public void getGameInfo(int gameId, RequestCallback<ApiResponse<List<GameInfoBean>>> requestCallback) {
        Call<ApiResponse<List<GameInfoBean>>> call = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("new_ldapp_host").gameInfo(gameId);
        toCallData(call, requestCallback);
    }

    /*******************************************************
     *-------------------主要功能相关接口----------------
     ********************************************************/

    /**
     * 拼接请求参数并附加签名
     *
     * @param param
     * @return
     */
    private String makeUrl(Map<String, String> param) {
        // Builds "k=v&" pairs in the map's own iteration order (HashMap, so unordered),
        // URL-encoding each value and skipping null or empty ones, then appends the signature. For
        // example, {a:"1", b:""} becomes "a=1&sign=<md5>".
        StringBuilder str = new StringBuilder();
        for (String s : param.keySet()) {
            String value = param.get(s);
            if (value != null && !value.isEmpty()) {
                str.append(s).append("=");
                str.append(URLEncoder.encode(value)).append("&");
            }
        }
        // The signature is computed over the same map, but with sorted keys, so the query's order
        // does not affect it.
        str.append("sign=").append(getSign(param));
        return str.toString();
    }

    /**
     * 异步请求，结果以字符串回调
     *
     * @param url
     * @param callback
     */
    private void runThread(Call<ResponseBody> url, final TextCallback callback) {
        // A 200 response gives the body text; any other status, an IOException while reading the
        // body, or a transport failure gives "". Callers therefore cannot tell an empty reply from
        // an error.
        url.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String data =response.body().string();
                        callback.onFinish(data);
                    } else {
                        callback.onFinish("");
                    }
                } catch (IOException e) {
                    callback.onFinish("");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFinish("");
            }
        });
    }

    /**
     * Joins sorted non-empty pairs with URL-encoded values, appends the secret, and returns the
     * md5. For example, {b:"2", a:"x y"} with secret S hashes "a=x+y&b=2&key=S", because
     * URLEncoder turns a space into "+".
     */
    private String getSign(Map<String, String> map) {
        Set<String> keySet = map.keySet();
        List<String> list = new ArrayList<>(keySet);
        Collections.sort(list);
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            String s = map.get(key);
            // Skipping empty values here matches makeUrl, so both sides see the same set of pairs.
            if (s == null || s.equals("")) {
                continue;
            }
            str.append(key).append("=");
            str.append(URLEncoder.encode(s)).append("&");
        }
        // The secret appears only in the hashed text, never in the query itself.
        str.append("key=").append(appSecret);
        return com.ld.sdk.account.utils.AccountCrypto.md5(str.toString().getBytes());
    }

    /**
     * Holds the last report signature written by getLdReportRequestBody; getSign() returns it.
     * Methods that declare a local sign do not touch this field.
     */
    private String sign = "";

    /**
     * @param callback
     */
    public void init(final RequestCallback<ApiResponse<InitResult>> callback) {
        // Beyond isAdServing, the body carries only the public fields, timestamp and sign added by
        // getRequestBody. Passing INIT to toCallInitData lets clearCall cancel the call, and a
        // connect timeout re-sends it through the fallback host.
        Map<String, String> map = new HashMap<>();
        map.put("isAdServing", AccountMgr.getInstance().isAdServing() ? "1" : "0");
        Call<ApiResponse<InitResult>> call = mNewLoginApi.init(getRequestBody(map));
        toCallInitData(call, callback, null, INIT);

    }

    /**
     * Unlike init, this sends the ids explicitly and uses the V3 body, which adds no publicMap
     * fields, so it works even before any getRequestBody call.
     */
    public void initSdk(final RequestCallback<ApiResponse<InitResult>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("channelId", channelId);
        params.put("subChannelId", sunChannelId);
        params.put("isAdServing", AccountMgr.getInstance().isAdServing() ? "1" : "0");
        params.put("deviceId", DeviceInfo.getSdkDeviceId(mContext));
        params.put("openId", DeviceInfo.getEmOpenId(mContext));
        params.put("mnqVersion", DeviceInfo.getMnqVersion());
        params.put("versionCode", "2470");
        // Millisecond timestamp, included in the V3 signature along with the other fields.
        params.put("timestamp", "" + System.currentTimeMillis());
        Call<ApiResponse<InitResult>> call = mNewLoginApi_1.initSdk(getRequestBody_V3(params));
        toCallInitData(call, callback, null, INIT);
    }

    /**
     * Uses the V3 body on the "login_host_1" service and reports through toCallData, so a failure
     * simply yields null.
     */
    public void getUserInfo(String uid, String token, final RequestCallback<UserResultInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("deviceId", DeviceInfo.getSdkDeviceId(mContext));
        params.put("uid", uid);
        params.put("token", token);
        params.put("timestamp", "" + System.currentTimeMillis());
        Call<UserResultInfo> call = mNewLoginApi_1.userInfo(getRequestBody_V3(params));
        toCallData(call, callback);
    }

    /**
     * Signs the login fields with getRequestBody. The loginmode decides which JSON signature
     * applies: "oneclickphone" and "qq" use the non-escaping form. The call goes through
     * toCallInitData with loginInfo, so a connect timeout can replay it.
     */
    public void login(LoginInfo loginInfo, final RequestCallback<LoginResultInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", loginInfo.appid);
        params.put("auth", loginInfo.auth);
        params.put("loginmode", loginInfo.loginmode);
        params.put("nickname", loginInfo.nickname);
        params.put("outopenid", loginInfo.outopenid);
        params.put("phone", loginInfo.phone);
        params.put("portraiturl", loginInfo.portraiturl);
        params.put("token", loginInfo.token);
        params.put("uid", loginInfo.uid);
        params.put("username", loginInfo.username);
        // For "username" and "quick" modes, the plain auth set above is replaced by the hashed
        // password. loginmode must be non-null here, since equals is called on it.
        if (loginInfo.loginmode.equals("username") || loginInfo.loginmode.equals("quick")) {
            params.put("auth", com.ld.sdk.account.utils.AccountCrypto.passwordMd5(loginInfo.password));
        }
        params.put("isAdServing", loginInfo.isAdServing + "");
        // newpwd is hashed in every mode, not only when a password change is intended.
        params.put("newpwd", com.ld.sdk.account.utils.AccountCrypto.passwordMd5(loginInfo.newpwd));
        // The bind-phone pair is added only when bindPhone is non-empty; otherwise neither key
        // goes into the body or the signature.
        if (loginInfo.bindPhone != null && !loginInfo.bindPhone.isEmpty()) {
            params.put("bindPhone", loginInfo.bindPhone);
            params.put("bindPhoneAuth", loginInfo.bindPhoneAuth);
        }
        RequestBody body = getRequestBody(params);
        Call<LoginResultInfo> call = mNewLoginApi.login(body);
        // Stored under LOGIN in callMap; loginInfo is kept so a connect timeout can call login
        // again with the same data.
        toCallInitData(call, callback, loginInfo, LOGIN);
    }

    public void qrCodeLogin(LoginInfo loginInfo, final RequestCallback<LoginResultInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("auth", loginInfo.auth);
        params.put("loginmode", loginInfo.loginmode);
        // The QR-login service is resolved once and then reused for every later call.
        if (mQrCodeLoginApiService == null) {
            mQrCodeLoginApiService = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("qrcode_login_host");
        }
        RequestBody body = getRequestBody(params);
        Call<LoginResultInfo> call = mQrCodeLoginApiService.login(body);
        // Because the URL of this call is checked for "/login" on timeout, its retry path depends
        // on the QR host's URL shape.
        toCallInitData(call, callback, loginInfo, "qrcode_login");
    }

    /**
     * Only the user name and the hashed password are specific to this call; the public fields,
     * timestamp and sign come from getRequestBody.
     */
    public void accountReg(AccountInfo accountInfo, final RequestCallback<LoginResultInfo> callback) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("username", accountInfo.userName);
        dataMap.put("auth", com.ld.sdk.account.utils.AccountCrypto.passwordMd5(accountInfo.password));
        Call<LoginResultInfo> call = mNewLoginApi.register(getRequestBody(dataMap));
        toCallData(call, callback);
    }

    /**
     * The new password is hashed, while auth, the SMS code, is sent as given.
     */
    public void find_password(String phone, String newpwd, String auth, final RequestCallback<ApiResponse> callback) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("phone", phone);
        dataMap.put("newpwd", com.ld.sdk.account.utils.AccountCrypto.passwordMd5(newpwd));
        dataMap.put("auth", auth);
        Call<ApiResponse> call = mNewLoginApi.findPassword(getRequestBody(dataMap));
        toCallData(call, callback);
    }

    /**
     * Binds a phone with an SMS code; any exception while building the request is printed and the
     * callback is not called.
     */
    public void bind_phone(String uid, String phone, String auth, final RequestCallback<ApiResponse> callback) {
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("uid", uid);
            dataMap.put("phone", phone);
            dataMap.put("auth", auth);
            Call<ApiResponse> call = mNewLoginApi.bindPhone(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current number goes under "phone" and the new one under "newphone"; one auth code covers
     * the change.
     */
    public void modifyPhone(String uid, String token, String oldPhone, String newPhone,
                            String auth, final RequestCallback<ApiResponse> callback) {
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("uid", uid);
            dataMap.put("phone", oldPhone);//旧手机号码
            dataMap.put("auth", auth);
            dataMap.put("newphone", newPhone);//新手机号码
            dataMap.put("token", token);
            Call<ApiResponse> call = mNewLoginApi.modifyPhone(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * auth：验证码
     * action：短信类型
     *
     * @param auth
     * @param phone
     * @param callback
     */
    public void verifySms(String phone, String auth, String action, final RequestCallback<ApiResponse> callback) {
        // The SMS type travels as "smstype", matching the key get_verify_code uses when the code
        // is requested.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("smstype", action);
            dataMap.put("phone", phone);
            dataMap.put("auth", auth);
            Call<ApiResponse> call = mNewLoginApi.verifySms(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both passwords are hashed with the same passwordMd5 before signing, so the server compares
     * hashes.
     */
    public void byOldPwdModifyPws(String uid, String token, String oldPassword, String newPassword,
                                  final RequestCallback<ApiResponse> callback) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("token", token);
            map.put("newpwd", com.ld.sdk.account.utils.AccountCrypto.passwordMd5(newPassword));
            map.put("oldpwd", com.ld.sdk.account.utils.AccountCrypto.passwordMd5(oldPassword));
            Call<ApiResponse> call = mNewLoginApi.modifyPassword(getRequestBody(map));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests an SMS code; action becomes "smstype", so the later verifySms call must pass the
     * same type.
     */
    public void get_verify_code(String phone, String action, String uid, final RequestCallback<ApiResponse> callback) {
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("smstype", action);
            dataMap.put("phone", phone);
            dataMap.put("uid", uid);
            Call<ApiResponse> call = mNewLoginApi.sendCode(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @功能： 获取VIP信息
     */
    public void getVipInfo(String uid, String token, final RequestCallback<ApiResponse<VipInfo>> callback) {
        // Goes through mLoginApiService, which stays on the "login_host" service even when setInit
        // moves mNewLoginApi to the new host.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            Call<ApiResponse<VipInfo>> call = mLoginApiService.vipInfo(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @功能： 获取LD币数量
     */
    public void getLdBitNum(String uid, String token, final RequestCallback<LdBitResultInfo> callback) {
        // Returns the currency balance through the same login-host service and the generic
        // null-on-failure callback.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            Call<LdBitResultInfo> call = mLoginApiService.ldbit(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @功能： ld币消费明细
     */
    public void getLdBitDetails(String uid, String token, final RequestCallback<DetailsResult> callback) {
        // Fetches the spending details; a null result means either a transport failure or a
        // response whose status was not successful.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            Call<DetailsResult> call = mLoginApiService.ldbitDetails(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateUserInfo(String photeUrl, String nickName, String uid, String token,
                               final RequestCallback<ApiResponse> callback) {
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            dataMap.put("portraiturl", photeUrl);
            dataMap.put("nickname", nickName);
            Call<ApiResponse> call = mNewLoginApi.updateUserInfo(getRequestBodyGsonBuilder(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 选择游戏线
     *
     * @param uid
     * @param token
     * @param callback
     */
    public void selectGameNetGateway(String uid, String token, final RequestCallback<ApiResponse<com.brinonex.net.NetGatewayInfo>> callback) {
        // Asks the login-host service for a game network gateway for the signed-in user.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            Call<ApiResponse<com.brinonex.net.NetGatewayInfo>> call = mLoginApiService.netGateway(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取系统消息列表
     *
     * @param uid
     * @param token
     * @param callback
     */
    public void getMsgList(String uid, String token, final RequestCallback<ApiResponse<List<AccountMsgInfo>>> callback) {
        // System messages and verification messages share the same uid/token body and differ only
        // in the service method.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            Call<ApiResponse<List<AccountMsgInfo>>> call = mLoginApiService.msgList(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证消息列表
     *
     * @param uid
     * @param token
     * @param callback
     */
    public void getNotifyMsg(String uid, String token, final RequestCallback<ApiResponse<List<AccountMsgInfo>>> callback) {
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            Call<ApiResponse<List<AccountMsgInfo>>> call = mLoginApiService.notifyMsg(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录二维码
     *
     * @param callback
     */
    public void getLoginQRCode(final RequestCallback<ApiResponse> callback) {
        // An empty map: the body holds only the public fields, timestamp and sign.
        try {
            Map<String, String> dataMap = new HashMap<>();
            Call<ApiResponse> call = mNewLoginApi.qrcode(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查证登录二维码
     *
     * @param callback
     */
    public void loginQRcodeVerify(String uid, String token, String qrcode, final RequestCallback<ApiResponse> callback) {
        // The verify, scan and refuse steps all send the same uid, token and qrcode body to
        // different service methods.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            dataMap.put("qrcode", qrcode);
            Call<ApiResponse> call = mNewLoginApi.qrcodeVerify(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户确认登录
     *
     * @param callback
     */
    public void loginQRcodeScan(String uid, String token, String qrcode, final RequestCallback<ApiResponse> callback) {
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            dataMap.put("qrcode", qrcode);
            Call<ApiResponse> call = mNewLoginApi.qrcodeScan(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户拒绝登录
     *
     * @param callback
     */
    public void loginQRcodeRefuse(String uid, String token, String qrcode, final RequestCallback<ApiResponse> callback) {
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            dataMap.put("qrcode", qrcode);
            Call<ApiResponse> call = mNewLoginApi.qrcodeRefuse(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取我的优惠券 ?
     *
     * @param uid
     * @param token
     * @param callback
     */
    public void getMyCoupon(String uid, String token, final RequestCallback<ApiResponse<CouponResultInfo>> callback) {
        // Coupon calls go to the "user_data_host" service but are signed the same way as the
        // account calls.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            Call<ApiResponse<CouponResultInfo>> call = mDataApiService.myCoupon(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请信息
     *
     * @param uid
     * @param token
     * @param callback
     */
    public void getNotifyCoupon(String uid, String token, final RequestCallback<ApiResponse<CouponResultInfo>> callback) {
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("token", token);
            dataMap.put("uid", uid);
            Call<ApiResponse<CouponResultInfo>> call = mDataApiService.notifyCoupon(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证身份证的真实性
     *
     * @param uid
     * @param card_id
     * @param real_name
     * @param callback
     */
    public String verifyIdCard(String uid, String card_id, String real_name, final RequestCallback<VerifyCardIdResultInfo> callback) {
        // The answer arrives through callback; the String return value is null on every path.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("uid", uid);
            dataMap.put("cardid", card_id);
            dataMap.put("realname", real_name);
            Call<VerifyCardIdResultInfo> call = mNewLoginApi.verifyIdCard(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 我的礼包
     *
     * @param uid
     * @param token
     * @param callback
     */
    public String myPackage(String uid, String token, final RequestCallback<PackageResultInfo> callback) {
        // Package list from the data service; like verifyIdCard, the result comes only through the
        // callback and the return value is null.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("uid", uid);
            dataMap.put("token", token);
            Call<PackageResultInfo> call = mDataApiService.myPackage(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param packageId
     * @param packageGameId
     * @param callback
     */
    public void receivePackageCode(String packageId, String packageGameId, String code,
                                   String uid, String token, final RequestCallback<ApiResponse<List<PackageResultInfo.DataBean.ReceivedlistBean>>> callback) {
        // packageGameId replaces the configured gameid inside getRequestBody after the public
        // fields are merged. An empty string keeps the configured one.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("token", token);
            map.put("code", code);
            map.put("packageid", packageId);
            // gsonBuilder is false here, so the escaping JSON signature is used unless a loginmode
            // key were present.
            Call<ApiResponse<List<PackageResultInfo.DataBean.ReceivedlistBean>>> call = mLoginApiService.receivePackage(getRequestBody(map, packageGameId, false));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Numeric VIP level and power are turned into text with + "". The non-escaping signature lets
     * role and server names with HTML-sensitive characters hash as sent.
     */
    public void entry_game(String uid, String token, GameInfo gameInfo, final RequestCallback<ApiResponse> callback) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("token", token);
            map.put("level", gameInfo.level);
            map.put("roleid", gameInfo.roleId);
            map.put("rolename", gameInfo.roleName);
            map.put("partyname", gameInfo.partyName);
            map.put("serverid", gameInfo.serverId);
            map.put("money", gameInfo.money);
            map.put("servername", gameInfo.serverName);
            map.put("roletype", gameInfo.roleType);
            map.put("viplevel", gameInfo.vipLevel + "");
            map.put("powernum", gameInfo.powerNum + "");
            Call<ApiResponse> call = mLoginApiService.entryGame(getRequestBodyGsonBuilder(map));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 账号注销
     *
     * @param uid
     * @param token
     * @param callback
     */
    public String loginout(String uid, String token, final RequestCallback<ApiResponse> callback) {
        // Logout and switch-user send the same uid/token body to different service methods.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("uid", uid);
            dataMap.put("token", token);
            Call<ApiResponse> call = mNewLoginApi.logout(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 切换账号
     *
     * @param uid
     * @param token
     * @param callback
     */
    public String tovoidUser(String uid, String token, final RequestCallback<ApiResponse> callback) {
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("uid", uid);
            dataMap.put("token", token);
            Call<ApiResponse> call = mNewLoginApi.toVoidUser(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 用户取消绑定ＱＱ、微信
     *
     * @param uid
     * @param token
     * @param bindType
     * @param callback
     */
    public String unBindQQWX(String uid, String token, String bindType, final RequestCallback<ApiResponse> callback) {
        // bindType selects which third-party link to remove.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("uid", uid);
            dataMap.put("token", token);
            dataMap.put("bindtype", bindType);
            Call<ApiResponse> call = mNewLoginApi.unbindQqwx(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 绑定ＱＱ
     *
     * @param uid
     * @param token
     * @param otherOPenId
     * @param nickname
     * @param userpic
     * @param callback
     */
    public String bindQQ(String uid, String token, String otherOPenId, String nickname, String userpic, final RequestCallback<ApiResponse> callback) {
        // Builds its own body instead of calling getRequestBody: no publicMap fields are added,
        // and mapHandler adds the timestamp and the non-escaping signature. The body is then
        // written with the same non-escaping Gson, so the sent text matches the hashed one.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("gameid", gameId);
            dataMap.put("uid", uid);
            dataMap.put("token", token);
            dataMap.put("bindtype", "QQ");
            dataMap.put("outopenid", otherOPenId);
            dataMap.put("nickname", nickname);
            dataMap.put("portraiturl", userpic);
            String imei = DeviceInfo.getImeiCode(mContext);
            String make = DeviceInfo.getBrand();
            String model = DeviceInfo.getModel();
            String deviceAndroid = DeviceInfo.getEmCmid(mContext);
            // Device id is the comma-joined IMEI, brand, model and emulator id, the same format
            // publicMap uses.
            String deviceid = imei + "," + make + "," + model + "," + deviceAndroid;
            dataMap.put("deviceid", deviceid);
            mapHandler(dataMap);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            // The map already holds "sign", so the body includes it, while the appkey stays only
            // in mapHandler's signing copy.
            String strEntity = gson.toJson(dataMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            Call<ApiResponse> call = mNewLoginApi.bindQqwx(body);
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 绑定微信
     *
     * @param uid
     * @param token
     * @param auth
     * @param appid
     * @param callback
     */
    public String bindWX(String uid, String token, String auth, String appid, final RequestCallback<ApiResponse> callback) {
        // Same service endpoint as bindQQ; the "WX" bindtype and an auth code with appid take the
        // place of the QQ open id and profile fields.
        try {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("gameid", gameId);
            dataMap.put("uid", uid);
            dataMap.put("token", token);
            dataMap.put("bindtype", "WX");
            dataMap.put("auth", auth);
            dataMap.put("appid", appid);

            String imei = DeviceInfo.getImeiCode(mContext);
            String make = DeviceInfo.getBrand();
            String model = DeviceInfo.getModel();
            String deviceAndroid = DeviceInfo.getEmCmid(mContext);
            String deviceid = imei + "," + make + "," + model + "," + deviceAndroid;

            dataMap.put("deviceid", deviceid);
            mapHandler(dataMap);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            String strEntity = gson.toJson(dataMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            Call<ApiResponse> call = mNewLoginApi.bindQqwx(body);
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Birthday data comes from the login-host service with the standard uid/token body.
     */
    public void getBirthday(String uid, String token, final RequestCallback<ApiResponse<UserBirthdayInfo>> callback) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("uid", uid);
            Call<ApiResponse<UserBirthdayInfo>> call = mLoginApiService.birthday(getRequestBody(map));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Play time is returned as a string inside ApiResponse, fetched through the main account
     * service.
     */
    public void getPlayTime(String uid, String token, final RequestCallback<ApiResponse<String>> callback) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("uid", uid);
            Call<ApiResponse<String>> call = mNewLoginApi.playTime(getRequestBody(map));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成用户名
     *
     * @param callback
     */
    public void generateUsername(final RequestCallback<ApiResponse> callback) {
        // Empty map, so the server sees only the public fields, timestamp and sign.
        try {
            Map<String, String> dataMap = new HashMap<>();
            Call<ApiResponse> call = mNewLoginApi.generateUsername(getRequestBody(dataMap));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取攻略
     *
     * @param gameId
     * @param callback
     */
    public void getStrategyList(String gameId, final RequestCallback<ApiResponse<StrategyBean>> callback) {
        try {
            // Unsigned call to the "data_report_library" service; the gameId argument shadows the
            // configured field.
            Call<ApiResponse<StrategyBean>> call = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("data_report_library").strategy(gameId);
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询信任设备
     *
     * @param uid
     * @param token
     * @param callback
     */
    public void getTrustDevice(String uid, String token, final RequestCallback<ApiResponse<LinkedTreeMap<String, TrustDeviceBean>>> callback) {
        // The reply's data is a LinkedTreeMap keyed by device key; one of those keys is what
        // delTrustDevice expects.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("token", token);
            Call<ApiResponse<LinkedTreeMap<String, TrustDeviceBean>>> call = mNewLoginApi.trustDevice(getRequestBody(map));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除设备
     *
     * @param uid
     * @param token
     * @param deviceKey
     * @param callback
     */
    public void delTrustDevice(String uid, String token, String deviceKey, final RequestCallback<ApiResponse> callback) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("token", token);
            // The device key is sent under "trustDeviceid".
            map.put("trustDeviceid", deviceKey);
            Call<ApiResponse> call = mNewLoginApi.delTrustDevice(getRequestBody(map));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查三方用户 联合登陆
     *
     * @param outUserType
     * @param authOrOpenId
     * @param appId
     * @param callback
     */
    public void checkThirdAccount(String outUserType, String authOrOpenId, String appId, final RequestCallback<CheckThirdAccountBean> callback) {
        // outUserType is upper-cased for the body, but the branch below compares the original
        // text. So "qq" sends outOpenId, while "QQ" or "wx" send the value as auth.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("outUserType", outUserType.toUpperCase());
            if (outUserType.equals("qq")) {
                params.put("outOpenId", authOrOpenId);
            } else {
                params.put("auth", authOrOpenId);
            }
            params.put("appId", appId);
            params.put("gameId", gameId);
            Call<CheckThirdAccountBean> call = mNewLoginApi.checkThirdAccount(getRequestBody(params));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据上报，设备信息加密后上传
     *
     * @param event
     * @param callback
     */
    public void ldDataReport(String event, String userId, final RequestCallback<ApiResponse> callback) {
        // The bean's pchannelId takes channelId and its channelId takes sunChannelId. The
        // timestamp string is also the input used to encrypt the device info in
        // getLdReportRequestBody.
        try {
            DataReportBean dataReportBean = new DataReportBean();
            dataReportBean.pchannelId = channelId;
            dataReportBean.channelId = sunChannelId;
            dataReportBean.timestamp = System.currentTimeMillis() + "";
            dataReportBean.event = event;
            dataReportBean.userId = userId;
            Call<ApiResponse> call = mDataReportApiService.reportEvent(getLdReportRequestBody(dataReportBean));
            toCallData(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Raw types let one helper serve every response type. A failure gives null, and so does a
     * response whose status is not successful, since Retrofit's body() is then null.
     */
    private <T> void toCallData(final Call call, final RequestCallback requestCallback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                requestCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                requestCallback.callback(null);
            }
        });
    }

    /**
     * Like toCallData, but it stores the call under url for clearCall and treats connect timeouts
     * specially. Here url is a callMap key, not an address.
     */
    private <T> void toCallInitData(final Call call, final RequestCallback requestCallback,
                                    final LoginInfo loginInfo, final String url) {
        callMap.put(url, call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response != null) {
                    requestCallback.callback(response.body());
                } else {
                    requestCallback.callback(null);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (t != null) {
                    String msg = t.toString();
                    // Only these two message texts count as a connect timeout; other errors fall
                    // through to the null callback.
                    if (msg.contains("connect time out") || msg.contains("connect timed out")) {
                        String url = call.request().url().toString();
                        // The retry runs only when the failed URL contains the configured host
                        // URL; a timeout on any other host gets null.
                        if (url.contains(ApiConfig.getInstance().getHostUrl())) {
                            // 连接超时时切换到备用地址重试
                            mNewLoginApi = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("login_ip_host");
                            // Any URL containing "/login" is replayed as login with the saved
                            // loginInfo; every other URL is replayed as init, including calls that
                            // began as initSdk.
                            if (call.request().url().toString().contains("/login")) {
                                login(loginInfo, requestCallback);
                            } else {
                                init(requestCallback);
                            }
                            // Returning here keeps the callback from firing twice: the replayed
                            // request delivers the single result.
                            return;
                        }
                    }
                    // On any other failure, the login-host service handle is resolved again before
                    // the null callback.
                    mLoginApiService = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("login_host");
                }
                requestCallback.callback(null);
            }
        });
    }

    /**
     * Standard body: escaping JSON signature, unless the params carry loginmode "oneclickphone" or
     * "qq".
     */
    public RequestBody getRequestBody(Map<String, String> params) {
        return getRequestBody(params, "", false);
    }

    /**
     * Always uses the non-escaping signature, for fields that may hold URLs or free text.
     */
    public RequestBody getRequestBodyGsonBuilder(Map<String, String> params) {
        return getRequestBody(params, "", true);
    }

    /**
     * Signs a sorted copy that adds appkey, writes sign into the caller's map, and sends that map
     * without appkey or publicMap fields. For example, {uid:"7"} with secret s hashes
     * {"appkey":"s","uid":"7"} and sends {"uid":"7","sign":...}.
     */
    public RequestBody getRequestBody_V3(Map<String, String> params) {
        SortedMap<String, String> signParams = new TreeMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // Null values are signed as "" in the copy; the body itself is built from the caller's
            // map.
            String value = entry.getValue() == null ? "" : entry.getValue().toString();
            signParams.put(key, value);
        }
        signParams.put("appkey", appSecret);
        String sign = getParamsSign1(signParams);
        params.put("sign", sign);
        JSONObject json = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        return body;
    }


    /**
     * Central body builder. It merges the public fields, applies the gameid override, adds a
     * timestamp, signs a sorted copy that includes appkey, and sends the unsorted map plus sign as
     * JSON. It mutates params, so callers must pass a fresh map each time.
     */
    private RequestBody getRequestBody(Map<String, String> params, String gameIdNew, boolean gsonBuilder) {

        // Built once on the first call; ids set by setInit after that point never reach publicMap.
        if (publicMap == null || publicMap.size() == 0) {
            publicMap = new HashMap<>();
            String imei = DeviceInfo.getImeiCode(mContext);
            String make = DeviceInfo.getBrand();
            String model = DeviceInfo.getModel();
            String deviceAndroid = DeviceInfo.getEmCmid(mContext);
            // Comma-joined IMEI, brand, model and emulator id, sent as a single "deviceid" value.
            String deviceid = imei + "," + make + "," + model + "," + deviceAndroid;
            publicMap.put("deviceid", deviceid);
            publicMap.put("gameid", gameId);
            publicMap.put("channelid", channelId);
            publicMap.put("pchannelid", sunChannelId);
            publicMap.put("openid", DeviceInfo.getEmOpenId(mContext));
            publicMap.put("ismnq", String.valueOf(DeviceInfo.isEmulator(mContext)));
            publicMap.put("sv", "2470");
            publicMap.put("mnqver", DeviceInfo.getEmVersion());
            publicMap.put("sdkVersion", "2470");
            publicMap.put("deviceMac", DeviceInfo.getMac(mContext));
            // The OAID is read from the "SpUtil" preferences under "oaid", defaulting to "" when
            // it has not been stored.
            SharedPreferences spUtil = mContext.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
            publicMap.put("deviceOaid", spUtil.getString("oaid", ""));
            publicMap.put("deviceUuid", "");
            publicMap.put("deviceImei", imei);
            publicMap.put("deviceAndroid", DeviceInfo.getAndroidId(mContext));
            publicMap.put("deviceBrand", make);
            publicMap.put("deviceModel", model);
        }

        // Public fields overwrite caller keys of the same name; for example, a caller's "gameid"
        // is replaced here, which is why gameIdNew is applied afterwards.
        params.putAll(publicMap);

        // An empty or null gameIdNew leaves the public gameid in place.
        if (gameIdNew != null && !gameIdNew.equals("")) {
            params.put("gameid", gameIdNew);
        }
        RequestParams.fillMissing(params);
        long timestamp = System.currentTimeMillis();
        // A millisecond timestamp is added after the merge, so it is both signed and sent.
        params.put("timestamp", timestamp + "");
        // Cleared first so keys from the previous request cannot leak into this signature.
        stringSortedMap.clear();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue() == null ? "" : entry.getValue().toString();
            stringSortedMap.put(key, value);
        }
        // appkey enters only the signing copy; the JSON body never carries the secret.
        stringSortedMap.put("appkey", appSecret);
        String loginMode = params.get("loginmode");
        String sign;
        // Picks the JSON escaping style for the hash. Escaping is used when gsonBuilder is false
        // and loginmode is absent or anything but "oneclickphone" or "qq". For example, loginmode
        // "username" escapes, while loginmode "qq" or any getRequestBodyGsonBuilder call does not.
        if (!gsonBuilder && (loginMode == null ||
                (!loginMode.equals("oneclickphone") && !loginMode.equals("qq")))) {
            sign = getParamsSign(stringSortedMap);
        } else {
            sign = getParamsSign1(stringSortedMap);
        }
        // sign is added only after hashing, so it never signs itself.
        params.put("sign", sign);
        JSONObject json = new JSONObject(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    /**
     * Returns the signature from the most recent getLdReportRequestBody call, or "" before the
     * first one.
     */
    public String getSign() {
        return sign;
    }

    /**
     * Fills device and app info into the report bean, encrypts the device JSON, and stores an md5
     * of the bean's fields in the sign field. The returned body is the bean's JSON tree; the
     * signature is not part of it.
     */
    public RequestBody getLdReportRequestBody(DataReportBean dataReportBean) {
        //构建实体
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Without HTML escaping, URLs and user agents keep their "=" and "&" in the JSON.
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();

        //设备信息
        DataReportBean.DeviceBean deviceBean = new DataReportBean.DeviceBean();
        deviceBean.deviceId = DeviceInfo.getDeviceId();
        deviceBean.androidId = DeviceInfo.getAndroidId(mContext);
        deviceBean.imei = DeviceInfo.getImeiCode(mContext);
        SharedPreferences spUtil = mContext.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        deviceBean.oaid = spUtil.getString("oaid", "");
        deviceBean.mac = DeviceInfo.getMac(mContext);
        deviceBean.brandModel = DeviceInfo.getBrand() + "_" + DeviceInfo.getModel();
        deviceBean.platform = "ANDROID";
        deviceBean.mnqMac = DeviceInfo.getEmCmid(mContext);
        // The system user-agent property; it may be null, in which case Gson leaves the field out
        // of the device JSON.
        deviceBean.ua = System.getProperty("http.agent");
        // Below API 19, or if encryption throws, deviceInfo is left unset and the report goes out
        // without device data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String deviceBeanJson = gson.toJson(deviceBean);
            try {
                // The bean's timestamp string is passed to the encryption alongside the JSON, so
                // the same timestamp must travel in the report.
                dataReportBean.deviceInfo = com.ld.sdk.account.utils.AccountCrypto.encrypt(deviceBeanJson, dataReportBean.timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //app信息
        DataReportBean.AppInfo appInfo = new DataReportBean.AppInfo();
        appInfo.appId = gameId;
        appInfo.mnqVersion = DeviceInfo.getMnqVersion();
        appInfo.sdkVersion = "2470";
        appInfo.clientVersion = DeviceInfo.getAppVersionCode();
        appInfo.systemVersion = DeviceInfo.getEmVersion();
        dataReportBean.appInfo = appInfo;

        //将Bean全部转为JsonObject
        JsonObject jsonObjMain = gson.toJsonTree(dataReportBean).getAsJsonObject();

        try {
            SortedMap<String, String> signParams = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : jsonObjMain.entrySet()) {
                String k = entry.getKey();
                // Each value is the element's JSON text, so strings keep their quotes: event
                // "login" is hashed as "\"login\"", and nested objects as their full JSON.
                String v = (entry.getValue() == null ? "" : entry.getValue().toString());
                signParams.put(k, v);
            }
            // The hash covers only the bean's fields and is stored in the sign field rather than
            // sent in the body.
            sign = com.ld.sdk.account.utils.AccountCrypto.md5(gson.toJson(signParams).getBytes());
        } catch (Exception e) {
            // A signing failure escapes as a RuntimeException, and ldDataReport's catch prints it.
            throw new RuntimeException(e);
        }

        //构造成RequestBody
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjMain.toString());
    }


    /**
     * Adds a timestamp and a non-escaping sign directly into dataMap, signing a sorted copy with
     * appkey. Unlike getRequestBody, it adds no public fields.
     */
    private void mapHandler(Map<String, String> dataMap) {
        RequestParams.fillMissing(dataMap);
        long timestamp = System.currentTimeMillis();
        dataMap.put("timestamp", timestamp + "");
        SortedMap<String, String> signParams = new TreeMap<>();
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            String k = entry.getKey();
            String v = (entry.getValue() == null ? "" : entry.getValue().toString());
            signParams.put(k, v);
        }
        signParams.put("appkey", appSecret);
        String sign = getParamsSign1(signParams);
        dataMap.put("sign", sign);
    }

    /**
     * Removes any "sign" first, hashes the escaping Gson JSON of the sorted map, and returns
     * upper-case hex. A null md5 result gives "".
     */
    private String getParamsSign(SortedMap<String, String> paramsMap) {
        paramsMap.remove("sign");
        String paramStr = new Gson().toJson(paramsMap);
        String signStr = com.ld.sdk.account.utils.AccountCrypto.md5(paramStr.getBytes());
        if (signStr != null) {
            return signStr.toUpperCase();
        }
        return "";
    }

    /**
     * Same as getParamsSign, except the JSON is written without HTML escaping, so "a&b" is hashed
     * as "a&b".
     */
    private String getParamsSign1(SortedMap<String, String> paramsMap) {
        paramsMap.remove("sign");
        String paramStr = new GsonBuilder().disableHtmlEscaping().create().toJson(paramsMap);
        String signStr = com.ld.sdk.account.utils.AccountCrypto.md5(paramStr.getBytes());
        if (signStr != null) {
            return signStr.toUpperCase();
        }
        return "";
    }



    /**
     * Posts the signed parameters to the account server under action and hands on the answer
     * read as type, or null when the request fails.
     */
    private <T> void post(String action, Map<String, String> params, final java.lang.reflect.Type type,
                          final RequestCallback<T> callback) {
        // Always uses the "new_login_host" service directly, so this path is not redirected by the
        // connect-timeout fallback that changes mNewLoginApi.
        Call<ResponseBody> call = com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("new_login_host").post(action, getRequestBody(params));
        // Stored under the action name, so clearCall(action) cancels the pending request.
        callMap.put(action, call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                T data = null;
                try {
                    if (response.body() != null) {
                        // The body is parsed into the requested type; a parse error is printed and
                        // gives null, as does a missing body.
                        data = new Gson().fromJson(response.body().string(), type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.callback(data);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.callback(null);
            }
        });
    }

    /**
     * Fresh mutable map, since getRequestBody adds fields to whatever map it receives.
     */
    private Map<String, String> userMap(String uid, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("token", token);
        return map;
    }

    /*
     * The SDK pages' requests (LdService, com.ld.sdk.account.ui.*): the answer's text goes to the page on the main thread.
     */
    public void init(String appId, String appKey, String channel, String appPackage, RequestCallback<ApiResponse<InitResult>> callback) {
        // The channel is used as both channel and sub-channel, and appKey becomes the secret
        // before init runs.
        setInit(appId, channel, channel, appKey, false);
        init(callback);
    }

    /**
     * Same hashing as byOldPwdModifyPws, but the raw reply text is delivered on the main thread.
     */
    public void modifyPassword(String uid, String token, String oldPassword, String newPassword, TextCallback callback) {
        Map<String, String> map = userMap(uid, token);
        map.put("newpwd", com.ld.sdk.account.utils.AccountCrypto.passwordMd5(newPassword));
        map.put("oldpwd", com.ld.sdk.account.utils.AccountCrypto.passwordMd5(oldPassword));
        postText("modify-password", map, callback);
    }

    public void getMessages(String uid, String token, TextCallback callback) {
        postText("msg-list", userMap(uid, token), callback);
    }

    public void getOrders(String uid, String token, TextCallback callback) {
        postText("orders", userMap(uid, token), callback);
    }

    /**
     * Bind and unbind code requests differ only in the "action" value sent to "send-code".
     */
    public void requestBindCode(String phone, String uid, TextCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("action", "bind");
        map.put("uid", uid);
        postText("send-code", map, callback);
    }

    public void requestUnbindCode(String phone, String uid, TextCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("action", "unbind");
        map.put("uid", uid);
        postText("send-code", map, callback);
    }

    /**
     * The SMS code is sent as "auth", the key the phone endpoints expect.
     */
    public void bindPhone(String phone, String uid, String code, TextCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("uid", uid);
        map.put("auth", code);
        postText("bind-phone", map, callback);
    }

    public void unbindPhone(String phone, String uid, String code, TextCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("uid", uid);
        map.put("auth", code);
        postText("unbind-phone", map, callback);
    }

    /**
     * The Handler is tied to the main looper, so callback.onFinish always runs on the UI thread,
     * whichever thread delivered the reply.
     */
    private void postText(String action, Map<String, String> params, final TextCallback callback) {
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        runThread(com.ld.sdk.a.a.ApiServiceFactory.getInstance().getService("new_login_host").post(action, getRequestBody(params)), new TextCallback() {
            @Override
            public void onFinish(final String data) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(data);
                    }
                });
            }
        });
    }

    /**
     * runThread hands over "" on failure, and Gson parses "" to null, so the callback gets null
     * rather than an exception.
     */
    public void getLDQVersionInfo(final RequestCallback<LDQInfoResult> callback) {
        getLDQVersionInfo(new TextCallback() {
            @Override
            public void onFinish(String data) {
                LDQInfoResult result = null;
                try {
                    result = new Gson().fromJson(data, LDQInfoResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.callback(result);
            }
        });
    }

    public void requestServerSid(RequestCallback<ApiResponse<ServerSidResult>> callback) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // ApiResponse<ServerSidResult> rather than a map.
        post("server-sid", new HashMap<>(), new TypeToken<ApiResponse<ServerSidResult>>() {}.getType(), callback);
    }

    /**
     * The risk check sends only the uid/token pair plus the public fields added by getRequestBody.
     */
    public void checkRisk(String uid, String token, RequestCallback<ApiResponse<CheckRiskBean>> callback) {
        post("check-risk", userMap(uid, token), new TypeToken<ApiResponse<CheckRiskBean>>() {}.getType(), callback);
    }

    /**
     * imgPath is sent as given; no file is read or uploaded here.
     */
    public void requestFaceAuth(String uid, String token, String imgPath, RequestCallback<ApiResponse<RequestFaceAuthBean>> callback) {
        Map<String, String> map = userMap(uid, token);
        map.put("imgPath", imgPath);
        post("face-auth", map, new TypeToken<ApiResponse<RequestFaceAuthBean>>() {}.getType(), callback);
    }

    public void getFaceAuthResult(String uid, String token, String applyId, RequestCallback<ApiResponse<GetFaceAuthResultBean>> callback) {
        Map<String, String> map = userMap(uid, token);
        map.put("applyId", applyId);
        post("face-auth-result", map, new TypeToken<ApiResponse<GetFaceAuthResultBean>>() {}.getType(), callback);
    }

    public void getNotice(RequestCallback<NoticeBean> callback) {
        // A plain class type is enough here, because NoticeBean has no type parameters.
        post("notice", new HashMap<>(), NoticeBean.class, callback);
    }

    public void getPlugConfig(RequestCallback<PlugBean> callback) {
        post("plug-config", new HashMap<>(), PlugBean.class, callback);
    }

    public void getBubble(String uid, String token, RequestCallback<ApiResponse<BubbleBean>> callback) {
        post("bubble", userMap(uid, token), new TypeToken<ApiResponse<BubbleBean>>() {}.getType(), callback);
    }

    public void quickVipInfo(String uid, String token, RequestCallback<ApiResponse<String>> callback) {
        post("quick-vip-info", userMap(uid, token), new TypeToken<ApiResponse<String>>() {}.getType(), callback);
    }

    /**
     * The page number is sent as decimal text.
     */
    public void getMsgData(String uid, String token, String gameId, int page, RequestCallback<ApiResponse<List<MsgDataBean>>> callback) {
        Map<String, String> map = userMap(uid, token);
        map.put("gameid", gameId);
        map.put("page", String.valueOf(page));
        post("msg-data", map, new TypeToken<ApiResponse<List<MsgDataBean>>>() {}.getType(), callback);
    }

    /**
     * The id array travels as its JSON text inside a single string field; there is no token, only
     * uid.
     */
    public void reportMsgBrowse(String uid, String gameId, org.json.JSONArray ids, int etype, RequestCallback<ApiResponse<Boolean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("gameid", gameId);
        map.put("ids", ids.toString());
        map.put("etype", String.valueOf(etype));
        post("msg-browse", map, new TypeToken<ApiResponse<Boolean>>() {}.getType(), callback);
    }

    /**
     * Sends the captcha id to the "captcha" action; the reply is parsed into ManMachineVerifyBean,
     * or null if the request or parsing fails.
     */
    public void refreshCaptcha(String captchaId, RequestCallback<ManMachineVerifyBean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("captchaId", captchaId);
        post("captcha", map, ManMachineVerifyBean.class, callback);
    }

    /**
     * Sends the file name and game id to "upload-aksk"; the reply is parsed into
     * ApiResponse<UploadFileInfo>, or null on failure.
     */
    public void getUploadAkSk(String uid, String token, String gameId, String fileName, RequestCallback<ApiResponse<UploadFileInfo>> callback) {
        Map<String, String> map = userMap(uid, token);
        map.put("gameid", gameId);
        map.put("fileName", fileName);
        post("upload-aksk", map, new TypeToken<ApiResponse<UploadFileInfo>>() {}.getType(), callback);
    }

    /**
     * Same parameters as getUploadAkSk, but the "upload-config" action returns the upload
     * configuration instead.
     */
    public void getUploadFileConfig(String uid, String token, String gameId, String fileName, RequestCallback<ApiResponse<UploadFileConfigBean>> callback) {
        Map<String, String> map = userMap(uid, token);
        map.put("gameid", gameId);
        map.put("fileName", fileName);
        post("upload-config", map, new TypeToken<ApiResponse<UploadFileConfigBean>>() {}.getType(), callback);
    }

    /** Body signature of a user: md5 of uid, login sign and app secret. */
    public String getSignBody(String userId) {
        // Plain concatenation with no separators: uid "12", login sign "ab" and secret "k" give
        // md5("12abk").
        return com.ld.sdk.account.utils.AccountCrypto.md5((userId + AccountMgr.getInstance().getSign() + appSecret).getBytes());
    }

    /** Sign headers of a request body of this app, as a JSON object. */
    public String getSignHeader(String body) {
        // Uses DeviceInfo.getDeviceId rather than the SDK device id used in initSdk bodies.
        return buildSignHeader(gameId, channelId, sunChannelId, appSecret, DeviceInfo.getDeviceId(), body);
    }

    /**
     * The sign headers the signing interceptors put on a request, as a JSON object: the app, its channels, the
     * device, a request id and the signed-in user, signed with the md5 of the sorted headers, the body and the
     * app's key. The pay SDK's and the WeChat/QQ login's interceptors send the first eleven; the game store's send
     * every one (its server reads the user from them).
     */
    public String buildSignHeader(String gameId, String channelId, String subChannelId, String appKey, String deviceId, String body) {
        // A TreeMap, so the signing string lists the headers in alphabetical key order.
        SortedMap<String, String> headers = new TreeMap<>();
        // The uid and token come from the current login state; when they are null, they appear as
        // the text "null" in the signed string.
        headers.put("uid", AccountMgr.getInstance().getUserId());
        headers.put("token", AccountMgr.getInstance().getSign());
        headers.put("sdk_version", "2470");
        headers.put("protocol_version", "1");
        headers.put("sdk_platform", "android");
        headers.put("mnq_version", DeviceInfo.getMnqVersion());
        headers.put("app_id", gameId == null ? "" : gameId);
        headers.put("channel_id", channelId == null ? "" : channelId);
        headers.put("sub_channel_id", subChannelId == null ? "" : subChannelId);
        // A random UUID without dashes gives a 32-character hex request id per call.
        headers.put("request_id", java.util.UUID.randomUUID().toString().replace("-", ""));
        headers.put("timestamp", String.valueOf(System.currentTimeMillis()));
        headers.put("device_id", deviceId == null ? "" : deviceId);
        StringBuilder str = new StringBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Values are not URL-encoded here, unlike getSign, so the server must rebuild the
            // string from the raw header values.
            str.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // The body text and then the key follow the sorted headers; a null body is signed as an
        // empty one.
        str.append("body=").append(body == null ? "" : body).append("&key=").append(appKey);
        // The sign entry is added after the string is built, so it is not part of its own hash.
        headers.put("sign", com.ld.sdk.account.utils.AccountCrypto.md5(str.toString().getBytes()));
        return new JSONObject(headers).toString();
    }

}
