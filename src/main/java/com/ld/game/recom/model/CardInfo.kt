/*
 * Wraps a card list keyed by fid as a leaf node reporting recommendation item type 16. As a plain
 * class, it compares by identity.
 */
package com.ld.game.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.CardBean
import com.ld.game.model.IRecommendInfo

class CardInfo(
    val fid: Int,
    val list: List<CardBean>?,
) : BaseNode(), IRecommendInfo {

    override fun getRecommItemType(): Int {
        return 16
    }

    override val childNode: MutableList<BaseNode>? get() {
        return null
    }
}
