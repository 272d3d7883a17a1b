/*
 * Sends error logs to the xlog Log.e. The stack-trace variant appends the throwable's trace,
 * formatted by android.util.Log, to the message.
 */
package com.ld.pay.util;

import com.tencent.mars.xlog.Log;

public class LogUtil {
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logErrorWithStack(String tag, String msg, Throwable e) {
        logError(tag, msg + ", stackTrace:" + android.util.Log.getStackTraceString(e));
    }
}
