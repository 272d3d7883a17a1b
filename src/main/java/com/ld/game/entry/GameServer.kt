/*
 * Pairs a server name with its start time, both plain strings defaulting to empty.
 */
package com.ld.game.entry

data class GameServer(
    var serverName: String = "",
    var startTime: String = ""
)
