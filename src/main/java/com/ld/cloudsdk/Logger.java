package com.ld.cloudsdk;

import com.ld.cloudsdk.entity.SdkLogLevel;

/**
 * Static helpers that hand each message to the native log writer at a fixed level.
 */
public class Logger {

    private static final String TAG = "cloudsdk";

    /**
     * The text is passed on as is; format arguments are not applied.
     */
    public static void debug(String tag, String format) {
        ClientAPI.nativeWriteLog(tag, SdkLogLevel.kDebug.value, format);
    }

    public static void info(String tag, String format) {
        ClientAPI.nativeWriteLog(tag, SdkLogLevel.kInfo.value, format);
    }

    public static void warn(String tag, String format) {
        ClientAPI.nativeWriteLog(tag, SdkLogLevel.kWarn.value, format);
    }

    public static void error(String tag, String format) {
        ClientAPI.nativeWriteLog(tag, SdkLogLevel.kError.value, format);
    }

}
