/*
 * Registers a banner row for a node-based list: each view holder's banner gets a custom smile
 * indicator, margins, timing and a RecommendBannerAdapter once when the holder is created. Binding
 * then only pushes the node's banner list into that banner. The provider reports view type 1, and
 * the node adapter uses that value to route nodes to it.
 */
package com.ld.game.adapter

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.entry.CardBean
import com.ld.game.model.BannerRecommendInfo
import com.ld.game.widget.SmileIndicator
import com.ld.gamemodel.R
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.util.BannerUtils

class BannerProvider : BaseNodeProvider() {
    override val layoutId: Int
        get() = R.layout.main_recomm_banner

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Runs once per holder, so indicator, 9dp bottom margin, 3000 ms loop and 200 ms page
        // scroll are set up before any data arrives.
        viewHolder.getView<Banner<*, *>>(R.id.banner)
            .setIndicator(
                SmileIndicator(
                    context,
                    R.drawable.ic_indicator_banner_recomm_unselect,
                    R.drawable.ic_indicator_banner_recomm_select
                )
            )
            .setIndicatorMargins(
                IndicatorConfig.Margins(
                    0,
                    0,
                    0,
                    BannerUtils.dp2px(9f)
                )
            )
            .setLoopTime(3000L)
            .setScrollTime(200)
            .setAdapter(RecommendBannerAdapter())
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast assumes the node is a BannerRecommendInfo; any other node type throws
        // ClassCastException here.
        val recommInfo = item as BannerRecommendInfo
        val banner = helper.getView<Banner<CardBean, RecommendBannerAdapter>>(R.id.banner)
        // Data is set only when the bound list changes, so rebinding the same holder with the same
        // list keeps the current page instead of restarting the banner.
        if (banner.tag !== recommInfo.bannerlist) {
            // The tag is written before setDatas so the next convert on this holder sees the list
            // it now shows.
            banner.tag = recommInfo.bannerlist
            banner.setDatas(recommInfo.bannerlist)
        }
    }

    override val itemViewType: Int
        get() = 1
}
