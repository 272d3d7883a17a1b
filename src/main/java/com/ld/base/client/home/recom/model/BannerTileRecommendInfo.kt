/*
 * Section node for a titled banner block: it supplies the title row data through ITitleSectionInfo
 * and exposes its banners as a single BannerList child of item type 2. The show-more control
 * appears only when there are more than three banners, and it opens FragmentContainerActivity with
 * this section's id and description.
 */
package com.ld.base.client.home.recom.model

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.base.client.home.recom.IRecommendInfo
import com.ld.base.client.home.recom.ITitleSectionInfo
import com.ld.base.network.entry.Bannerlist
import com.ld.base.view.activity.FragmentContainerActivity

class BannerTileRecommendInfo(
    val id: Int, val menuname: String?,
    val listname: String?,
    val sort: Int,
    override val listdesc: String?,
    val status: Boolean,
    override val aboutid: String?,
    val size: Int,
    val platform: String?,
    val bannerlist: List<Bannerlist>
) : BaseNode(), IRecommendInfo, ITitleSectionInfo {

    override fun getChildNode(): List<BaseNode>? {
        // A new list is built on each call, holding one BannerList that wraps the entire
        // bannerlist.
        return java.util.ArrayList<BaseNode>().apply {
            add(BannerList(bannerlist))
        }
    }

    override fun getTitleSection(): String {
        // A null description yields an empty title.
        return listdesc ?: ""
    }

    override fun onClickTitleMore(context: Context, view: View) {
        val intent = Intent(context, FragmentContainerActivity::class.java)
        intent.putExtra("common_page", 3000)
        intent.putExtra("common_url", "imgs")
        intent.putExtra("common_id", id)
        intent.putExtra("common_title", listdesc)
        context.startActivity(intent)
    }

    override fun isShowMore(): Boolean {
        // Elvis binds tighter than >, so this reads (size ?: 0) > 3: four banners show the link,
        // and three do not.
        return bannerlist?.size?: 0 > 3
    }

    override fun getRecommItemType(): Int {
        return 6
    }

    data class BannerList(val list: List<Bannerlist>) :
        BaseNode(), IRecommendInfo {

        override fun getChildNode(): List<BaseNode>? {
            return null
        }

        override fun getRecommItemType(): Int {
            return 2
        }
    }

}
