/*
 * Resends a request once with a fresh token when the server's reply signals an expired login. It
 * peeks the reply body for the expiry code without consuming it, refreshes the sign synchronously
 * through the login SDK and saves the new token in the session. It then proceeds with a copy of
 * the request that carries the new token in the X-Token header, in a token query parameter and in
 * a token form field where those exist. A request that already carries X-Retry-Token is never
 * refreshed again.
 */
package com.ld.projectcore.net;

import android.text.TextUtils;
import android.util.Log;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.login.UserSession;
import com.ld.sdk.account.CZLoginPayMgr;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class RetryTokenInterceptor implements Interceptor {
    private static final String TAG = "g";

    private static final String RETRY_TOKEN_HEADER = "X-Retry-Token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Checked before proceeding, so a request that arrives already marked returns its first
        // reply even if that reply reports expiry.
        boolean isRetry = originalRequest.header(RETRY_TOKEN_HEADER) != null;
        Response response = chain.proceed(originalRequest);

        if (isLoginExpired(response) && !isRetry) {
            Log.d(TAG, "登录过期，刷新 token");
            // Blocks this OkHttp thread until the refresh returns. A null or empty result counts
            // as failure, and the expired response is returned.
            String newToken = CZLoginPayMgr.getInstance().refreshSignSync();
            if (!TextUtils.isEmpty(newToken)) {
                Log.d(TAG, "刷新 token 成功");
                // Saving lets later requests get the new token from HeaderInterceptor. That
                // interceptor runs earlier in the chain and has already set the old X-Token on
                // this request, which is why the header is replaced here.
                UserSession.getInstance().saveToken(BaseApplication.getInstance().getApplication(), newToken);

                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .header(RETRY_TOKEN_HEADER, "true")
                        .header("X-Token", newToken);

                HttpUrl originalUrl = originalRequest.url();
                // The token query parameter is replaced only if the URL already has one. No token
                // parameter is added otherwise.
                if (originalUrl.queryParameter("token") != null) {
                    HttpUrl newUrl = originalUrl.newBuilder()
                            .setQueryParameter("token", newToken)
                            .build();
                    requestBuilder.url(newUrl);
                }

                RequestBody requestBody = originalRequest.body();
                // Only form bodies are rebuilt, field by field in their original order. Any other
                // body type is resent unchanged and keeps whatever token it holds.
                if (requestBody instanceof FormBody) {
                    try {
                        FormBody formBody = (FormBody) requestBody;
                        FormBody.Builder newFormBodyBuilder = new FormBody.Builder();
                        Log.d(TAG, "body 解析");
                        for (int i = 0; i < formBody.size(); i++) {
                            String name = formBody.name(i);
                            String value = "token".equals(name) ? newToken : formBody.value(i);
                            newFormBodyBuilder.add(name, value);
                        }
                        requestBuilder.method(originalRequest.method(), newFormBodyBuilder.build());
                        Log.d(TAG, "body token 替换成功");
                    } catch (Exception e) {
                        Log.d(TAG, "body 解析或替换失败: " + e.getMessage());
                        // The expired response is returned as it is. Its body was only peeked, so
                        // the caller can still read all of it.
                        return response;
                    }
                }

                Request newRequest = requestBuilder.build();
                // Closes the first response to release its connection before the second call goes
                // down the chain.
                response.close();
                return chain.proceed(newRequest);
            }
            Log.d(TAG, "刷新 token 失败");
        }
        return response;
    }

    private boolean isLoginExpired(Response response) {
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                BufferedSource source = responseBody.source();
                // An unknown length (-1) or an empty body falls back to 128; only the bytes
                // actually available are read, so a shorter body is still checked.
                long bufferSize = responseBody.contentLength() > 0 ? responseBody.contentLength() : 128;
                BufferedSource peekSource = source.peek();
                // Only up to 128 bytes are looked at. With a content length of 40, request(40)
                // buffers those bytes and readUtf8 reads at most the 40 that are available. The
                // expiry code must therefore appear within the first 128 bytes, as in a body
                // starting with the code field.
                peekSource.request(Math.min(128, bufferSize));
                String peekString = peekSource.readUtf8(Math.min(peekSource.buffer().size(), Math.min(128, bufferSize)));
                return peekString.contains("\"code\":-3");
            }
        } catch (Exception e) {
            Log.d(TAG, "解析失败: " + e.getMessage());
        }
        // Also reached when there is no body or when reading fails, so an unreadable reply is
        // never treated as expired.
        return false;
    }
}
