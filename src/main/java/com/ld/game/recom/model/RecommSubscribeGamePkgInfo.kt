/*
 * Holds a section's parsed aboutId, its game list and its style as a childless tree node of item
 * type 7, as created by RecommSubscribeInfo's childNode.
 */
package com.ld.game.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.GameInfoBean
import com.ld.game.model.IRecommendInfo

data class RecommSubscribeGamePkgInfo(
    val aboutId: Int,
    val game: List<GameInfoBean>?,
    val style:Int
) : BaseNode(), IRecommendInfo {
    override val childNode: MutableList<BaseNode>? get() {
        return null
    }

    override fun getRecommItemType(): Int {
        return 7
    }
}
