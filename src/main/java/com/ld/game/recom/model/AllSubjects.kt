/*
 * Holds a subject list for one recommendation row. It reports item type 5 and returns no child
 * nodes, so the node tree treats it as a leaf; styles defaults to 0.
 */
package com.ld.game.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.RecommendDataBean
import com.ld.game.model.IRecommendInfo

data class AllSubjects(
    val aboutId: String?,
    var subjects: List<RecommendDataBean.DataDTO.SubjectsDTO>?,
    val styles: Int = 0,
) : BaseNode(), IRecommendInfo {

    override fun getRecommItemType(): Int {
        return 5
    }


    override val childNode: MutableList<BaseNode>? get() {
        return null
    }
}
