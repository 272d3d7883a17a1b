/*
 * Prefixes a version name with "V", so "2.1.0" becomes "V2.1.0". A null info or versionName gives
 * null.
 */
package com.ld.cloud.sdk.drive.utils

import android.content.pm.PackageInfo
import com.ld.cloud.sdk.base.util.AppUtils

object VersionFormatter {

    fun formatVersion(info: PackageInfo?): String? {
        return info?.versionName?.let { "V$it" }
    }

    fun formatVersion(appInfo: AppUtils.AppInfo?): String? {
        return appInfo?.versionName?.let { "V$it" }
    }
}
