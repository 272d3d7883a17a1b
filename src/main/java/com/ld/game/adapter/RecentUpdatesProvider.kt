/*
 * Renders a node of item type 2 as a stacked card pager built on ViewPager2, opening on the first
 * card whose update time falls today or later. onViewHolderCreated gives each holder one
 * StackedCardAdapter and a CardTypeTransformer. convert then fills that adapter only while it is
 * still empty, so a recycled holder keeps its cards and page. The starting index lives in the
 * provider-wide field sort, so holders bound after the first match reuse it.
 */
package com.ld.game.adapter

import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.game.adapter.model.RecentUpdatesInfo
import com.ld.game.entry.OldImage
import com.ld.game.widget.CardTypeTransformer
import com.ld.gamemodel.R

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 最近更新
 */
class RecentUpdatesProvider : BaseNodeProvider() {

    /**
     * Start page shared by every holder this provider binds; -1 means no match has been found yet,
     * so convert calls sort again on each bind until a match appears.
     */
    private var sort: Int = -1

    override val itemViewType: Int get() {
        return 2
    }

    override val layoutId: Int get() {
        return R.layout.card_item_container
    }

    override fun onViewHolderCreated(
        viewHolder: BaseViewHolder,
        viewType: Int
    ) {
        super.onViewHolderCreated(viewHolder, viewType)
        val stacked = StackedCardAdapter()
        viewHolder.getView<ViewPager2>(R.id.viewPager2).run {
            setPageTransformer(CardTypeTransformer(this@RecentUpdatesProvider.context))
            offscreenPageLimit = 2
            adapter = stacked
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val obtain = item as RecentUpdatesInfo.BannerInfo
        val pager = helper.getView<ViewPager2>(R.id.viewPager2)
        // Nullable cast: if the pager holds no StackedCardAdapter, the safe call below skips
        // filling and paging.
        val stacked = pager.adapter as StackedCardAdapter?
        if (sort == -1) {
            sort = sort(obtain.list)
        }
        if (stacked?.isEmpty() == true) {
            // The fid is set before setData so it is already in place when the cards are bound.
            stacked.mFid = obtain.fid
            stacked.setData(obtain.list)
            pager.setCurrentItem(sort, false)
        }
    }

    /**
     * Index of the first item updated today or scheduled for the future, or -1.
     */
    private fun sort(list: List<OldImage>): Int {
        val currentTimeMillis = System.currentTimeMillis()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val time = simpleDateFormat.format(Date())
        var position = -1
        list.forEachIndexed { index, oldImage ->
            if (position == -1 && !oldImage.updateTime.isNullOrEmpty()) {
                try {
                    // The first 10 characters of the yyyy-MM-dd HH:mm stamp are the date: a stamp
                    // for today matches at any hour, a stamp for tomorrow matches after parsing,
                    // and one for yesterday does not.
                    if (oldImage.updateTime!!.substring(0, 10) != time.substring(0, 10)) {
                        val parse = simpleDateFormat.parse(oldImage.updateTime!!)
                        if (parse.time - currentTimeMillis > 0) {
                            position = index
                        }
                    } else {
                        position = index
                    }
                } catch (_: Exception) {
                }
            }
        }
        return position
    }

}
