/*
 * Holds a list of LeiFenRecommBean subjects as a leaf recommendation node. It reports item type
 * 10, which sets it apart from AllSubjects.
 */
package com.ld.game.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.LeiFenRecommBean
import com.ld.game.model.IRecommendInfo

data class AllSubjects2(
    val aboutId: String?,
    var subjects: List<LeiFenRecommBean>?,
) : BaseNode(), IRecommendInfo {

    override fun getRecommItemType(): Int {
        return 10
    }

    override val childNode: MutableList<BaseNode>? get() {
        return null
    }
}
