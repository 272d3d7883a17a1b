/*
 * Leaf recommendation node holding LeiFenRecommBean subjects; its item type 10 matches
 * SubjectProvider2, which renders up to five of them as cards.
 */
package com.ld.base.client.home.recom.model

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.network.entry.LeiFenRecommBean

data class AllSubjects2(val aboutId: String?, var subjects: List<LeiFenRecommBean>?) :
    BaseNode(), IRecommendInfo {

    override fun getChildNode(): List<BaseNode>? {
        return null
    }

    override fun getRecommItemType(): Int {
        return 10
    }
}
