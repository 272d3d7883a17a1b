package com.ld.commonlib.utils;

import android.util.Log;

public class ExceptionUtils {

    /** The exception's message, frames and causes, as printStackTrace writes them. */
    public static String getStackTrace(Exception e) {
        return Log.getStackTraceString(e);
    }
}
