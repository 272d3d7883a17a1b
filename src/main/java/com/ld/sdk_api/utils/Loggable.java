package com.ld.sdk_api.utils;

/** Receives the SDK's log lines once injected with Logging.injectLoggable. */
public interface Loggable {
    void onLogMessage(Logging.SeverityLevel severity, String tag, String message);
}
