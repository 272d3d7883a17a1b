/*
 * Holds one platform's app download details, with every field defaulting to empty or zero.
 */
package com.ld.game.entry

data class AppPlatform(

    var appDownloadUrl: String = "",
    var appPackageName: String = "",
    var appSize: Long = 0,
    var appVersion: String = "",
    var appVersionCode: Int = 0,
    var platform: Int = 0,
    var updateTime: String = ""
)
