/*
 * Shows a horizontal strip of category titles above a ViewPager2, where each page is a fragment
 * built from a title-and-creator pair held in a ViewModel list. onInitView first sets the strip's
 * top margin to the status bar height. It then fills the list with three default tabs when the
 * list is empty, and wires the title navigator and the pager adapter to that same list. Finally it
 * adds any tabs that addFragment queued before the fragment was attached. Page changes and swipe
 * enabling requested from outside are posted to LiveData and applied by observers tied to the view
 * lifecycle.
 */
package com.ld.game.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ld.commonlib.base.LdBaseFragment
import com.ld.commonlib.utils.GameDisplayUtils
import com.ld.commonlib.utils.UIUtil
import com.ld.game.download.DownloadMgr
import com.ld.game.interfacewrap.IGameModelInterface
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R
import com.ld.gamemodel.databinding.FragmentGameCategoryBinding
import net.lucode.hackware.gamemodel.magicindicator.ViewPagerHelper
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.TextSizePagerTitleView

class GameCategoryFragment : LdBaseFragment<FragmentGameCategoryBinding>() {
    /**
     * Keeping the tabs in a ViewModel lets them survive recreation of the fragment, such as on
     * rotation.
     */
    private val viewModel: GameCategoryViewModel by viewModels()
    private val gameModelInterface: IGameModelInterface = ApplicationUtils.getGameModelInterface()
    /**
     * Holds tabs added while the fragment is not attached; onInitView empties it once the pager
     * and navigator exist.
     */
    private val pendingTabs = mutableListOf<CategoryTab>()
    override fun onInitView(savedInstanceState: Bundle?) {
        setMarginTop()
        initDefaultTabsIfNeed()
        initView()
        
        // Runs after initView because addTabInternal notifies the adapter and navigator that
        // initView creates; queued tabs end up after the defaults.
        if (pendingTabs.isNotEmpty()) {
            pendingTabs.forEach { addTabInternal(it) }
            pendingTabs.clear()
        }
    }
    
