package com.ld.cloud.sdk.base

object SdkVersion {
    /**
     * Returned by PrilaLor.sdkVersion; update together with releases.
     */
    const val VERSION_NAME = "1.0.0"
}
