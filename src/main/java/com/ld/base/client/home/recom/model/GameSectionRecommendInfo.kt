/*
 * Describes a game recommendation section as a tree node whose children are its RecommGameInfoBean
 * entries, which can be cut to the first three. The title is listdesc or an empty string. The more
 * link needs showMore and more than three games, and it opens FragmentContainerActivity on page
 * 2100.
 */
package com.ld.base.client.home.recom.model

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.client.home.recom.ITitleSectionInfo
import com.ld.base.view.activity.FragmentContainerActivity

/**
 * 游戏分区推荐
 */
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
    private val showMore: Boolean = true,
    private val maxThreeItem: Boolean = false,
) : IRecommendInfo, ITitleSectionInfo, BaseNode() {
    override fun getRecommItemType() = 6
    override fun getChildNode(): MutableList<BaseNode>? {
        // With maxThreeItem the children are a filtered copy, so five games keep indices 0, 1 and
        // 2; otherwise the games list itself, or null, is returned.
        return if (maxThreeItem.not()) games as MutableList<BaseNode>?
        else games?.filterIndexed { index, _ -> index < 3 } as MutableList<BaseNode>?
    }

    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
        val intent = Intent(context, FragmentContainerActivity::class.java)
        intent.putExtra("common_page", 2100)
        // aboutid is parsed with toInt, so a null aboutid sends a null extra.
        intent.putExtra("common_id", aboutid?.toInt())
        intent.putExtra("common_title", listdesc)
        context.startActivity(intent)
    }

    override fun isShowMore() = showMore && (games?.size ?: 0) > 3
}
