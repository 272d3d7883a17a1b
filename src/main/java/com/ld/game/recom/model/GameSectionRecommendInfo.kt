/*
 * Describes a titled section of recommended games. Its games become child nodes, optionally cut to
 * three. The section supplies its title, its "more" visibility and the jump taken when "more" is
 * tapped. It reports item type 6.
 */
package com.ld.game.recom.model

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.model.IRecommendInfo
import com.ld.game.model.ITitleSectionInfo
import com.ld.game.utils.ApplicationUtils

class GameSectionRecommendInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    override val listdesc: String?,
    val status: Boolean,
    override val aboutid: String?,
    val size: Int,
    val platform: String?,
    val games: List<RecommGameInfoBean>?,
    val showMore: Boolean = true,
    val maxThreeItem: Boolean = false
) : BaseNode(), IRecommendInfo, ITitleSectionInfo {

    override fun getMarginTop(): Int = super<ITitleSectionInfo>.getMarginTop()

    override fun getRecommItemType(): Int {
        return 6
    }

    /**
     * Without the flag, the games list itself is cast and returned. With it, filterIndexed builds
     * a new list, so five games keep indices 0 to 2. Null games give null either way.
     */
    override val childNode: MutableList<BaseNode>? get() {
        // With maxThreeItem only the first three games are shown
        return if (!maxThreeItem) games as MutableList<BaseNode>? else games?.filterIndexed { i, recommGameInfoBean ->
            i < 3
        } as MutableList<BaseNode>?
    }

    /**
     * A null listdesc yields an empty title.
     */
    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
        // aboutid is converted with toInt, so non-numeric text throws NumberFormatException, while
        // a null aboutid passes null.
        ApplicationUtils.getGameModelInterface().fragmentContainerActivityJumpPage(
            context,
            2100,
            "common_id" to aboutid?.toInt(),
            "common_title" to listdesc
        )
    }

    /**
     * Needs both the showMore flag and more than three games. Four games show "more", three do
     * not, and null games count as 0.
     */
    override fun isShowMore(): Boolean {
        return showMore
                && (games?.size ?: 0) > 3
    }
}
