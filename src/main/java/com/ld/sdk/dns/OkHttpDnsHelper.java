/*
 * Loads a CustomDns class by name at runtime and installs its getDefault result as the DNS
 * resolver of an OkHttpClient.Builder. A getDefault that takes a Context is preferred over one
 * with no arguments. Any failure is logged and leaves the builder unchanged.
 */
package com.ld.sdk.dns;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * OkHttpClient DNS 辅助类
 * 负责设置自定义DNS解析器 com.ld.sdk.common.http.CustomDns
 */
public class OkHttpDnsHelper {
    
    /**
     * 通过反射获取 CustomDns 实例并设置到 builder
     * 
     * @param builder OkHttpClient.Builder
     * @param context Context
     */
    public static void setCustomDns(OkHttpClient.Builder builder, Context context) {
        // A null builder returns at once, with nothing logged.
        if (builder == null) {
            return;
        }
        
        try {
            Class<?> httpDnsProviderClass = Class.forName("com.ld.sdk.common.http.CustomDns");
            
            // 优先尝试调用带 Context 参数的 getDefault 方法
            Object dnsInstance = null;
            try {
                Method getDefaultWithContextMethod = httpDnsProviderClass.getMethod(
                        "getDefault",
                        Context.class
                );
                // Invoked as a static method with a null receiver. The context is passed as given,
                // even if null.
                dnsInstance = getDefaultWithContextMethod.invoke(null, context);
            } catch (NoSuchMethodException e) {
                // 如果带 Context 的方法不存在，尝试不带参数的方法
                Method getDefaultMethod = httpDnsProviderClass.getMethod("getDefault");
                // If this no-argument form is also missing, its NoSuchMethodException goes to the
                // outer catch.
                dnsInstance = getDefaultMethod.invoke(null);
            }

            if (dnsInstance != null) {
                // A result that is not a Dns throws ClassCastException, which the outer catch also
                // logs.
                builder.dns((Dns) dnsInstance);
                Log.d("OkHttpDnsHelper", "成功设置 CustomDns");
            }
        } catch (Exception e) {
            // 找不到类或方法，忽略
            Log.w("OkHttpDnsHelper", "设置 CustomDns 失败", e);
        }
    }
}
