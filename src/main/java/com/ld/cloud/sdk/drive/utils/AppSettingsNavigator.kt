/*
 * Forwards to PermissionUtils.openSettings, which opens this app's system details page.
 */
package com.ld.cloud.sdk.drive.utils

import android.content.Context
import com.ld.cloud.sdk.base.util.PermissionUtils

object AppSettingsNavigator {
    @JvmStatic
    fun openAppSettings(context: Context) = PermissionUtils.openSettings(context)
}
