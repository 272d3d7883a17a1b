/*
 * Holds a card list under an id as a leaf recommendation node with item type 9. As a data class,
 * it compares equal by id and list.
 */
package com.ld.game.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.CardBean
import com.ld.game.model.IRecommendInfo

data class KingKongInfo(
    val id: Int,
    val list: List<CardBean>?,
) : BaseNode(), IRecommendInfo {
    override fun getRecommItemType(): Int {
        return 9
    }

    override val childNode: MutableList<BaseNode>? get() {
        return null
    }
}
