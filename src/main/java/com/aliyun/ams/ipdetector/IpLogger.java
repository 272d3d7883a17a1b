/*
 * A static wrapper over Android Log that adds the prefix IP_ to each tag and drops every message
 * while logging is off. Callers can log freely and switch all output on or off in one place.
 */
package com.aliyun.ams.ipdetector;

import android.util.Log;

public class IpLogger {
    private static final String TAG_PREFIX = "IP_";
    /**
     * Defaults to false, so nothing is written until setEnabled(true) is called. The switch is
     * shared by every caller, e.g. tag ams.Inet64Util is written as IP_ams.Inet64Util.
     */
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        IpLogger.enabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
          Log.d(TAG_PREFIX + tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(TAG_PREFIX + tag, msg, tr);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
          Log.e(TAG_PREFIX + tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) {
          Log.e(TAG_PREFIX + tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
          Log.i(TAG_PREFIX + tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (enabled) {
          Log.i(TAG_PREFIX + tag, msg, tr);
        }
    }
}
