/*
 * Describes one titled section as a tree node with a single child, a RecommSubscribeGamePkgInfo
 * that carries the parsed aboutid, the games and the style, which defaults to 2. The title is
 * listdesc, or an empty string when that is null. When the title is tapped, the id, title, style
 * and numeric aboutid go to jumpMoreGame along with the value 4002.
 */
package com.ld.game.recom.model

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.GameInfoBean
import com.ld.game.model.IRecommendInfo
import com.ld.game.model.ITitleSectionInfo
import com.ld.game.utils.ApplicationUtils

class RecommSubscribeInfo(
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
    private val showMore: Boolean = true,
    private val maxThreeItem: Boolean = false,
    val style:Int =2
) : BaseNode(), IRecommendInfo, ITitleSectionInfo {

    /**
     * A new list and child are built on every read. A null aboutid becomes 0, while a non-numeric
     * one makes toInt throw NumberFormatException.
     */
    override val childNode: MutableList<BaseNode>? get() {
        val mutableList = mutableListOf<BaseNode>()
        mutableList.add(
            RecommSubscribeGamePkgInfo(
               aboutid?.toInt() ?: 0,
                games,
                style
            )
        )

        return mutableList
    }

    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
        ApplicationUtils.getGameModelInterface().jumpMoreGame(
            context, 4002, *mutableListOf<Pair<String, Any?>>(
                "id" to id,
                "attr" to "games",
                "title" to listdesc,
                "type" to style,
                "aboutId" to (aboutid?.toInt() ?: 0)
            ).toTypedArray()
        )
    }

    /**
     * 是否展示查看更多
     */
    override fun isShowMore(): Boolean {
        // For example, with showMore true, 4 games gives true, while 3 games or a null list counts
        // as at most 3 and gives false.
        return showMore && (games?.size ?: 0) > 3
    }

    override fun getRecommItemType(): Int {
        return 6
    }


}
