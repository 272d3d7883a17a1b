package com.ld.projectcore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ld.projectcore.base.application.BaseApplication;

/**
 * The query cache's store (answers kept with the time they were saved) and its reset, which the
 * settings' "clear cache" runs.
 */
public class AppRestarter {

    private static SharedPreferences prefs() {
        return BaseApplication.getsInstance().getSharedPreferences("query_cache", Context.MODE_PRIVATE);
    }

    /** The stored answer, or null when there is none or it is older than maxAgeMilliseconds (negative: no limit). */
    public static String getCache(String key, long maxAgeMilliseconds) {
        SharedPreferences sp = prefs();
        String value = sp.getString(key, null);
        if (value == null) {
            return null;
        }
        long savedAt = sp.getLong(key + "#time", 0);
        if (maxAgeMilliseconds >= 0 && System.currentTimeMillis() - savedAt > maxAgeMilliseconds) {
            return null;
        }
        return value;
    }

    public static void putCache(String key, String value) {
        prefs().edit().putString(key, value).putLong(key + "#time", System.currentTimeMillis()).apply();
    }

    public static void removeCache(String key) {
        prefs().edit().remove(key).remove(key + "#time").apply();
    }

    public static void clearCache() {
        prefs().edit().clear().apply();
    }

    public static void reset() {
        clearCache();
    }
}
