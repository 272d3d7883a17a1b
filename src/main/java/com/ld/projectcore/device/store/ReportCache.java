/*
 * Stores and reads int, long, String and boolean values by key in the app-private
 * SharedPreferences file "device_report_preferences". getPrefs returns null for a null context.
 * Only the String methods check for that: they do nothing or return "". The other methods use the
 * result directly and throw NullPointerException.
 */
package com.ld.projectcore.device.store;

import android.content.Context;
import android.content.SharedPreferences;

public class ReportCache {
    public static final String REPORT_CACHE = "report_cache";

    private static SharedPreferences getPrefs(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("device_report_preferences", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, so each put blocks until the file is
        // saved.
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Missing keys read as 0 here and in getInt3, and as false in getBoolean3.
     */
    public static long getLong2(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getLong(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Behaves exactly like putString, and getStringSafely likewise matches getString3.
     */
    public static void putStringSafely(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The Boolean is unboxed when passed to putBoolean, so a null value throws
     * NullPointerException.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static Boolean getBoolean3(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(key, false);
    }

    public static int getInt3(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt(key, 0);
    }

    /**
     * "" comes back both for a null context and for an absent key, so callers cannot tell the two
     * apart.
     */
    public static String getString3(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
    }

    public static String getStringSafely(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
    }
}
