package com.ld.cloud.sdk.analytics;

import android.app.Application;

import com.ld.cloud.sdk.analytics.net.StringUtils2;
import com.ld.cloud.sdk.device.AnalyticsReporter;
import com.ld.cloud.sdk.device.Logger2;

import java.util.Map;

/**
 * Holds the report context fields; every report needs init to have resolved an app id first.
 */
public class Analytics {

    private static final String TAG = "LdAnalytics";
    private String channel;
    private String deviceId;
    private String sessionId;
    private String userId;
    private Integer appId;
    private String version;
    private String appName;
    private boolean debugEnabled;
    /**
     * The field is public and mutable, so code that assigns it directly bypasses getInstance.
     */
    public static Analytics instance;

    /**
     * Get analytics instance
     *
     * @return analytics
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * Set whether to debug mode
     *
     * @param debug true or false
     * @return analytics
     */
    public Analytics setDebug(boolean debug) {
        // Sets a static flag on Logger2, so it affects every instance, unlike debugEnabled, which
        // is sent with each report.
        Logger2.debug = debug;
        return this;
    }

    /**
     * Set channel
     *
     * @param channel channel
     * @return analytics
     */
    public Analytics setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Set device id
     *
     * @param deviceId deviceId
     * @return analytics
     */
    public Analytics setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * Set session id
     *
     * @param sessionId sessionId
     * @return analytics
     */
    public Analytics setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Set user id
     *
     * @param userId userId
     * @return analytics
     */
    public Analytics setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Set app version
     *
     * @param version version
     * @return analytics
     */
    public Analytics setVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * Set app name
     *
     * @param appName appName
     * @return analytics
     */
    public Analytics setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    /**
     * Set debugEnabled
     *
     * @param debugEnabled debugEnabled
     * @return analytics
     */
    public Analytics setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    /**
     * Initialize log reporting
     *
     * @param application application
     */
    public void init(Application application) {
        if (application == null) {
            Logger2.log(TAG, "application is null");
            return;
        }
        // A null result leaves every later report call a logged no-op until init succeeds.
        appId = AnalyticsReporter.resolveAppId(application);
        if (appId == null) {
            Logger2.log(TAG, "app_name is null");
        }
    }

    /**
     * Track event
     *
     * @param event event
     */
    public void track(String event) {
        reportEvent(event, null);
    }

    /**
     * Track event
     *
     * @param event  event
     * @param params params
     */
    public void reportEvent(String event, Map<String, Object> params) {
        // Null or empty event names are rejected before the app id check.
        if (StringUtils2.isNullOrEmpty(event)) {
            Logger2.log(TAG, "event is null or empty");
            return;
        }
        if (appId == null) {
            Logger2.log(TAG, "app_name is null");
            return;
        }
        // Fields are read at call time, so setters called after init still take effect on later
        // events.
        AnalyticsReporter.reportTrace(event, params, appId, channel, deviceId, sessionId, userId, version, appName, debugEnabled);
    }

    /**
     * Manually trigger a device information report request.
     */
    public void flush() {
        if (appId == null) {
            Logger2.log(TAG, "app_name is null");
            return;
        }
        AnalyticsReporter.reportDeviceInformation(appId);
    }

    /**
     * Report payment failure information
     *
     * @param orderId      orderId
     * @param errorMessage errorMessage
     */
    public void reportPaymentError(String orderId, String errorMessage) {
        // All four values are required; the first missing one is logged and nothing is sent.
        if (appId == null) {
            Logger2.log(TAG, "report payment error failed:app_name is null");
            return;
        }
        if (StringUtils2.isNullOrEmpty(userId)) {
            Logger2.log(TAG, "report payment error failed:uid is null or empty");
            return;
        }
        if (StringUtils2.isNullOrEmpty(orderId)) {
            Logger2.log(TAG, "report payment error failed:order_id is null or empty");
            return;
        }
        if (StringUtils2.isNullOrEmpty(errorMessage)) {
            Logger2.log(TAG, "report payment error failed:error_message is null or empty");
            return;
        }
        AnalyticsReporter.reportPaymentError(appId, userId, orderId, errorMessage);
    }
}
