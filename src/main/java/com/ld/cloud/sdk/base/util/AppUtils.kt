/*
 * Installed-package lookup; a null context or empty name counts as not installed.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {
    class AppInfo(val packageName: String?, val versionName: String?)

    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName.isNullOrEmpty()) return false
        return try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which gives false.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
