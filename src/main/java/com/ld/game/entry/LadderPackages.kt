package com.ld.game.entry

/**
 * 天梯礼包
 * */
data class LadderPackages(
    var icon: String = "",
    var packageContent: String = "",
    var threshold: Long = 0L
)
