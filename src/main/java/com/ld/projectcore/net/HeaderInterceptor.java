/*
 * Adds identity and client headers to every request before it proceeds. These are the session
 * token and user id, a fixed client type and version, the two channel ids, and then each entry of
 * the common header map from AppGlobals. A missing or empty uid or token becomes an empty string,
 * so those headers are still sent.
 */
package com.ld.projectcore.net;

import android.os.Build;
import android.text.TextUtils;

import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.login.UserSession;
import com.smile.net.AppGlobals;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.internal.EverythingIsNonNull;

public class HeaderInterceptor implements Interceptor {
    @EverythingIsNonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> commonHeaderMap = AppGlobals.getCommonHeaders();
        String uid = UserSession.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            token = "";
        }

        // header() replaces any same-named header already on the request, so callers cannot
        // override these six. The common headers below use addHeader, which appends, so a common
        // entry with one of these names gives a second value.
        Request.Builder requestBuilder = request.newBuilder()
                .header("X-Token", token)
                .header("X-Client-Type", "ANDROID")
                .header("X-Client-Version", "4.4.2")
                .header("X-Channel-Id", String.valueOf(ChannelHelper.getChannelId()))
                .header("X-Sub-Channel-Id", String.valueOf(ChannelHelper.getSunChannelId()))
                .header("X-Uid", uid);

        if (commonHeaderMap != null) {
            // Map.forEach is used above API level N, and the entry loop is used otherwise. Both
            // add each map entry in the same way.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                commonHeaderMap.forEach(new BiConsumer<String, String>() {
                    @Override
                    public void accept(String name, String value) {
                        requestBuilder.addHeader(name, value);
                    }
                });
            } else {
                Set<Map.Entry<String, String>> entrySet = commonHeaderMap.entrySet();
                for (Map.Entry<String, String> item :
                        entrySet) {
                    requestBuilder.addHeader(item.getKey(), item.getValue());
                }
            }

        }
        return chain.proceed(requestBuilder.build());
    }
}
