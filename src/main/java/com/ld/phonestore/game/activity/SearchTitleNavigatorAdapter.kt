/*
 * Supplies the titles for the top tab bar of the search result pager. The number of tabs is the
 * tab value passed in. Tabs 1 and 2 use the same position rules as SearchFragmentAdapter, and tab
 * 0 follows its own rule. Tapping a title moves activity.searchViewPager2 to that position.
 */
package com.ld.phonestore.game.activity

import android.content.Context
import android.graphics.Color
import android.view.Gravity


import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 顶部标题栏
 */
class SearchTitleNavigatorAdapter(private val tab: Int,private val list:List<String> ,private val haveMiniGame: Boolean,private val activity: SearchActivity):CommonNavigatorAdapter(){
    /**
     * This must equal the item count of the pager it drives, or titles and pages fall out of step.
     */
    override fun getCount(): Int {
        return tab
    }

    override fun getTitleView(context: Context, i: Int): IPagerTitleView {
        val simplePagerTitleView  =SimplePagerTitleView(context)
        simplePagerTitleView.setTextSize(18f)
        // 700 and 400 are the weights of the selected and the normal title.
        simplePagerTitleView.setSelectedWeight(700)
        simplePagerTitleView.setNormalWeight(400)//字体粗细
        //字体颜色
        simplePagerTitleView.setNormalColor(Color.parseColor("#80292a2e"))
        //选中的颜色
        simplePagerTitleView.setSelectedColor(Color.parseColor("#292a2e"))
        // list is read only for its size. For example, with haveMiniGame true and three entries,
        // the tabs read 综合, 小游戏, PC游戏. With one entry, tab 0 reads 小游戏.
        simplePagerTitleView.text = when(i){
            0 ->{
                // A single result list of mini games gets the "小游戏" title on tab 0 instead of
                // "综合"; this must agree with what SearchFragmentAdapter places on page 0.
                if (list.size == 1 && haveMiniGame)
                    "小游戏"
                else
                    "综合"
            }
            // With no mini games, position 1 reads PC游戏, matching the PC page the fragment adapter
            // builds there.
            1 ->{
                if (haveMiniGame)
                    "小游戏"
                else
                    "PC游戏"

            }
            else ->{
                "PC游戏"
            }
        }
        simplePagerTitleView.gravity = Gravity.START

        // Assumes searchViewPager2 has a page at position i.
        simplePagerTitleView.setOnClickListener{
            activity.searchViewPager2.currentItem = i
        }
        return simplePagerTitleView
    }

    /**
     * No indicator is drawn; only the weight and color changes mark the selected title.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

}
