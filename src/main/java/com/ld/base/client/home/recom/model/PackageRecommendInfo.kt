/*
 * Describes a zone recommendation section of type 6 whose child nodes are its GameInfoBean games,
 * titled by listdesc or an empty string. The more link depends only on the game count, and tapping
 * it opens FragmentContainerActivity on page 3100 with aboutid and the title.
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
 * 专区推荐
 */
class PackageRecommendInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    override val listdesc: String?,
    val status: Boolean,
    override val aboutid: String?,
    val size: Int,
    val platform: String?,
    val games: List<GameInfoBean>?
) :
    IRecommendInfo, ITitleSectionInfo, BaseNode() {
    override fun getRecommItemType() = 6

    override fun getChildNode() = games as MutableList<BaseNode>?

    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
        val intent = Intent(context, FragmentContainerActivity::class.java)
        intent.putExtra("common_page", 3100)
        // aboutid is parsed with toInt, so a null aboutid sends a null extra and a non-numeric one
        // throws NumberFormatException before the activity starts.
        intent.putExtra("common_id", aboutid?.toInt())
        intent.putExtra("common_title", listdesc)
        context.startActivity(intent)
    }

    override fun isShowMore() =
        (games?.size ?: 0) > 3
}
