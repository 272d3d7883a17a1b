/*
 * Signs each outgoing request. The interceptor reads the request body back as compact JSON, asks
 * HttpClient.signHeader for a JSON object of header values, and adds those values as headers
 * before the request proceeds. Any failure along the way leaves the request unchanged, so signing
 * problems never stop the call itself.
 */
package com.ld.sdk.charge.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //获取Post方法提交的参数
        String body = getBody(request.body());
        Request newR = addHeader(request, body);
        return chain.proceed(newR);
    }

    /**
     * Returns an empty string when there is no body or it is not a JSON object, for example on a
     * GET. addHeader then fails to parse it and keeps the original request.
     */
    private String getBody(RequestBody body) {

        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            JSONObject json = new JSONObject(buffer.readUtf8());
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            JsonObject jsonObject = gson.fromJson(json.toString(), JsonObject.class);
            return gson.toJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public Request addHeader(Request request, String body) {
        try {
            // A body containing '/' is kept as Gson wrote it, because a JSONObject round trip
            // would write '/' as '\/' and change the signed text.
            if (!body.contains("/")) {
                body = new JSONObject(body).toString();
            }
            String signHeader = HttpClient.getInstance().signHeader(body);
            if (signHeader != null) {
                JSONObject headObj = new JSONObject(signHeader);
                // Headers are appended rather than replaced. A missing key makes getString throw,
                // which drops every signed header at once.
                Request request1 = request.newBuilder()
                        .addHeader("sdk_version", headObj.getString("sdk_version"))
                        .addHeader("protocol_version", headObj.getString("protocol_version"))
                        .addHeader("sdk_platform", headObj.getString("sdk_platform"))
                        .addHeader("mnq_version", headObj.getString("mnq_version"))
                        .addHeader("app_id", headObj.getString("app_id"))
                        .addHeader("channel_id", headObj.getString("channel_id"))
                        .addHeader("sub_channel_id", headObj.getString("sub_channel_id"))
                        .addHeader("request_id", headObj.getString("request_id"))
                        .addHeader("timestamp", headObj.getString("timestamp"))
                        .addHeader("device_id", headObj.getString("device_id"))
                        .addHeader("sign", headObj.getString("sign"))
                        .addHeader("Cache-Control", "no-cache").build();
                return request1;
            }
        } catch (Throwable ignored){
            ignored.printStackTrace();
        }
        return request;
    }
}
