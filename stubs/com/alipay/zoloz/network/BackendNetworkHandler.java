// Stand-in for the face SDK's network layer: sends a verify upload to the backend stand-in and reports the answer.
package com.alipay.zoloz.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.NetworkHandler;
import com.veldavan.face.network.listener.VerifyListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BackendNetworkHandler implements NetworkHandler {
    private final OkHttpClient client = new OkHttpClient();

    /** Posts the plain values of data to face/verify; code "0" passes, any other code fails validation. */
    @Override
    public boolean upload(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        VerifyListener listener = (VerifyListener) data.get("zimValidateCallback");
        JSONObject body = new JSONObject();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String || v instanceof Number || v instanceof Boolean) body.put(e.getKey(), v);
        }
        Map<String, Object> result = new HashMap<>();
        try {
            Request request = new Request.Builder()
                    .url(System.getProperty("backend.url", "http://localhost/") + "face/verify")
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString()))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                result.putAll(JSONObject.parseObject(response.body().string()));
            }
        } catch (Exception e) {
            if (listener != null) listener.onServerError("Z1001", e.getMessage());
            if (callback != null) callback.onError("Z1001", e.getMessage(), result);
            return true;
        }
        String code = String.valueOf(result.get("code"));
        String msg = (String) result.get("msg");
        if ("0".equals(code)) {
            if (listener != null) listener.onSuccess();
            if (callback != null) callback.onSuccess(result);
        } else {
            if (listener != null) listener.onValidateFail(code, msg, null);
            if (callback != null) callback.onError(code, msg, result);
        }
        return true;
    }

    @Override public boolean submit(Map<String, Object> data, APICallback<Map<String, Object>> callback) { return false; }
    @Override public boolean check(Map<String, Object> data, APICallback<Map<String, Object>> callback) { return false; }
    @Override public boolean cancel(Map<String, Object> data, APICallback<Map<String, Object>> callback) { return false; }
    @Override public boolean fetch(Map<String, Object> data, APICallback<Map<String, Object>> callback) { return false; }
    @Override public boolean dispatch(Map<String, Object> data, APICallback<Map<String, Object>> callback) { return false; }
    @Override public boolean reverseDispatch(Map<String, Object> data, APICallback<Map<String, Object>> callback) { return false; }
    @Override public boolean collect(Map<String, Object> data, APICallback<Map<String, Object>> callback) { return false; }
    @Override public boolean query(Map<String, Object> data, APICallback<Map<String, Object>> callback) { return false; }
    @Override public boolean verify(Map<String, Object> data, APICallback<Map<String, Object>> callback) { return false; }
    @Override public void initialize(Context context, Map<String, Object> data) { }
}
