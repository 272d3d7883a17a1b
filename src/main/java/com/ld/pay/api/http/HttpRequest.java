/*
 * Holds the URL, optional parameters, timeouts and headers of one HTTP call for a sender to read.
 * The parameters are turned into a query string by HttpUtils2.
 */
package com.ld.pay.api.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Http 请求实体类
 */
public class HttpRequest {
    private String url;

    private int connectTimeout;

    private int readTimeout;

    private Map<String, String> params;

    private Map<String, String> headers;

    public HttpRequest(String url) {
        this.url = url;
        // -1 marks a timeout as not set. The setters reject negative values, so -1 can only come
        // from a constructor.
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap<String, String>();
    }

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        // The map is stored as given rather than copied, so later changes by the caller show up in
        // buildQueryString.
        this.params = params;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap<String, String>();
    }

    public String getUrl() {
        return url;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.connectTimeout = timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.readTimeout = timeout;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String buildQueryString() {
        return HttpUtils2.encodeParams(params);
    }

    /**
     * Names are exact HashMap keys: adding the same name again replaces its value, and a different
     * capitalisation creates a second entry.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public void setUserAgent(String value) {
        headers.put("User-Agent", value);
    }

    /**
     * Returns the live map, so changes made by the caller change this request's headers.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
