package com.ld.base.client.home.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.network.entry.CardBean

/**
 * Holds a list of CardBean cards as a leaf recommendation item of type 9 with no child nodes.
 */
data class KingKongInfo(val list: List<CardBean>) : IRecommendInfo, BaseNode() {
    override fun getChildNode() = null

    override fun getRecommItemType() = 9
}
