/*
 * Builds an OkHttp logging interceptor at BODY level, which logs request and response lines,
 * headers and bodies.
 */
package com.smile.net.interceptor;

import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptors {
    /***
     * 日志拦截器
     */
    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor =new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return  loggingInterceptor;
    }
}
