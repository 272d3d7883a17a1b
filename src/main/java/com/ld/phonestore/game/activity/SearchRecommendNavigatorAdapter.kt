/*
 * Supplies the tab titles for a recommendation indicator. There is one tab for each entry in list,
 * and its label comes from titles at the same index. Each tab shows its side images and an accent
 * color only while it is selected, and a tap moves activity.viewPager to that index.
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import com.ld.game.entry.SearchGameRank
import com.ld.gamemodel.R

import common.ext.hideView
import common.ext.showView

import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class SearchRecommendNavigatorAdapter(private val list:List<SearchGameRank>,private val titles:List<String>,private val activity: SearchActivity) :CommonNavigatorAdapter() {
    /**
     * The count comes from list, but the text comes from titles[i], so titles must have at least
     * list.size entries or getTitleView throws.
     */
    override fun getCount(): Int = list.size

    override fun getTitleView(context: Context, i: Int): IPagerTitleView {
        val titleView = CommonPagerTitleView(context)
        // leftImg, rightImg and title are looked up in this layout, so it must contain those three
        // ids.
        titleView.setContentView(R.layout.item_search_recommend_title)
        val leftImg = titleView.findViewById<ImageView>(R.id.leftImg)
        val rightImg = titleView.findViewById<ImageView>(R.id.rightImg)
        val title = titleView.findViewById<TextView>(R.id.title)
        title.typeface = Typeface.DEFAULT_BOLD//加粗
        // A trailing space is appended to the label.
        title.text = "${titles[i]} "
        // The selection callbacks hold the styling state. onSelected shows both images and the
        // accent color, and onDeselected hides them and restores the normal color.
        titleView.onPagerTitleChangeListener =
            object : CommonPagerTitleView.OnPagerTitleChangeListener {
                override fun onSelected(index: Int, totalCount: Int) {
                    leftImg.showView()
                    rightImg.showView()
                    title.setTextColor(Color.parseColor("#18C2F0"))
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    leftImg.hideView()
                    rightImg.hideView()
                    title.setTextColor(Color.parseColor("#80292A2E"))
                }

                // Left empty, so during a swipe the look changes all at once on select or deselect
                // rather than fading in.
                override fun onLeave(
                    index: Int,
                    totalCount: Int,
                    leavePercent: Float,
                    leftToRight: Boolean
                ) {
                }

                override fun onEnter(
                    index: Int,
                    totalCount: Int,
                    enterPercent: Float,
                    leftToRight: Boolean
                ) {
                }

            }
        // Assumes activity.viewPager has a page at index i.
        titleView.setOnClickListener{
            activity.viewPager.currentItem = i
        }
        return titleView
    }

    /**
     * No indicator is drawn, so only the title styling marks the selected tab.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

}