    /**
     * 检查安装状态
     *  */
    override fun onResume() {
        super.onResume()
        DownloadMgr.getInstance().dispatchInstalledCompletedApkReceiver()
    }
    private fun initDefaultTabsIfNeed() {
        // A non-empty list means the ViewModel outlived an earlier view, so the defaults are not
        // added twice.
        if (viewModel.tabs.isNotEmpty()) return
        viewModel.tabs.addAll(
            listOf(
                CategoryTab("星辰游戏") { GameCategoryItemFragment.newInstance(40086) },
                CategoryTab("传奇游戏") { GameCategoryItemFragment.newInstance(40058) },
                CategoryTab("热门推荐") { GameCategoryItemFragment.newInstance(50166) }
            )
        )
    }
    private fun initView() {
        val isLdC = gameModelInterface.isLdC()
        if (isLdC) {
            val paddingHorizontal = UIUtil.dip2px(context, 8)
            mViewBind.magicIndicator.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        }
        val commonNavigator = CommonNavigator(requireContext())
        // In adjust mode the titles share the strip width evenly instead of scrolling, which is
        // why their padding is zeroed below.
        commonNavigator.isAdjustMode = isLdC
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = viewModel.tabs.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Uses the app-wide scaled density when it is positive, else the system one; at
                // density 3 a title is 54px when selected and 48px otherwise.
                val density =
                    GameDisplayUtils.scaleDensity.takeIf { it > 0f } ?: requireContext().resources.displayMetrics.scaledDensity
                val selectedPx = 18f * density
                val unSelectedPx = 16f * density
                return object : TextSizePagerTitleView(requireContext()) {
                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedPx)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedPx)
                    }
                }.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedPx)
                    setSelectedBold(true)
                    setNormalBold(false)
                    setNormalColor(ContextCompat.getColor(requireContext(), R.color.C_80292A2E))
                    setSelectedColor(ContextCompat.getColor(requireContext(), R.color.C_292A2E))
                    if (isLdC) {
                        setPadding(0, 0, 0, 0)
                    } else {
                        // Each title gets 16dp on the left and only the last one also gets 16dp on
                        // the right, so with three tabs index 2 is padded on both sides and the
                        // strip ends with the same gap it starts with.
                        setPadding(
                            UIUtil.dip2px(context, 16),
                            0,
                            if (index == viewModel.tabs.size - 1) UIUtil.dip2px(context, 16) else 0,
                            0
                        )
                    }
                    text = viewModel.tabs[index].title
                    setOnClickListener { mViewBind.viewPager.setCurrentItem(index, true) }
                }
            }
            // Returning null draws no indicator line, so selection shows only through text size,
            // weight and color.
            override fun getIndicator(context: Context?): IPagerIndicator? = null
        }
        mViewBind.magicIndicator.navigator = commonNavigator
        mViewBind.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = viewModel.tabs.size
            // Each call runs the creator again, so the pager gets a new fragment whenever it
            // creates a page.
            override fun createFragment(position: Int) = viewModel.tabs[position].creator()
        }
        // Keeps the strip's selected title in step with the pager's scrolling and page changes.
        ViewPagerHelper.bind(mViewBind.magicIndicator, mViewBind.viewPager)
        // 设置viewpager的预加载
        (mViewBind.viewPager.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(viewModel.tabs.size)
        
        // Observing with the view's lifecycle owner means requests posted through setCurrentItem before
        // the view is ready are applied once it is started.
        positionLiveData.observe(viewLifecycleOwner) { (position, smoothScroll) ->
            mViewBind.viewPager.setCurrentItem(position, smoothScroll)
        }
        
        // As with the position, only the last value posted before the view starts is applied,
        // because LiveData keeps a single pending value.
        userInputEnabledLiveData.observe(viewLifecycleOwner) {
            mViewBind.viewPager.isUserInputEnabled = it
        }
    }
    
    /**
     * Before attachment the tab is queued; afterwards it is appended at once at the end of the
     * strip.
     */
    fun addFragment(title: String, creator: () -> Fragment) {
        val tab = CategoryTab(title, creator)
        if (!isAdded) {
            pendingTabs.add(tab)
        } else {
            addTabInternal(tab)
        }
    }

    // 实际添加 tab 的逻辑
    private fun addTabInternal(tab: CategoryTab) {
        viewModel.tabs.add(tab)
        // The new tab is always last, so with three tabs it is inserted at index 3.
        mViewBind.viewPager.adapter?.notifyItemInserted(viewModel.tabs.size - 1)
        mViewBind.magicIndicator.navigator?.notifyDataSetChanged()
    }
    
    private fun setMarginTop() {
        val statusHeight = UIUtil.getStatusBarHeight(activity)
        val childrenParams = mViewBind.magicIndicator.layoutParams as ViewGroup.MarginLayoutParams
        childrenParams.topMargin = statusHeight
        mViewBind.magicIndicator.layoutParams = childrenParams
    }
    
    /**
     * Storing a creator instead of a fragment instance lets the pager build pages on demand.
     */
    data class CategoryTab(val title: String, val creator: () -> Fragment)

    private var positionLiveData = MutableLiveData<Position>()
    private val userInputEnabledLiveData = MutableLiveData<Boolean>()
    data class Position(val position: Int = 0, val smoothScroll: Boolean = false)
    
    fun setCurrentItem(position: Int, smoothScroll: Boolean = false) {
        /**
         * postValue allows calls from any thread; several calls made before the main thread runs
         * collapse into the last one.
         */
        positionLiveData.postValue(Position(position, smoothScroll))
    }

    fun setUserInputEnabled(enabled: Boolean) {
        userInputEnabledLiveData.postValue(enabled)
    }
    
    class GameCategoryViewModel : ViewModel() {
        val tabs = mutableListOf<CategoryTab>()
    }
}
