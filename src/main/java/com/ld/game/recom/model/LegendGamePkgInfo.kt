/*
 * Bundles a game list with an aboutId and a style value into a leaf recommendation node reporting
 * item type 15. Being a data class, equal fields mean equal instances.
 */
package com.ld.game.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.GameInfoBean
import com.ld.game.model.IRecommendInfo

data class LegendGamePkgInfo(
    val aboutId: Int,
    val game: List<GameInfoBean>?,
    val style:Int
) : BaseNode(), IRecommendInfo {
    override fun getRecommItemType(): Int {
        return 15
    }

    override val childNode: MutableList<BaseNode>? get() {
        return null
    }
}
