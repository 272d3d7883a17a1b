/*
 * Holds trial state for one device and game pair.
 */
package com.ld.game.entry

data class CphTrial (
    var deviceId: Int,
    var gameId: Int,
    var hasConfig: Boolean,
    var icon: String,
    var todayHasGot: Boolean,
    var content:String
)
