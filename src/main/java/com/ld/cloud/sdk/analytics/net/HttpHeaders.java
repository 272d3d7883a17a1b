/*
 * Lowercase keys under which HttpResponse stores the Expires and Cache-Control response headers.
 */
package com.ld.cloud.sdk.analytics.net;

public class HttpHeaders {

    /**
     * 失效时间
     */
    public static final String EXPIRES = "expires";
    /**
     * 缓存类型 和 最大存活时间单位为秒(s)
     */
    public static final String CACHE_CONTROL = "cache-control";

}
