/*
 * Describes a recommendation section of type 6 whose only child node is an AllSubjects2 built from
 * aboutid and the subjects list. Its title is listdesc or an empty string.
 */
package com.ld.base.client.home.recom.model

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.client.home.recom.ITitleSectionInfo
import com.ld.base.network.entry.LeiFenRecommBean

class LeiFenRecommInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    override val listdesc: String?,
    val status: Boolean,
    override val aboutid: String?,
    val size: Int,
    val platform: String?,
    val subjects: List<LeiFenRecommBean>?,
    val showMore: Boolean = true
) : IRecommendInfo, ITitleSectionInfo, BaseNode() {
    override fun getRecommItemType() = 6

    override fun getChildNode() = arrayListOf<BaseNode>(AllSubjects2(aboutid, subjects))

    /**
     * Returns false whatever showMore holds or however many subjects there are, and
     * onClickTitleMore below starts nothing.
     */
    override fun isShowMore() = false

    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {

    }
}
