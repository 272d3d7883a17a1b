/*
 * Mutable record linking a game and device id to boolean config flags.
 */
package com.ld.game.entry

data class GameConfigBean(
    var deviceId: Int = 0,
    var hasConfig: Boolean = false,
    var todayHasGot: Boolean = false,

    var gameId: Int = 0,
    var changeDevice: Boolean = false
)
