/*
 * OkHttp interceptor that adds signature headers to each request. It reads the request body back
 * as JSON, re-serializes it with Gson without HTML escaping and passes it to a signer. The
 * signer's reply is parsed as a JSON object, and eleven named fields plus a no-cache header are
 * copied into request headers. The signer is the SignProvider from LoginManager when one is set;
 * otherwise a reflective call into another SDK class is used. When the body or the sign is empty
 * or parsing fails, the original request goes out unchanged.
 */
package com.android.accountmanager.network;

import android.text.TextUtils;
import android.util.Log;

import com.android.accountmanager.LoginManager;
import com.android.accountmanager.callback.SignProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class SignInterceptor2 implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String bodyStr = this.readBodyJson(request.body());
        Request newRequest = this.addSignHeaders(request, bodyStr);
        return chain.proceed(newRequest);
    }

    /**
     * A non-JSON body makes JSONObject throw, which is caught and gives "", so that request is
     * sent unsigned. Gson with HTML escaping disabled keeps characters such as < > = & literal
     * instead of turning them into unicode escapes.
     */
    private String readBodyJson(RequestBody requestBody) {
        if (requestBody == null) {
            return "";
        }

        try {
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            JSONObject jsonObject = new JSONObject(requestBuffer.readUtf8());

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            return gson.toJson(gson.fromJson(jsonObject.toString(), JsonObject.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public Request addSignHeaders(Request request, String bodyStr) {
        try {
            if (TextUtils.isEmpty(bodyStr)) {
                Log.d("QQ_WX_LOGIN","isEmpty");
                return request;
            }

            String signJson;
            // Bodies without a slash are reformatted by org.json; bodies with one keep the Gson
            // form, which does not escape slashes, so the signer sees / rather than \/.
            if (!bodyStr.contains("/")) {
                signJson = (new JSONObject(bodyStr)).toString();
            } else {
                signJson = bodyStr;
            }

            String sign = this.signPayload(signJson);
            Log.d("QQ_WX_LOGIN","signJson = "+ sign);
            // A null or empty signer reply, including a failed reflective lookup, sends the
            // request unsigned.
            if (TextUtils.isEmpty(sign)) {
                return request;
            }

            // The reply must be a JSON object with every header field below; getString throws on a
            // missing field, and the catch then sends the original request.
            JSONObject headerJsonObject = new JSONObject(sign);

            // addHeader appends, so a request that already has one of these names ends up carrying
            // both values.
            return request.newBuilder()
                        .addHeader("sdk_version", headerJsonObject.getString("sdk_version"))
                        .addHeader("protocol_version", headerJsonObject.getString("protocol_version"))
                        .addHeader("sdk_platform", headerJsonObject.getString("sdk_platform"))
                        .addHeader("mnq_version", headerJsonObject.getString("mnq_version"))
                        .addHeader("app_id", headerJsonObject.getString("app_id"))
                        .addHeader("channel_id", headerJsonObject.getString("channel_id"))
                        .addHeader("sub_channel_id", headerJsonObject.getString("sub_channel_id"))
                        .addHeader("request_id", headerJsonObject.getString("request_id"))
                        .addHeader("timestamp", headerJsonObject.getString("timestamp"))
                        .addHeader("device_id", headerJsonObject.getString("device_id"))
                        .addHeader("sign", headerJsonObject.getString("sign"))
                        .addHeader("Cache-Control", "no-cache")
                        .build();

        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return request;
    }

    /**
     * A registered SignProvider is used even if it returns null; reflection is tried only when
     * none is registered.
     */
    public String signPayload(String signJson) {
        SignProvider callback = LoginManager.getInstance().getResultHandler();
        if (callback != null) {
            return callback.sign(signJson);
        }

        String retStr = null;

        // No registered signer: fall back to the host SDK's signer via reflection
        try {
            // Calls the class's public static getInstance, then its getSignHeader(String); a
            // missing class or method, or a failed call, is caught and gives null.
            Class<?> clazz = Class.forName("com.ld.sdk.account.AccountApiImpl");
            Method getInstance = clazz.getMethod("getInstance");
            Object instance = getInstance.invoke(clazz);
            Method method = clazz.getMethod("getSignHeader", String.class);

            method.setAccessible(true);
            retStr = (String)method.invoke(instance, signJson);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return retStr;
    }
}
