/*
 * Leaf recommendation node holding subjects and a style value that defaults to 0; it reports item
 * type 5 and has no child nodes.
 */
package com.ld.base.client.home.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.network.entry.RecommendDataBean

data class AllSubjects(val aboutId: String?, var subjects: List<RecommendDataBean.DataDTO.SubjectsDTO>?, val styles: Int = 0) :
    BaseNode(), IRecommendInfo {

    override fun getChildNode(): List<BaseNode>? {
        return null
    }

    override fun getRecommItemType(): Int {
        return 5
    }
}
