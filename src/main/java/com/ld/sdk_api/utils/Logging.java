/*
 * Routes each line by comparing its severity's enum order with the injected level. i and e feed it
 * at INFO and ERROR; the three-argument e appends the throwable's stack trace.
 */
package com.ld.sdk_api.utils;

import android.util.Log;

/**
 * The SDK's log: lines at or above the injected level go to the injected Loggable, the rest
 * (and all lines before injection) to android.util.Log.
 */
public class Logging {
    public enum SeverityLevel {TRACE, INFO, WARNING, ERROR, NONE}

    private static volatile Loggable loggable;
    /**
     * NONE is the last constant and no method logs at NONE, so by default nothing reaches a
     * Loggable.
     */
    private static volatile SeverityLevel loggableLevel = SeverityLevel.NONE;

    public static void injectLoggable(Loggable injected, SeverityLevel level) {
        loggable = injected;
        loggableLevel = level;
    }

    public static void i(String tag, String message) {
        log(SeverityLevel.INFO, tag, message);
    }

    public static void e(String tag, String message) {
        log(SeverityLevel.ERROR, tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        log(SeverityLevel.ERROR, tag, message + "\n" + Log.getStackTraceString(e));
    }

    private static void log(SeverityLevel severity, String tag, String message) {
        // Read once so the null check and the call use the same target.
        Loggable target = loggable;
        // Example: injected at WARNING, an INFO line compares below and goes to Log.i, while an
        // ERROR line goes to the Loggable.
        if (target != null && severity.compareTo(loggableLevel) >= 0) {
            target.onLogMessage(severity, tag, message);
        } else if (severity == SeverityLevel.ERROR) {
            Log.e(tag, message);
        } else {
            Log.i(tag, message);
        }
    }
}
