/*
 * Provides two static HTTP helpers: one builds a URL-encoded key=value string from a map, the
 * other turns an HTTP date header into epoch milliseconds.
 */
package com.ld.pay.api.http;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public class HttpUtils2 {
    /** key=value pairs joined by '&', URL-encoded; null values are sent empty. */
    public static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null map gives an empty string.
        if (params == null) {
            return "";
        }
        try {
            // Pairs follow the map's iteration order, so a HashMap gives no fixed order.
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Both key and value are encoded as UTF-8: {a="x y", b=null} gives "a=x+y&b=",
                // because URLEncoder writes a space as '+'.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /** An HTTP date (Expires header) in milliseconds, -1 when it does not parse. */
    public static long parseDateToMillis(String date) {
        try {
            // Locale.US lets English day and month names parse whatever the device locale is. A
            // null, empty or differently shaped input returns -1.
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return -1;
        }
    }
}
