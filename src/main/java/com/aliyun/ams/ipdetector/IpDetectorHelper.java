/*
 * Holds no members; the private constructor blocks creating any instance.
 */
package com.aliyun.ams.ipdetector;

public final class IpDetectorHelper {

    private IpDetectorHelper() {
        // Prevent instantiation
    }

}
