package com.ld.sdk.common.util;

import android.util.Log;

/** The SDK's debug log. */
public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
