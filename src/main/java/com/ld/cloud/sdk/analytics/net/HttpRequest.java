/*
 * Describes one POST request for HttpUtils2: a URL, a params map that getBody serializes to JSON
 * on each call, a header map, and two millisecond timeouts where -1 means unset. Only
 * HttpUtils2.sendRequest applies the headers and timeouts; postRequest reads just the URL and
 * body.
 */
package com.ld.cloud.sdk.analytics.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求实体类
 */
public class HttpRequest {

    /**
     * 请求路径
     */
    private String url;

    /**
     * 连接超时时间  单位毫秒
     */
    private int connectTimeout;

    /**
     * 读取数据超时时间  单位毫秒
     */
    private int readTimeout;

    /**
     * 请求头参数
     */
    private Map<String, Object> headers;

    /**
     * 请求json参数
     */
    private Map<String, Object> params;


    /**
     * Leaves params null until setParams is called.
     */
    public HttpRequest(String url) {
        this.url = url;
        // -1 marks the timeout as unset; the setters refuse negatives, so only the constructors
        // produce it.
        connectTimeout = -1;
        readTimeout = -1;
        headers = new HashMap<>();
    }

    public HttpRequest(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap<>();
    }

    public String getUrl() {
        return url;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Rejects negative values with IllegalArgumentException; 0 is accepted, which
     * HttpURLConnection treats as no timeout.
     */
    public void setConnectTimeout(int timeout) {
        if (timeout >= 0) {
            this.connectTimeout = timeout;
        } else {
            throw new IllegalArgumentException("timeout can not be negative");
        }
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int timeout) {
        if (timeout >= 0) {
            readTimeout = timeout;
        } else {
            throw new IllegalArgumentException("timeout can not be negative");
        }
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getBody() {
        return HttpUtils2.toJson(params);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Object getHeader(String key) {
        return headers.get(key);
    }

    public void setUserAgent(String userAgent) {
        headers.put("User-Agent", userAgent);
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    /**
     * Replaces the whole map, dropping headers added earlier, including the User-Agent.
     */
    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }
}
