/*
 * Opens this app's system details settings page. The package: URI selects the app, and the
 * new-task flag allows non-Activity contexts.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionUtils {
    /** 打开本应用的系统设置页 */
    @JvmStatic
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
