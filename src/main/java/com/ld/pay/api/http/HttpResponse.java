/*
 * Holds the status, body and headers of one HTTP reply and derives a cache expiry time from them.
 * max-age in cache-control takes precedence over the expires header. The expiry is computed on the
 * first getExpiresAt call and then kept, unless setExpiresAt supplies one first.
 */
package com.ld.pay.api.http;

import java.util.HashMap;
import java.util.Map;

import com.ld.cloud.sdk.analytics.net.StringUtils2;

/**
 * Http 响应实体类
 */
public class HttpResponse {
	private String url;
	
	private int type;

	private boolean cacheable;

	private int statusCode;

	private String body;

	/**
	 * Lookups use exact keys, so the caching headers are only found when stored under the
	 * lower-case names in HttpHeaders.
	 */
	private Map<String, Object> headers;

	private long expiresAt;
	
	private boolean hasExpiry;
	
	public HttpResponse(String url) {
		this.url = url;
		type = 0;
		cacheable = false;
		// -1 means no status has been received. Type 0 and cacheable false are the same values a
		// field starts with when no constructor sets it.
		statusCode = -1;
		hasExpiry = false;
		headers = new HashMap<String, Object>();
	}

	public HttpResponse() {
		statusCode = -1;
		
		// indicate that no status code has been received yet
		headers = new HashMap<String, Object>();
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
	    if(type < 0){
            throw new IllegalArgumentException("The type of HttpResponse cannot be smaller than 0.");
	    }
		this.type = type;
	}
	
	public void setExpiresAt(long expiresAt) {
		this.hasExpiry = true;
		this.expiresAt = expiresAt;
	}
	
	/**
	 * The first call caches its result, including -1 when neither header gives an expiry, so
	 * headers added afterwards no longer change it.
	 */
	public long getExpiresAt() {
		if(this.hasExpiry) {
			return expiresAt;
		}
		
		this.hasExpiry = true;
		this.expiresAt = computeExpiresAt();
		
		return expiresAt;
	}

	public boolean isCacheable() {
		return cacheable;
	}
	
	public HttpResponse setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
        return this;
	}

	public String getExpiresHeader() {
	    String result = null;
	    try {
	        if(headers != null) {
	            // A value that is not a String throws ClassCastException, which is caught, so null
	            // is returned.
	            result = (String) headers.get(HttpHeaders.EXPIRES_HEADER);
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }
	    return result;
	}
	
	/**
	 * 解析 cache-control 中的 max-age（秒），没有时返回 -1
	 */
	private long parseMaxAge() {
	    long result = -1;
	    try {
	        String cacheControl = (String) headers.get(HttpHeaders.CACHE_CONTROL_HEADER);
	        if(!StringUtils2.isEmpty((CharSequence) cacheControl)) {
	            // For example, in "public, max-age=300, no-cache" the value runs from just after
	            // "max-age=" to the next comma, giving "300". Without a later comma, as in
	            // "max-age=60", it runs to the end of the string.
	            int begin = cacheControl.indexOf("max-age=");
	            if(begin != -1) {
	                int end = cacheControl.indexOf(",", begin);
	                String maxAgeValue = null;
	                if(end != -1) {
	                    maxAgeValue = cacheControl.substring(begin + "max-age=".length(), end);
	                } else {
	                    maxAgeValue = cacheControl.substring(begin + "max-age=".length());
	                }
	                // Text that is not a plain number, such as " 300" with a leading space, throws
	                // and is caught, leaving -1 so the expires header is tried instead.
	                result = Long.parseLong(maxAgeValue);
	            }
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
	}
	
	private long computeExpiresAt() {
        long maxAge = parseMaxAge();
        if (maxAge != -1) {
            // Seconds become milliseconds from now: a max-age of 300 gives the current time plus
            // 300000.
            return System.currentTimeMillis() + maxAge * 1000;
        } else if(!StringUtils2.isEmpty((CharSequence) getExpiresHeader())) {
            return HttpUtils2.parseDateToMillis(getExpiresHeader());
        } else {
            return -1;
        }
    }
	
	public void putHeader(String name, String value) {
		if(this.headers != null) {
			this.headers.put(name, value);
		}
	}
	
	private Object getHeaderValue(String header) {
		if(this.headers == null) {
			return null;
		}
		
		return this.headers.get(header);
	}
}
