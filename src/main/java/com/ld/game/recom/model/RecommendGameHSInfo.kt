/*
 * Describes one titled section as a tree node with a single child, the nested
 * RecommendGameVerticalInfoBean that carries the parsed aboutid and the game list. It shows a more
 * link only when showMore holds and there are more than five games, and it asks for a top margin
 * of 20. When the title is tapped, the id, title, a fixed type of 1 and the numeric aboutid go to
 * jumpMoreGame along with the value 4002.
 */
package com.ld.game.recom.model

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.GameInfoBean
import com.ld.game.model.IRecommendInfo
import com.ld.game.model.ITitleSectionInfo
import com.ld.game.utils.ApplicationUtils

class RecommendGameHSInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    override val listdesc: String?,
    val status: Boolean,
    override val aboutid: String?,
    val size: Int,
    val platform: String?,
    val games: List<GameInfoBean>?,
    private val showMore: Boolean = true
) : BaseNode(), IRecommendInfo, ITitleSectionInfo {

    /**
     * A new list and child are built on every read. A null aboutid becomes 0, while a non-numeric
     * one makes toInt throw NumberFormatException.
     */
    override val childNode: MutableList<BaseNode>? get() {
        val mutableList = mutableListOf<BaseNode>()
        mutableList.add(
            RecommendGameVerticalInfoBean(
               aboutid?.toInt() ?: 0,
                games
            )
        )
        return mutableList
    }

    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
        // Unlike the other sections, this one has no style field, so the type sent here is always
        // the literal 1.
        ApplicationUtils.getGameModelInterface().jumpMoreGame(
            context, 4002, *mutableListOf<Pair<String, Any?>>(
                "id" to id,
                "attr" to "games",
                "title" to listdesc,
                "type" to 1,
                "aboutId" to (aboutid?.toInt() ?: 0)
            ).toTypedArray()
        )
    }

    /**
     * 是否展示查看更多
     */
    override fun isShowMore(): Boolean {
        // For example, with showMore true, 6 games gives true, while 5 games or a null list gives
        // false.
        return showMore && (games?.size ?: 0) > 5
    }

    /**
     * 顶部间距
     */
    override fun getMarginTop(): Int {
        return 20
    }

    override fun getRecommItemType(): Int {
        return 6
    }

    /**
     * A childless node of item type 8 that holds the fid and the games passed in by the enclosing
     * section's childNode.
     */
    data class RecommendGameVerticalInfoBean(
        val fid: Int,
        val game: List<GameInfoBean>?
    ) : BaseNode(), IRecommendInfo {
        override val childNode: MutableList<BaseNode>? get() {
            return null
        }

        override fun getRecommItemType(): Int {
            return 8
        }
    }
}
