/*
 * Carries one banner tile section's metadata and its card list as a leaf node with recommendation
 * item type 14. Unlike the data classes beside it, it is a plain class, so two instances compare
 * equal only if they are the same object.
 */
package com.ld.game.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.CardBean
import com.ld.game.model.IRecommendInfo

class BannerTileRecommendInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    val listdesc: String?,
    val status: Boolean,
    val aboutid: String?,
    val size: Int,
    val platform: String?,
    val bannerlist: List<CardBean>?,
) : BaseNode(), IRecommendInfo {

    override fun getRecommItemType(): Int {
        return 14
    }

    override val childNode: MutableList<BaseNode>? get() {
        return null
    }
}
