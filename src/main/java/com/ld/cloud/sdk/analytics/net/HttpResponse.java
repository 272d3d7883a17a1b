/*
 * Holds the outcome of one request: URL, body, status code and a small header map that HttpUtils2
 * fills with Expires and Cache-Control. getExpireTime derives a millisecond expiry from those
 * headers once and memoizes it. It prefers Cache-Control max-age over Expires and uses -1 when
 * neither gives a value. The type and cached fields are plain caller-set values.
 */
package com.ld.cloud.sdk.analytics.net;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    /**
     * 请求路径
     */
    private String url;

    /**
     * 结果
     */
    private String body;

    /**
     * 响应头参数
     */
    private Map<String, Object> headers;

    /**
     * Stays -1 until the status is read, and is also set to -1 when reading it fails.
     */
    private int statusCode = -1;

    /**
     * 缓存类型
     */
    private int type;

    private boolean cached;

    /**
     * 过期日期
     */
    private long expireTime;

    /**
     * 过期日期已经设定
     */
    private boolean expireSet;

    public HttpResponse() {
        headers = new HashMap<>();
    }

    public HttpResponse(String url) {
        this.url = url;
        type = 0;
        cached = false;
        expireSet = false;
        headers = new HashMap<>();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    private Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Negative types are rejected, so type is always 0 or more.
        if (type >= 0) {
            this.type = type;
        } else {
            throw new IllegalArgumentException("The type of HttpResponse cannot be smaller than 0.");
        }
    }

    public void setExpireTime(long date) {
        expireSet = true;
        expireTime = date;
    }

    public long getExpireTime() {
        // Once computed or set, the value is kept, even -1; headers put later do not change it
        // unless setExpireTime is called.
        if (expireSet) {
            return expireTime;
        }
        expireSet = true;
        expireTime = computeExpireTime();
        return expireTime;
    }

    public boolean isCached() {
        return cached;
    }

    public HttpResponse setCached(boolean cached) {
        this.cached = cached;
        return this;
    }

    public String getExpires() {
        try {
            // A non-String value fails the cast and is caught, giving null.
            return headers != null ? (String) headers.get(HttpHeaders.EXPIRES) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private long parseMaxAge() {
        long maxAge = -1;
        try {
            // 获取最大存活时间
            String cacheController = (String) headers.get(HttpHeaders.CACHE_CONTROL);
            if (!StringUtils2.isEmpty(cacheController)) {
                int index = cacheController.indexOf("max-age=");
                if (index != -1) {
                    String strMaxAge;
                    // Example: for "public, max-age=3600, no-cache" the text between "max-age="
                    // and the next comma is "3600", giving 3600. With no later comma, the rest of
                    // the string is used.
                    int nextCommaIndex = cacheController.indexOf(",", index);
                    if (nextCommaIndex != -1) {
                        strMaxAge = cacheController.substring(index + "max-age=".length(), nextCommaIndex);
                    } else {
                        strMaxAge = cacheController.substring(index + "max-age=".length());
                    }
                    // Text that is not a plain number, such as one with spaces, throws and is
                    // caught, leaving -1.
                    maxAge = Long.parseLong(strMaxAge);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxAge;
    }

    private long computeExpireTime() {
        long maxAge = parseMaxAge();
        // Seconds become milliseconds from now: max-age 3600 gives now plus 3,600,000.
        if (maxAge != -1) {
            // 指定多少秒后过期
            return System.currentTimeMillis() + maxAge * 1000L;
        }
        // Only reached when max-age is absent or unparsable; a bad Expires date gives -1 from
        // parseDate.
        if (!StringUtils2.isEmpty(getExpires())) {
            // 指定的过期时间
            return HttpUtils2.parseDate(getExpires());
        }
        return -1;
    }

    public void putHeader(String header, String value) {
        if (headers != null) {
            headers.put(header, value);
        }
    }

    private Object getHeader(String header) {
        return headers == null ? null : headers.get(header);
    }

}
