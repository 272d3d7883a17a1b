/*
 * Holds a subscribable game's download, package, subscriber-count and reserTime fields, all
 * defaulted for no-argument construction.
 */
package com.ld.game.entry

/**
 * reserTime stays a plain string and is never parsed.
 */
data class SubscribeGame(
    var appDownloadUrl: String="",
    var appPackageName: String="",
    var gameName: String="",
    var gameSize: Long=0,
    var gameSltUrl: String="",
    var id: Int=0,
    var reserTime: String="",
    var status: Int=0,
    var subscribeNum: Int=0,
    var targetType: Int=0,
    var targetUrl: String="",
    var versionCode: Int=0
)
