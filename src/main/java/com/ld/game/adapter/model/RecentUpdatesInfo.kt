/*
 * Describes a titled recent-updates section in the recommendation list that expands into exactly
 * one BannerInfo child holding the banner images, its sort value and an integer taken from
 * aboutid. The title comes from listdesc, with a fixed top margin of 20 and no more link, so the
 * title click does nothing.
 */
package com.ld.game.adapter.model

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.game.entry.OldImage
import com.ld.game.model.IRecommendInfo
import com.ld.game.model.ITitleSectionInfo

class RecentUpdatesInfo(
    val id: Int,
    val menuname: String?,
    val listname: String?,
    val sort: Int,
    override val listdesc: String?,
    val status: Boolean,
    override val aboutid: String?,
    val size: Int,
    val platform: String?,
    val bannerlist: List<OldImage>,
) : BaseNode(), IRecommendInfo, ITitleSectionInfo {

    override val childNode: MutableList<BaseNode>? get() {
        return mutableListOf<BaseNode>().apply {
            // Each read builds a new list and a new BannerInfo. A null aboutid gives 0, and a
            // non-numeric one makes toInt throw.
            add(BannerInfo(bannerlist, sort, aboutid?.toInt()?:0))
        }
    }

    override fun getTitleSection(): String {
        return listdesc ?: ""
    }

    override fun getRecommItemType(): Int {
        return 6
    }

    override fun getMarginTop(): Int {
        return 20
    }

    override fun isShowMore(): Boolean {
        return false
    }

    override fun onClickTitleMore(context: Context, view: View)  {

    }

    data class BannerInfo(
        val list: List<OldImage>,
        val sort: Int,
        val fid: Int,
    ) : BaseNode(), IRecommendInfo {

        override val childNode: MutableList<BaseNode>? get() {
            return null
        }

        override fun getRecommItemType(): Int {
            return 2
        }
    }
}
