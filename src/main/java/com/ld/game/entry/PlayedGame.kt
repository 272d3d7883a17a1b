/*
 * Holds one played game's download, package, coupon and target fields; every property is mutable
 * and defaulted, so an instance can be built with no arguments.
 */
package com.ld.game.entry

data class PlayedGame(
    var activity: Activity? = null,
    var appDownloadUrl: String = "",
    var appPackageName: String = "",
    var couponNum: Int = 0,
    var gameDownloadNum: Int = 0,
    var gameName: String = "",
    var gameSize: Long = 0,
    var gameSltUrl: String = "",
    var id: Int = 0,
    var packageNum: Int = 0,
    var status: Int = 0,
    var targetType: Int = 0,
    var targetUrl: String = "",
    var versionCode: Int = 0,

    )
