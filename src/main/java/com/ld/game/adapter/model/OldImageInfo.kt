/*
 * Holds one recommendation section's fields and its OldImage list as a leaf node for the
 * node-based adapter, reporting recommendation item type 13 and no child nodes.
 */
package com.ld.game.adapter.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.OldImage
import com.ld.game.model.IRecommendInfo

data class OldImageInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    val listdesc: String?,
    val status: Boolean,
    val aboutid: String?,
    val size: Int,
    val platform: String?,
    val oldimgs: List<OldImage>?
) : BaseNode(), IRecommendInfo {
    override val childNode: MutableList<BaseNode>? get() = null

    override fun getRecommItemType() =
        13
}
