/*
 * Builds and sends the SDK's analytics events. resolveAppId turns the host package name into a
 * numeric app id, which the report methods send as app_name and also use to pick one of two base
 * hosts. reportTrace merges buildEventParams with a JSON string from buildTraceProperties.
 * reportPaymentError uses buildPaymentErrorParams, and reportDeviceInformation posts the
 * SystemPropertyCollector snapshot. Each report method catches its own exceptions and only logs
 * them, so none of them rethrows to the caller.
 */
package com.ld.cloud.sdk.device;

import android.app.Application;
import android.text.TextUtils;

import com.ld.cloud.sdk.analytics.net.HttpRequest;
import com.ld.cloud.sdk.analytics.net.HttpResponse;
import com.ld.cloud.sdk.analytics.net.HttpUtils2;
import com.ld.cloud.sdk.analytics.net.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsReporter {

    /**
     * Matches the package name exactly against a fixed list and returns an id from 1 to 9; three
     * different package names share id 9. A null application, an empty package name or an unlisted
     * package gives null, and trace and device reports then leave app_name out.
     */
    public static Integer resolveAppId(Application application) {
        if (application == null) {
            return null;
        }
        String packageName = application.getPackageName();

        if (StringUtils2.isEmpty(packageName)) {
            return null;
        }
        if ("com.ld.dianquan".equals(packageName)) {
            return 1;
        } else if ("com.ld.xdcloudphone".equals(packageName)) {
            return 2;
        } else if ("com.ld.cph.gl".equals(packageName)) {
            return 3;
        } else if ("com.ldy.funpass".equals(packageName)) {
            return 4;
        } else if ("com.ld.yunservice".equals(packageName)) {
            return 5;
        } else if ("com.ld.apyun".equals(packageName)) {
            return 6;
        } else if ("com.ld.cph.space".equals(packageName)) {
            return 7;
        } else if ("com.ld.cpc".equals(packageName)) {
            return 8;
        } else if ("com.ld.yunstore".equals(packageName)
                || "com.xd.xdyunstore".equals(packageName)
                || "com.ld.ldstore".equals(packageName)) {
            return 9;
        }
        return null;
    }

    /**
     * trace_time is taken in epoch milliseconds when the params are built. is_test is added only
     * when isDebug is true, and only as the string "1"; otherwise the key is absent.
     */
    public static Map<String, Object> buildEventParams(String eventName, Integer appId, boolean isDebug) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", eventName);
        if (appId != null) {
            params.put("app_name", appId);
        }
        params.put("system", 2);
        params.put("trace_time", System.currentTimeMillis());
        if (isDebug) {
            params.put("is_test", "1");
        }
        return params;
    }

    /**
     * Adds channel, user and device fields and serialises the map as a JSON object string. A null
     * properties map is replaced with a new one, but a non-null one is written into directly, so
     * the caller's map gains these keys and any same-named key is overwritten. Each field is put
     * only when non-empty, so a null uid leaves no uid key at all.
     */
    public static String buildTraceProperties(Map<String, Object> properties, String channel, String channelId, String subChannelId, String uid, String version, String androidId) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        if (!TextUtils.isEmpty(channel)) {
            properties.put("channel", channel);
        }
        if (!TextUtils.isEmpty(channelId)) {
            properties.put("channel_id", channelId);
        }
        if (!TextUtils.isEmpty(subChannelId)) {
            properties.put("sub_channel_id", subChannelId);
        }
        if (!TextUtils.isEmpty(uid)) {
            properties.put("uid", uid);
        }
        if (!TextUtils.isEmpty(version)) {
            properties.put("version", version);
        }
        // Model and OS release are read from Build here rather than passed in, and are skipped if
        // empty.
        String model = android.os.Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            properties.put("model", model);
        }
        if (!TextUtils.isEmpty(androidId)) {
            properties.put("android_id", androidId);
        }
        String androidVersion = android.os.Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(androidVersion)) {
            properties.put("system_version", androidVersion);
        }
        return new JSONObject(properties).toString();
    }

    /**
     * Attaches the trace_properties JSON string to the event params and posts them to the trace
     * path with a callback that only logs the outcome. Any exception while building or submitting
     * is caught and logged.
     */
    public static void reportTrace(String eventName, Map<String, Object> properties, Integer appId, String channel, String channelId, String subChannelId, String uid, String version, String androidId, boolean isDebug) {
        try {
            Map<String, Object> params = buildEventParams(eventName, appId, isDebug);
            String traceProperties = buildTraceProperties(properties, channel, channelId, subChannelId, uid, version, androidId);
            if (!TextUtils.isEmpty(traceProperties)) {
                params.put("trace_properties", traceProperties);
            }
            // Ids 3 and 4 select the first host, and every other id or a null id selects the
            // second; for example, resolveAppId returning 4 picks the first.
            // reportDeviceSystemProperty repeats this choice, so the two must change together.
            String baseUrl = (appId != null && (appId.intValue() == 4 || appId.intValue() == 3)) ? "https://cdnevent.cloudphone.example/" : "https://event.cloudphone.example/";
            HttpRequest request = new HttpRequest(baseUrl + "trace");
            request.setParams(params);
            HttpUtils2.requestAsync(request, new HttpUtils2.ResponseCallback() {
                @Override
                protected void onResponse(HttpResponse response) {
                    // A null response and any status other than 200 both count as failures; only a
                    // 200 logs the body.
                    if (response == null) {
                        Logger2.log("LdAnalytics", "report failed:response is null");
                        return;
                    }
                    if (response.getStatusCode() != 200) {
                        Logger2.log("LdAnalytics", "report failed code:" + response.getStatusCode());
                        return;
                    }
                    Logger2.log("LdAnalytics", "" + response.getBody());
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger2.log("LdAnalytics", "report failed:" + exception.getMessage());
        }
    }

    /**
     * reportDeviceSystemProperty waits on postRequest itself, so it is handed to
     * HttpUtils2.execute rather than called directly here.
     */
    public static void reportDeviceInformation(Integer appId) {
        HttpUtils2.execute(() -> reportDeviceSystemProperty(appId));
    }

    /**
     * Sends the property snapshot as the JSON string field data, with report_time in epoch
     * milliseconds; unlike reportTrace, it sends no system, trace_time or is_test field.
     */
    private static void reportDeviceSystemProperty(Integer appId) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("event", "simulation_device_information");
            if (appId != null) {
                params.put("app_name", appId);
            }
            Map<String, Object> properties = SystemPropertyCollector.collectDeviceProperties();
            String json = new JSONObject(properties).toString();
            params.put("data", json);
            params.put("report_time", System.currentTimeMillis());

            String baseUrl = (appId != null && (appId.intValue() == 4 || appId.intValue() == 3))
                    ? "https://cdnevent.cloudphone.example/"
                    : "https://event.cloudphone.example/";
            HttpRequest request = new HttpRequest(baseUrl + "device_system_property");
            request.setParams(params);
            // The response is returned directly, so the status checks below run in this method
            // rather than in a callback.
            HttpResponse response = HttpUtils2.postRequest(request);
            if (response == null) {
                Logger2.log("LdAnalytics", "report device system property failed:response is null");
                return;
            }
            if (response.getStatusCode() != 200) {
                Logger2.log("LdAnalytics", "report device system property failed code:" + response.getStatusCode());
                return;
            }
            Logger2.log("LdAnalytics", "" + response.getBody());
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger2.log("LdAnalytics", "report device system property failed:" + exception.getMessage());
        }
    }

    /**
     * Unlike buildEventParams, app_name, uid, order_id and error_message are put even when null.
     * error_time is formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone. A new
     * SimpleDateFormat is made per call, so no formatter instance is shared between threads.
     */
    static Map<String, Object> buildPaymentErrorParams(Integer appId, String uid, String orderNumber, String errorLog, long reportTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_name", appId);
        params.put("system", 2);
        params.put("uid", uid);
        params.put("order_id", orderNumber);
        params.put("error_message", errorLog);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        params.put("error_time", dateFormat.format(new Date(reportTime)));
        return params;
    }

    public static void reportPaymentError(Integer appId, String uid, String orderNumber, String errorLog) {
        try {
            Map<String, Object> params = buildPaymentErrorParams(appId, uid, orderNumber, errorLog, System.currentTimeMillis());
            // Always uses the second host whatever appId is, unlike the trace and device reports.
            HttpRequest request = new HttpRequest("https://event.cloudphone.example/payment_error_log");
            request.setParams(params);
            HttpUtils2.requestAsync(request, new HttpUtils2.ResponseCallback() {
                @Override
                protected void onResponse(HttpResponse response) {
                    if (response == null) {
                        Logger2.log("LdAnalytics", "report payment error failed:response is null");
                        return;
                    }
                    if (response.getStatusCode() != 200) {
                        Logger2.log("LdAnalytics", "report payment error failed code:" + response.getStatusCode());
                        return;
                    }
                    Logger2.log("LdAnalytics", "" + response.getBody());
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger2.log("LdAnalytics", "report payment error failed:" + exception.getMessage());
        }
    }
}
