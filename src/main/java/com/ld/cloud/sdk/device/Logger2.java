/*
 * Logging is gated on the public debug flag, which starts false, so nothing is written until it is
 * set. print uses the fixed tag.
 */
package com.ld.cloud.sdk.device;

import android.util.Log;

/**
 * 统计上报的日志, 只在 debug 打开时输出
 */
public class Logger2 {

    private static final String TAG = "LdAnalytics";

    public static boolean debug;

    public static void log(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void print(String message) {
        log(TAG, message);
    }
}
