/*
 * Flattens a JSONObject's top-level keys into a map and reports it as one event through the shared
 * Analytics instance.
 */
package com.ld.analytics.sdk;

import com.ld.cloud.sdk.analytics.Analytics;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Tracks an event with JSON properties through the app's analytics reporter.
 */
public class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void track(String event, JSONObject properties) {
        Map<String, Object> params = new HashMap<>();
        // Null properties still report the event, with an empty parameter map.
        if (properties != null) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt keeps each raw value, so a nested JSONObject or JSONArray goes in
                // unflattened.
                params.put(key, properties.opt(key));
            }
        }
        Analytics.getInstance().reportEvent(event, params);
    }
}
