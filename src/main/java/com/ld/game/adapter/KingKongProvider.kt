/*
 * Builds a paged icon-grid row inside a node-based list and adds a page indicator when the entries
 * fill more than one page. onViewHolderCreated gives each holder's ViewPager2 its own
 * KingKongAdapter3 once. convert then hands that same adapter the node's entries and id on every
 * bind. When the channel matches, convert first deletes entries with a specific title from the
 * node's own list. It counts pages at five entries each to decide whether the indicator container
 * is shown.
 */
package com.ld.game.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.UIUtil
import com.ld.game.entry.CardBean
import com.ld.game.recom.model.KingKongInfo
import com.ld.game.utils.ChannelUtils
import com.ld.gamemodel.R
import com.ruffian.library.widget.RFrameLayout
import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.ViewPagerHelper
import kotlin.math.ceil

class KingKongProvider : BaseNodeProvider() {

    override val layoutId: Int
        get() = R.layout.king_kong_layout

    /**
     * The node adapter routes nodes to this provider by this value, so it has to stay distinct
     * from the other providers' view types, such as 15 in LegendProvider.
     */
    override val itemViewType: Int
        get() = 9

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        viewHolder.getView<ViewPager2>(R.id.viewPager2).apply {
            // The adapter is created here once per holder, before any convert call. convert casts
            // it straight back to KingKongAdapter3 and does not create a new one.
            adapter = KingKongAdapter3(this@KingKongProvider.context)
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val kingKongInfo = item as KingKongInfo
        val list = kingKongInfo.list
        if (!list.isNullOrEmpty()) {
            if (ChannelUtils.getSunChannelId() == "14617") {
                // Removal edits kingKongInfo.list in place, so later binds of the same node see
                // the shortened list. It runs before the page count below, so removed entries do
                // not add pages. If every entry is removed, the count becomes 0 and the container
                // is hidden.
                val it: MutableIterator<*> = (list as MutableList<CardBean>).iterator()
                while (it.hasNext()) {
                    if ((it.next() as CardBean).title == "自动点击") {
                        it.remove()
                    }
                }
            }
            val viewPager2 = helper.getView<ViewPager2>(R.id.viewPager2)
            (viewPager2.adapter as KingKongAdapter3).setData(list, kingKongInfo.id)
            viewPager2.adapter?.notifyDataSetChanged()
            val llPointContainer = helper.getView<RFrameLayout>(R.id.indicator_container)
            // Five entries make one page, rounded up. For example, 12 entries give ceil(2.4) = 3
            // pages and 5 entries give 1 page.
            val currentPage = ceil(list.size * 1f / 5).toInt()
            if (currentPage > 1) {
                // The container's corner radius and background colour are set again on each
                // multi-page bind, through the RFrameLayout helper.
                llPointContainer.helper.apply {
                    setCornerRadius(UIUtil.dip2pxForFloat(this@KingKongProvider.context, 6))
                    setBackgroundColorNormal(ContextCompat.getColor(this@KingKongProvider.context, R.color.C_DBDDE0))
                }
                llPointContainer.visibility = View.VISIBLE
                val indicator = helper.getView<MagicIndicator>(R.id.magic_indicator)
                val commonNavigator = CommonNavigator(context)
                // Adjust mode spreads the page slots evenly across the indicator's width instead
                // of letting them scroll.
                commonNavigator.setAdjustMode(true)
                commonNavigator.adapter = object : CommonNavigatorAdapter() {
                    // Captures the page count from this bind, so the navigator always matches the
                    // list it was built for.
                    override fun getCount() = currentPage

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        // Titles are empty placeholder views, so only the line indicator is
                        // visible.
                        return  DummyPagerTitleView(context)
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        return LinePagerIndicator(context).apply {
                            lineHeight = UIUtil.dip2pxForFloat(context, 3)
                            setColors(ContextCompat.getColor(context, R.color.C_80292A2E))
                            roundRadius = UIUtil.dip2pxForFloat(context, 6)

                        }
                    }
                }
                indicator.navigator = commonNavigator
                // A fresh navigator is attached and bound on every bind, which keeps the indicator
                // in step with the current pager's page changes.
                ViewPagerHelper.bind(indicator, viewPager2)
            } else {
                // With a single page, the indicator container is hidden.
                llPointContainer.visibility = View.GONE
            }
        }
    }
}
