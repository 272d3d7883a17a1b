/*
 * Describes one titled section as a tree node with a single child, an AllSubjects2 that receives
 * the raw aboutid string and the subject list. The title is listdesc, or an empty string when that
 * is null. The section never reports a more link, and tapping its title runs no code.
 */
package com.ld.game.recom.model

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.LeiFenRecommBean
import com.ld.game.model.IRecommendInfo
import com.ld.game.model.ITitleSectionInfo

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
    val showMore: Boolean = true,
) : BaseNode(), IRecommendInfo, ITitleSectionInfo {

    /**
     * A new list and child are built on every read. The aboutid is passed unparsed, so a null
     * value reaches the child as null and no parse error can occur here.
     */
    override val childNode: MutableList<BaseNode>? get() {
        val mutableList = mutableListOf<BaseNode>()
        mutableList.add(
            AllSubjects2(
                aboutid,
                subjects
            )
        )

        return mutableList
    }

    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
    }

    /**
     * 是否展示查看更多
     */
    override fun isShowMore(): Boolean {
        return false
    }

    override fun getRecommItemType(): Int {
        return 6
    }
}
