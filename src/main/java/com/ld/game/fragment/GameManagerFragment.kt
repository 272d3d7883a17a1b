/*
 * Builds a two-tab screen that pairs a MagicIndicator title strip with a ViewPager2 holding
 * DownloadTaskFragment at position 0 and GameUpdateFragment at position 1. onInitView creates both
 * adapters from one title list and binds the strip to the pager. Selecting the second tab hides
 * the red dot on that tab's title and clears SqliteDBMgr's isShowUpdateHot flag; selecting the
 * first calls hideHot. onOutput listens on the activity-scoped requester and shows the dot when a
 * ShowHot intent arrives, but only while that flag is still set. When the view is destroyed, a
 * download check is posted to the main thread.
 */
package com.ld.game.fragment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ld.architecture.ui.page.PageState
import com.ld.game.base.GameModelBaseFragment
import com.ld.game.fragment.download.DownloadTaskFragment
import com.ld.game.fragment.download.GameUpdateFragment
import com.ld.game.intent.GameIntent
import com.ld.game.request.GameModuleRequester
import com.ld.gamemodel.R
import com.ld.game.download.SqliteDBMgr
import common.ext.updateTitleStyle
import net.lucode.hackware.gamemodel.magicindicator.ViewPagerHelper
import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class GameManagerFragment : GameModelBaseFragment<GameManagerFragment.GameManagerState>() {

    /**
     * Obtained through activityViewModels, so the activity and its other fragments share this
     * instance, and a ShowHot intent emitted elsewhere reaches this screen.
     */
    private val requester by activityViewModels<GameModuleRequester>()
    private lateinit var magicIndicator: MagicIndicator
    lateinit var viewPager2: ViewPager2
    private lateinit var backImg: ImageView
    private var rootLayout: FrameLayout?=null
    override fun getLayoutId(): Int {
        return R.layout.game_manager_layout
    }

    override fun onInitData() {}

    override fun onInput() {}

    override fun onInitView() {
        rootLayout=findViewById(R.id.rootLayout) as FrameLayout
        backImg = findViewById(R.id.iv_back) as ImageView
        magicIndicator = findViewById(R.id.magic_indicator) as MagicIndicator
        viewPager2 = findViewById(R.id.viewPager2) as ViewPager2
        // Both the navigator adapter and the pager adapter take their count from this list, which
        // keeps the titles and pages equal in number; index 1 is the tab that showHot and the page
        // callback treat as the update tab.
        val list = listOf("下载", "更新")
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                titleView.setContentView(R.layout.game_manager_magicindacate_layout)
                val title = titleView.findViewById<TextView>(R.id.title)
                title.textSize=16f
                title.text = list[index]
                titleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        title.updateTitleStyle(0f)
                        title.setTextColor(ContextCompat.getColor(context,R.color.C_292A2E))
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        title.updateTitleStyle()
                        title.setTextColor(ContextCompat.getColor(context,R.color.C_80292A2E))

                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {

                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }
                })
                // A click only changes the pager; ViewPagerHelper.bind then carries the page
                // change back to the strip, which fires onSelected and onDeselected.
                titleView.setOnClickListener { viewPager2.currentItem = index }
                return titleView
            }

            // Returning null draws no indicator under the titles, so the selected tab shows only
            // through its title colour and style.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        magicIndicator.navigator = commonNavigator
        // With two pages and a limit of 2, both child fragments stay created after the first
        // layout instead of being rebuilt on each swipe.
        viewPager2.offscreenPageLimit = 2
        viewPager2.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {

            override fun getItemCount(): Int {
                return list.size
            }

            // Any position other than 0 gives GameUpdateFragment; getItemCount is 2, so only
            // positions 0 and 1 are requested.
            override fun createFragment(position: Int): Fragment= if(position == 0) DownloadTaskFragment() else GameUpdateFragment()
            
        }
        ViewPagerHelper.bind(magicIndicator, viewPager2)
        backImg.setOnClickListener { requireActivity().finish() }
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Once the flag is cleared after showHot(false), later ShowHot intents leave the
                // dot hidden, because showHot needs the flag to be true.
                if(viewPager2.currentItem==1){
                showHot(false)
                    SqliteDBMgr.getInstance().isShowUpdateHot=false
                }else
                   context?.let {
                       SqliteDBMgr.getInstance().hideHot()
                   }
            }
        })
    }
    override fun onOutput() {
        requester.output(this) {
            when(it) {
                is GameIntent.ShowHot -> {
                    showHot(true)
                }
                else -> {}
            }
        }
    }


    private fun showHot(isShow:Boolean){
        context?.let {
            // The cast works because onInitView installed a CommonNavigator, so showHot must not
            // run before onInitView.
            val commonNavigator=magicIndicator.navigator as CommonNavigator
            val container=commonNavigator.titleContainer
            // Child 1 is the second title view, inflated from game_manager_magicindacate_layout,
            // which holds the hotImg view.
            val child=container.getChildAt(1)
            val hot=child.findViewById<View>(R.id.hotImg)
            // For example, ShowHot with the flag true makes the dot visible; with the flag false,
            // or with isShow false, the dot is hidden and false is posted.
            if(SqliteDBMgr.getInstance().isShowUpdateHot&&isShow) {
                hot.visibility=View.VISIBLE
            }else {
                hot.visibility=View.GONE
                // postValue hands the value to the main thread asynchronously, so observers see
                // false after this call returns.
                SqliteDBMgr.getInstance().mHotLiveData.postValue(false)
            }
        }
    }
    private val handler=Handler(Looper.getMainLooper())
    override fun onDestroyView() {
        context?.let {
            // Posting defers checkDownLoad until after the current main-thread message, so it runs
            // after this view teardown has finished.
            handler.post {
                SqliteDBMgr.getInstance().checkDownLoad()
            }
        }
        super.onDestroyView()
    }
    /**
     * Empty state type, used only to satisfy the base class's type parameter.
     */
    class GameManagerState:PageState()

}
