package com.ld.commonlib.utils;

import android.util.Log;

/**
 * Text of an exception for reports.
 */
public class ExceptionUtils {

    /** The exception's message, frames and causes, as printStackTrace writes them. */
    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
