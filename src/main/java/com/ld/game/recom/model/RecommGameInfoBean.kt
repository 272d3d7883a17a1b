/*
 * Wraps a single game as a childless tree node of item type 3, together with its fid, a
 * video-display flag that defaults to true and an ad-type flag that defaults to false.
 */
package com.ld.game.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.GameInfoBean
import com.ld.game.model.IRecommendInfo

/**
 * 单个游戏
 */
data class RecommGameInfoBean(
    val fid: Int,
    val game: GameInfoBean,
    val showVideo: Boolean = true,
    val isAdType:Boolean =false
) : BaseNode(), IRecommendInfo {
    override val childNode: MutableList<BaseNode>? get() {
        return null
    }

    override fun getRecommItemType(): Int {
        return 3
    }
}
