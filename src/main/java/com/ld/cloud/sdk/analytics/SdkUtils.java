/*
 * Has no members, and its private constructor blocks instances.
 */
package com.ld.cloud.sdk.analytics;

public final class SdkUtils {

    private SdkUtils() {
    }

}
