/*
 * Shows a node's legend game list as a swipeable row of three-game pages. onViewHolderCreated sets
 * up the pager and its LegendCardAdapter once per holder. convert then passes the node's games,
 * style and aboutId into that adapter on every bind.
 */
package com.ld.game.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.UIUtil
import com.ld.game.recom.model.LegendGamePkgInfo
import com.ld.gamemodel.R

class LegendProvider : BaseNodeProvider() {

    override val layoutId: Int
        get() = R.layout.look_forward_new_game

    override val itemViewType: Int
        get() = 15

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        viewHolder.getView<ViewPager2>(R.id.viewPager2).apply {
            // ViewPager2's first child is its internal RecyclerView. Right padding with
            // clipToPadding off lets the next page show inside that 55dp strip.
            val recyclerView = (getChildAt(0) as RecyclerView).apply {
                // 设置右边距
                setPadding(0, 0, UIUtil.dip2px(context, 55), 0)
                clipToPadding = false
            }

            adapter = LegendCardAdapter()
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val gameBean = item as LegendGamePkgInfo
        val legendCardAdapter =
            helper.getView<ViewPager2>(R.id.viewPager2).adapter as LegendCardAdapter?
        legendCardAdapter?.setBeans(gameBean.game?.toMutableList(), gameBean.style, gameBean.aboutId)
        legendCardAdapter?.notifyDataSetChanged()
    }
}
