/*
 * Orders the log levels debug, info, warn and error as codes 0 to 3.
 */
package com.ld.cloudsdk.entity;

public enum SdkLogLevel {
    kDebug(0), kInfo(1), kWarn(2), kError(3);

    public final int value;

    SdkLogLevel(int value) {
        this.value = value;
    }
}
