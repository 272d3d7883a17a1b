/*
 * Static wrappers over android.util.Log at four levels: debug, info, warn and error. Each
 * one-argument form logs under the LdCloud tag and each two-argument form under the caller's tag.
 * The several names for one level behave the same.
 */
package com.ld.projectcore.utils;

import android.util.Log;

/**
 * The app's log: each level in the one- and two-argument forms its callers use.
 */
public final class LogUtils {

    private static final String TAG = "LdCloud";

    /**
     * No instances; everything is static.
     */
    private LogUtils() {
    }

    /**
     * String.valueOf turns a null message into the text null, so Log always receives a non-null
     * message.
     */
    public static void log(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void log(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void logWithTag(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void print(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void debug(String msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    /**
     * Info level starts here, followed by warn and error below, each with the same pairs of forms.
     */
    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void warn(String msg) { Log.w(TAG, String.valueOf(msg)); }

    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void error(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
