/*
 * Mutable game listing record; every field defaults to zero, an empty string or an empty list, so
 * it can be built with no arguments.
 */
package com.ld.game.entry

data class GameInfo2 (

    var gameId: Int = 0,

    var versionCode: Int = 0,

    var status: Int = 0,

    var appPackageName: String = "",

    var gameName: String = "",

    var icon: String = "",

    var appTypeList: List<String> = emptyList(),

    var marketingLabel: String = "",

    var appDownloadUrl: String = "",

    var gameSize: String = ""

)
