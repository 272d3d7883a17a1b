/*
 * Describes a reservation recommendation section of type 6 whose games are not separate child
 * nodes but are packed with style into a single RecommSubscribeGamePkgInfo. Its title is listdesc
 * or an empty string. The more link needs showMore plus more than three games: four games with
 * showMore true show it, and four with showMore false do not.
 */
package com.ld.base.client.home.recom.model

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.client.home.recom.ITitleSectionInfo
import com.ld.base.network.entry.GameInfoBean
import com.ld.base.view.activity.FragmentContainerActivity

/**
 * 预约推荐
 */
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
    val games: List<GameInfoBean>,
    private val showMore: Boolean = true,
    private val maxThreeItem :Boolean = false,
    val style: Int = 2
) : IRecommendInfo, ITitleSectionInfo, BaseNode() {
    override fun getRecommItemType() = 6

    override fun getChildNode(): MutableList<BaseNode> {
        val list = arrayListOf<BaseNode>()
        list.add(RecommSubscribeGamePkgInfo(games, style))
        return list
    }

    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
        val intent = Intent(context, FragmentContainerActivity::class.java)
        intent.putExtra("common_page", 4000)
        // This section passes the numeric id rather than aboutid, and also sends the url key games
        // and style as layout_type.
        intent.putExtra("common_id", id)
        intent.putExtra("common_url", "games")
        intent.putExtra("common_title", listdesc)
        intent.putExtra("layout_type", style)
        context.startActivity(intent)
    }

    override fun isShowMore() = if (showMore) games.size > 3 else false
}
