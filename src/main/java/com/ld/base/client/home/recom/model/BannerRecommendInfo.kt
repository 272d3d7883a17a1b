/*
 * Leaf recommendation node carrying a banner section's fields and its card list; it reports item
 * type 1 and returns null for its children.
 */
package com.ld.base.client.home.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.network.entry.CardBean

/**
 * As a data class, two instances with equal fields, including equal bannerlist contents, compare
 * equal.
 */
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
) :
    BaseNode(), IRecommendInfo {

    override fun getChildNode(): List<BaseNode>? {
        return null
    }

    override fun getRecommItemType(): Int {
        return 1
    }
}
