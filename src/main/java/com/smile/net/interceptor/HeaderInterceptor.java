/*
 * Rewrites every outgoing OkHttp request: sets a JSON content type and the Authorization token
 * from AppGlobals, asks for connection close and identity encoding, then appends each extra header
 * from AppGlobals.getHeaders() before passing the request down the chain.
 */
package com.smile.net.interceptor;

import android.os.Build;

import com.smile.net.AppGlobals;

import java.io.IOException;
import java.util.Map;
import java.util.function.BiConsumer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.internal.EverythingIsNonNull;

public class HeaderInterceptor implements Interceptor {


    @EverythingIsNonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Map<String, String> headers = AppGlobals.getHeaders();
        String token = AppGlobals.getToken();
       // header() replaces an existing value while addHeader() appends, so Content-type and
       // Authorization override the caller's, but extra headers with those names are added as
       // second values.
       Request.Builder builder = original.newBuilder()
                        .header("Content-type", "application/json")
                        .header("Authorization", token)
                        .addHeader("Connection", "close")
                        .addHeader("Accept-Encoding", "identity");
        if (null != headers) {
            // Both branches append each map entry the same way; the SDK check only picks
            // Map.forEach or an entrySet loop.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
                headers.forEach(new BiConsumer<String, String>(){
                    @Override
                    public void accept(String key, String value) {
                        addHeader(key,value);
                    }
                    public void addHeader(String key, String value) {
                        builder.addHeader(key,value);
                    }
                });
            }else{
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = builder.build();
        return chain.proceed(request);
    }

}
