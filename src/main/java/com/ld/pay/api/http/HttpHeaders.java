/*
 * Lower-case header names that HttpResponse uses as exact map keys when looking up caching
 * headers.
 */
package com.ld.pay.api.http;

/**
 * Http 响应头名称
 */
public class HttpHeaders {
    public static final String CACHE_CONTROL_HEADER = "cache-control";
    public static final String EXPIRES_HEADER = "expires";
}
