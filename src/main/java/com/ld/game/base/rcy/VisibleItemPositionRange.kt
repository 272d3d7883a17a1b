package com.ld.game.base.rcy

/**
 * 可视Item范围
 */
data class VisibleItemPositionRange(val firstVisibleItemPosition:Int,val lastVisibleItemPosition:Int)
