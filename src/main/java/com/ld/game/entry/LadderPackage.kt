/*
 * Groups ladder reward tiers with a description, platform and reserve count, defaulting to empty
 * or zero.
 */
package com.ld.game.entry

data class LadderPackage(
    var description: String = "",
    var ladderPackages: List<LadderPackages> = emptyList(),
    var platform: Int = 0,
    var reserveNum: Int = 0
)
