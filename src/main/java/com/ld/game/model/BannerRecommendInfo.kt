/*
 * Holds one banner-style recommendation section and its card list. As a tree node it has no
 * children, since childNode always returns null, and its recommendation type is 1.
 */
package com.ld.game.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.CardBean

data class BannerRecommendInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    val listdesc: String?,
    val status: Boolean,
    val aboutid: String?,
    val size: Int,
    val platform: String?,
    val bannerlist: List<CardBean>?
) : BaseNode(), IRecommendInfo {
    override val childNode: MutableList<BaseNode>?
        get() {
            return null
        }

    override fun getRecommItemType(): Int {
        return 1
    }
}
