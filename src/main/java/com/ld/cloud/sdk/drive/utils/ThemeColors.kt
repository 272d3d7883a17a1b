/*
 * Resolves theme and text colour ints from resources, choosing by whether the SDK's current drive
 * type is LD_XD_CLOUD. Every other drive type gets drive_FFCC00 or drive_000000. Colours are
 * looked up against the app context on every access, so a change of drive type shows on the next
 * read.
 */
package com.ld.cloud.sdk.drive.utils

import androidx.core.content.ContextCompat
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.base.LDDriveType
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.drive.R

/**
 * 主题色
 */
object ThemeColors {

    /**
     * 获取主题色
     */
    val themeColor: Int
        get() = ContextCompat.getColor(PrilaLor.getAppContext(), if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.common_xd_theme else R.color.drive_FFCC00)


    /**
     * 获取对应类型的主题色
     */
    fun getThemeColorForType(type: Int): Int {
        return when (type) {
            // Under XD cloud, types 2, 3 and 5 get drive_3346CDFE. Any other type gets the same
            // colour as themeColor.
            2, 3, 5 -> {
                ContextCompat.getColor(
                    PrilaLor.getAppContext(), if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.drive_3346CDFE else R.color.drive_FFCC00
                )
            }

            else -> {
                ContextCompat.getColor(PrilaLor.getAppContext(), if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.common_xd_theme else R.color.drive_FFCC00)
            }
        }
    }

    /**
     * 获取对应类型的文本颜色
     */
    fun getTextColorForType(type: Int): Int {
        return when (type) {
            // Under XD cloud, types 2, 3 and 5 get common_xd_theme and the rest get drive_white.
            // Otherwise every type gets drive_000000, unlike textColor, which gives drive_FFCC00.
            2, 3, 5 -> {
                ContextCompat.getColor(PrilaLor.getAppContext(), if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.common_xd_theme else R.color.drive_000000)
            }

            else -> {
                ContextCompat.getColor(PrilaLor.getAppContext(), if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.drive_white else R.color.drive_000000)
            }
        }
    }

    /**
     * 获取文本颜色
     */
    val textColor: Int
        get() = ContextCompat.getColor(PrilaLor.getAppContext(), if (CloudSdk.getInstance().driveType == LDDriveType.LD_XD_CLOUD) R.color.drive_white else R.color.drive_FFCC00)
}
