package com.ld.game.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.adapter.model.OldImageInfo
import com.ld.game.entry.OldImage
import com.ld.gamemodel.R
import com.youth.banner.Banner

/**
 * Legacy banner row. The pager and its adapter are created once per holder, and later binds only
 * reuse them.
 */
class OldImageProvider : BaseNodeProvider() {
    override val layoutId: Int
        get() = R.layout.main_recomm_banner
    override val itemViewType: Int
        get() = 13

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        viewHolder.getView<Banner<OldImage, RecommendBannerAdapter2>>(R.id.banner).setLoopTime(3000).setScrollTime(200).setAdapter(RecommendBannerAdapter2())
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val info = item as OldImageInfo
        val banner2 = helper.getView<Banner<OldImage, RecommendBannerAdapter2>>(R.id.banner)
        val oldBestChoiceBanner = banner2.adapter as RecommendBannerAdapter2
        // Data is set only when the bound list changes, so rebinding the same holder with the same
        // list keeps the current page instead of restarting the banner.
        if (banner2.tag !== info.oldimgs) {
            banner2.tag = info.oldimgs
            banner2.setDatas(info.oldimgs)
        }
        // A missing or non-numeric aboutid gives fid 0.
        oldBestChoiceBanner.setFid(info.aboutid?.toIntOrNull() ?: 0)
    }
}
