/*
 * Pairs a reward's icon URL with its description.
 */
package com.ld.game.entry

data class SubscribeReward(
    var iconUrl: String="",
    var description: String=""
)
