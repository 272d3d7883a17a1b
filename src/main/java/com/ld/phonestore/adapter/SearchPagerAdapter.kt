/*
 * Supplies a ViewPager with one SearchPageView per tag, built from the tag pair and the game list
 * at the same index. instantiateItem builds the page, sets its position-based margins, adds it to
 * the container and returns the view itself as the page key. destroyItem then removes that same
 * view.
 */
package com.ld.phonestore.adapter

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import com.ld.game.entry.GameInfo
import com.ld.phonestore.widget.SearchPageView

/**
 * tagList and dataList are read at the same index, so dataList needs at least as many entries as
 * tagList.
 */
class SearchPagerAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val tagList: MutableList<Pair<Int,String>>,
    private val dataList: MutableList<List<GameInfo>>
) : PagerAdapter(){

    override fun getCount(): Int  = tagList.size


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The returned page view is its own key, so equality identifies it.
        return view == `object`
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val pageView = SearchPageView(context).apply {
            this.setTagInfo(
                tagList[position].first,
                tagList[position].second,
                dataList[position],
                lifecycleOwner
            )
            this.setData(position)
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                // Only positions 0 to 2 get margins: outer edges 0, inner edges 28dp; later pages
                // keep zero margins.
                when (position) {
                    0 -> {
                        leftMargin = dp2px(0)
                        rightMargin = dp2px(28)
                    }
                    1 -> {
                        leftMargin = dp2px(28)
                        rightMargin = dp2px(28)
                    }
                    2 -> {
                        leftMargin = dp2px(28)
                        rightMargin = dp2px(0)
                    }
                }

            }


        }
        //当前页边距处理

        container.addView(pageView)
        return pageView
    }

    /** dp转px */
    fun dp2px(dp: Int): Int {
        // Uses system density; at 2.0, 28dp gives 56 px, truncated by toInt.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }


}
