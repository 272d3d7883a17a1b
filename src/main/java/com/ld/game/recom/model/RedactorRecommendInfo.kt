/*
 * Holds one recommendation section as a tree node that carries its subject list to the UI. Its
 * only child is an AllSubjects node built from aboutid, subjects and styles. Its title comes from
 * listdesc, and its "more" action opens page 2900 with this section's id, aboutid and listdesc.
 */
package com.ld.game.recom.model

import android.content.Context
import android.view.View

import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.RecommendDataBean
import com.ld.game.model.IRecommendInfo
import com.ld.game.model.ITitleSectionInfo
import com.ld.game.utils.ApplicationUtils

class RedactorRecommendInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    override val listdesc: String?,
    val status: Boolean,
    override val aboutid: String?,
    val size: Int,
    val platform: String?,
    val subjects: List<RecommendDataBean.DataDTO.SubjectsDTO>?,
    val showMore: Boolean = true,
    val styles: Int = 0,
) : BaseNode(), IRecommendInfo, ITitleSectionInfo {

    /**
     * A new one-element list and a new AllSubjects are built on every read, so changes made to the
     * returned list are not kept.
     */
    override val childNode: MutableList<BaseNode>? get() {
        val list = ArrayList<BaseNode>()
        list.add(AllSubjects(aboutid, subjects, styles))
        return list
    }

    override fun getTitleSection(): String {
        // A null listdesc gives an empty title.
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
        ApplicationUtils.getGameModelInterface().fragmentContainerActivityJumpPage(
            context, 2900,
            "common_id" to id,
            "common_url" to "subjects",
            "CARD_TYPE" to aboutid,
            "common_title" to listdesc
        )
    }

    /**
     * A null subject list counts as 0. For example, showMore with 4 subjects shows "more", but 3
     * subjects do not.
     */
    override fun isShowMore(): Boolean = showMore && (subjects?.size?:0)>3

    override fun getRecommItemType(): Int = 6


}
