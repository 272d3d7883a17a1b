/*
 * Builds and sends the app-id login request. buildCommonParams gathers device data and configured
 * ids, signRequest adds a timestamp and an uppercase hash over the params plus appKey, and the
 * JSON body is posted through ApiService.getTicket. The caller gets back only a string through
 * ResultCallback. init must run before loginWithAppId, because it sets the ids, the key and the
 * apiService used there. fetchHuaweiHost separately fetches a host string from the resource host,
 * caches it and falls back to defaultHost.
 */
package com.android.accountmanager.login;

import android.content.Context;
import android.util.Log;

import com.android.accountmanager.callback.ResultCallback;
import com.android.accountmanager.utils.ParamUtils;
import com.android.accountmanager.utils.SignUtils;
import com.android.accountmanager.network.ApiClientFactory;
import com.android.accountmanager.network.ApiService;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginApi {

    private ApiService apiService;
    /**
     * Cached result of fetchHuaweiHost; null or empty means nothing usable has been fetched yet.
     */
    private String huaweiHost;
    private String defaultHost = "https://www.vendor.example";
    private String gameId;
    private String channelId;
    private String parentChannelId;
    private String appKey;

    private static LoginApi instance;
    /**
     * Reused by every signRequest call and cleared first; the TreeMap keeps keys sorted, giving a
     * fixed key order in the string that gets hashed.
     */
    private SortedMap<String, String> signParams = new TreeMap<>();
    protected LoginApi() {

    }
    /**
     * Stores the ids and key used for every request and binds the service to the platform URL;
     * appId is stored as channelId and sent as channelid.
     */
    public void init(String gameId, String appId, String parentChannelId, String appKey) {
        this.gameId = gameId;
        this.channelId = appId;
        this.parentChannelId = parentChannelId;
        this.appKey = appKey;

        apiService = ApiClientFactory.getInstance().createService(ApiClientFactory.NEW_APP_LOGIN_HOST);
    }

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static LoginApi getInstance() {
        if (instance == null) {
            instance = new LoginApi();
        }

        return instance;
    }

    /**
     * Answers from the cache without a request once a non-empty host has been fetched. Failures
     * and read errors give defaultHost and leave the cache unset, so the next call tries again.
     */
    public void fetchHuaweiHost(ResultCallback callback) {
        if (this.huaweiHost != null && !this.huaweiHost.isEmpty()) {
            callback.onResult(this.huaweiHost);
            return;
        }

        ApiClientFactory.getInstance().createService(ApiClientFactory.HUAWEI_HOST).getKefuUrl().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    huaweiHost = response.body().string();
                    callback.onResult(huaweiHost);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.onResult(defaultHost);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onResult(defaultHost);
            }
        });
    }

    /**
     * Adds appid to the common params, signs them and posts them as a JSON body; any exception
     * while building the request goes to the callback as "参数错误" instead of being thrown.
     */
    public void loginWithAppId(String wxid, ResultCallback callback) {
        try {
            Log.d("QQ_WX_LOGIN","wxid = " + wxid);
            Map<String, String> paramTreeMap = this.buildCommonParams();
            paramTreeMap.put("appid", wxid);
            // Signing must come after every param is added, because the sign covers only the
            // entries present at this point.
            this.signRequest(paramTreeMap);
            JSONObject jsonObject = new JSONObject(paramTreeMap);
            // The interceptor later reads this body back to build its signature headers.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            Call<ResponseBody> call = apiService.getTicket(requestBody);
            enqueueLogin(call, callback);
        } catch (Exception e) {
            Log.d("QQ_WX_LOGIN","e = " + e);
            callback.onResult("参数错误");
            e.printStackTrace();
        }
    }

    /**
     * A non-2xx status, an empty body or a transport failure all give "" to the callback. A read
     * error also gives "".
     */
    private void enqueueLogin(Call<ResponseBody> call, ResultCallback callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null && callback != null) {
                        // ResponseBody.string() consumes the stream, so the body is read once and
                        // handed over whole.
                        callback.onResult(response.body().string());
                    } else {
                        if (callback != null) callback.onResult("");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (callback != null) callback.onResult("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onResult("");
            }
        });
    }

    /**
     * Normalizes the params, stamps them with the current time in milliseconds, and copies them
     * into signParams with null values turned into "". It adds appkey only to that copy and stores
     * the hash as sign. So appkey is hashed but never sent, while timestamp is both sent and
     * hashed.
     */
    private void signRequest(Map<String, String> paramMap) {
        ParamUtils.normalize(paramMap);
        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("timestamp", timestamp);

        signParams.clear();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue() == null ? "" : entry.getValue().toString();

            signParams.put(key, value);
        }

        signParams.put("appkey", appKey);
        paramMap.put("sign", computeSign(signParams));
    }

    /**
     * Removes any sign entry, serializes the sorted map to JSON, strips backslashes, hashes the
     * result with SignUtils and uppercases it; a null hash gives "". For example, a value a/b
     * serialized by org.json as a\/b is hashed as a/b.
     */
    private String computeSign(SortedMap<String, String> paramsMap) {
        String retStr = "";
        paramsMap.remove("sign");
        JSONObject strJson = new JSONObject(paramsMap);

        String jsonStr = strJson.toString();
        // Strip JSON escape backslashes before hashing
        while(jsonStr.contains("\\"))
        {
            // replace removes every backslash in one pass, including any that were literal
            // characters in the values.
            jsonStr = jsonStr.replace("\\","");
        }

        String jsonHash = SignUtils.sign(jsonStr);
        retStr = jsonHash != null ? jsonHash.toUpperCase() : retStr;
        return retStr;
    }

    /**
     * Takes the Context from LoginManager, so that must be set up before any request. deviceid
     * joins imei, manufacturer, model and machine id with commas, e.g. "id1,Brand,Model1,null"
     * when no machine id is found.
     */
    private Map<String, String> buildCommonParams() {
        Context context = com.android.accountmanager.LoginManager.getInstance().getContext();

        Map<String, String> paramMap = new HashMap<>();
        String imei = DeviceInfo2.getImei(context);
        String manufacturer = DeviceInfo2.getManufacturer();
        String model = DeviceInfo2.getModel();
        String machineId = DeviceInfo2.getMachineId(context);
        paramMap.put("deviceid", imei + "," + manufacturer + "," + model + "," + machineId);
        paramMap.put("gameid", gameId);
        paramMap.put("channelid", channelId);
        paramMap.put("pchannelid", parentChannelId);
        paramMap.put("openid", DeviceInfo2.getOpenId(context));
        // The boolean is sent as the string "true" or "false".
        paramMap.put("ismnq", String.valueOf(DeviceInfo2.isMnqEmulator()));
        paramMap.put("sv", ApiConstants.sdkVersion);
        paramMap.put("mnqver", DeviceInfo2.getOsVersion());

        paramMap.put("deviceMac", DeviceInfo2.getMacAddress(context));
        paramMap.put("deviceOaid", context.getSharedPreferences("SpUtil",
                Context.MODE_PRIVATE).getString("oaid", ""));
        // deviceUuid is sent empty even when getImei fell back to the stored UUID.
        paramMap.put("deviceUuid", "");
        paramMap.put("deviceImei", imei);
        paramMap.put("deviceAndroid", DeviceInfo2.getAndroidId(context));
        paramMap.put("deviceBrand", manufacturer);
        paramMap.put("deviceModel", model);
        return paramMap;
    }
}
