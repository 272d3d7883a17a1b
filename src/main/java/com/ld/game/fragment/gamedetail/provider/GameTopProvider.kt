package com.ld.game.fragment.gamedetail.provider

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gamemodel.jzvd.Jzvd

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ld.commonlib.utils.UIUtil
import com.ld.game.adapter.GameDetailBannerAdapter
import com.ld.game.base.rcy.BaseExposeClickItemProvider
import com.ld.game.entry.DisplayResource
import com.ld.game.entry.GameDetailBannerBean
import com.ld.game.fragment.gamedetail.ModelBean
import com.ld.game.widget.MySnapHelper
import com.ld.game.widget.draggrally.ImageViewerHelper
import com.ld.gamemodel.R

import common.ext.applyOutlineProvider

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.gamemodel.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * Binds a ModelBean row into a horizontal media banner, a tab strip with one tab for each resource
 * type present, and a gallery counter. All of this is driven by scroll listeners and click
 * handlers that share the mutable fields below, so each bind must refill the counts and tab tables
 * before the listeners read them.
 */
class GameTopProvider : BaseExposeClickItemProvider<MultiItemEntity>() {

    /**
     * True once the banner has been animated toward the tall height. becomeBig and becomeSmall
     * return early when the state already matches, so repeated onScrolled calls start at most one
     * animation per change.
     */
    private var isBig = false
    /**
     * Holds the list from the latest bind. The tab scroll listener reads this field rather than a
     * captured parameter, so it always checks positions against the newest data, and it does
     * nothing while this field is null.
     */
    private var currentDisplayResources: List<DisplayResource>? = null

    // type映射，只保留实机演示、宣传片、图集
    private val typeToTabName = mapOf(
        1 to "实机演示",
        2 to "宣传片",
        3 to "图集"
    )
    // 统计各类型数量
    private val typeCountMap = mutableMapOf<Int, Int>()
    /**
     * Both values assume that every type-3 item sits together after all items of smaller type. The
     * gallery position maths (position - galleryStartPos + 1) is only right under that order.
     */
    private var galleryStartPos = 0   // 图集在列表中的起始位置
    private var totalGalleryCount = 0 // 图集总数
    /**
     * This is reassigned on every convert, so it points at the counter view of the holder bound
     * most recently.
     */
    internal var indicatorTv: TextView? = null  // 图集指示器 TextView

    /**
     * Holds the tab types in display order. The list index of a type is its tab index, and
     * typeToExistTabIndex is the reverse lookup.
     */
    internal val existTabTypes = mutableListOf<Int>()
    internal val typeToExistTabIndex = mutableMapOf<Int, Int>()
    /**
     * isTabClicking blocks the tab scroll listener while a tab click is jumping the banner.
     * currentVisibleGalleryIndex is 1-based, within the gallery only. isFirstEnterGalleryTab makes
     * the first scroll on the gallery tab force a counter refresh.
     */
    internal var currentTabIndex = 0
    internal var isTabClicking = false
    internal var currentVisibleGalleryIndex = 1
    internal var isFirstEnterGalleryTab = true
    private var lastGalleryPosition = -1

    override val itemViewType: Int get() {
        return 1014
    }

    override val layoutId: Int get() {
        return R.layout.game_top
    }

    /**
     * The snap helper is attached once per holder, when the holder is created, so rebinding the
     * same holder reuses it.
     */
    override fun onViewHolderCreated(helper: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(helper, viewType)
        val bannerView = helper.getView<RecyclerView>(R.id.banner_view)
        MySnapHelper().attachToRecyclerView(bannerView)
    }


    /**
     * Rows that are not a ModelBean are ignored. When displayResources is null, the earlier
     * adapter, listeners and counter stay as they were.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {


        if (item !is ModelBean) return
        val bannerView = helper.getView<RecyclerView>(R.id.banner_view)
        val magicIndicator = helper.getView<MagicIndicator>(R.id.magic_indicator)
        indicatorTv = helper.getView(R.id.indicatorTv)



        currentDisplayResources = item.displayResources
        val displayResources = item.displayResources
        // Order matters: initGalleryInfo and initExistTabInfo both read typeCountMap, so
        // calculateTypeCount must run first.
        if (displayResources != null) {
            // 统计各类型数量
            calculateTypeCount(displayResources)
            // 初始化图集信息
            initGalleryInfo(displayResources)
            // 初始化存在的Tab信息
            initExistTabInfo(displayResources)
            
            // 重置变量
            currentVisibleGalleryIndex = 1
            // The state is reset before addTopView and setIndicator, because setIndicator may at
            // once show the counter for a first tab that is the gallery.
            currentTabIndex = 0
            lastGalleryPosition = -1
            isFirstEnterGalleryTab = true
            // The counter is hidden by default. setIndicator makes it visible again only when the
            // first tab is the gallery.
            indicatorTv?.visibility = View.GONE
            
            addTopView(bannerView, displayResources)

            // 设置指示器（传入bannerView）
            setIndicator(magicIndicator, bannerView, displayResources)

        }
    }

    // 计算各类型数量
    private fun calculateTypeCount(displayResources: List<DisplayResource>) {
        // The map is cleared so that counts from an earlier bind do not add up. For example, types
        // [1, 1, 3] give {1=2, 3=1}.
        typeCountMap.clear()
        for (resource in displayResources) {
            val type = resource.type
            typeCountMap[type] = (typeCountMap[type] ?: 0) + 1
        }
    }

    // 初始化图集信息
    private fun initGalleryInfo(displayResources: List<DisplayResource>) {
        // Counts every item of type below 3. For example, {1=2, 2=1, 3=4} gives a start position
        // of 3 and a total of 4.
        galleryStartPos = typeCountMap.filterKeys { it < 3 }.values.sum()
        totalGalleryCount = typeCountMap.getOrDefault(3, 0)
    }

    private fun initExistTabInfo(displayResources: List<DisplayResource>) {
        existTabTypes.clear()
        typeToExistTabIndex.clear()
        // Tabs follow this fixed order whatever the list order. Types outside 1 to 3 are counted
        // but get no tab, so typeToExistTabIndex has no entry for them.
        val orderedTypes = listOf(1, 2, 3) // 1=实机演示, 2=宣传片, 3=图集
        for (type in orderedTypes) {
            if (typeCountMap.containsKey(type)) {
                existTabTypes.add(type)
                // For example, if only types 1 and 3 exist, type 1 maps to tab 0 and type 3 maps
                // to tab 1.
                typeToExistTabIndex[type] = existTabTypes.size - 1
            }
        }
    }

    private fun addTopView(bannerView: RecyclerView, displayResources: List<DisplayResource>) {
        // A new adapter and layout manager are set on every bind, so the banner always shows the
        // current list from position 0.
        val bannerAdapter = GameDetailBannerAdapter().apply {
            bannerView.adapter = this
            bannerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        // Clips the banner to a rounded rectangle with an 8dp corner radius.
        bannerView.applyOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline?) {
                outline?.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    UIUtil.dip2px(context, 8).toFloat()
                )
            }
        })
        (bannerView.getTag(R.id.banner_view) as? RecyclerView.OnScrollListener)?.let {
            bannerView.removeOnScrollListener(it)
        }
        val bannerScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The height of the banner follows the isExpanded flag of the first visible item.
                // Gallery counting happens only while the gallery tab is the current tab.
                val itemPos = (recyclerView.layoutManager as LinearLayoutManager?)
                    ?.findFirstVisibleItemPosition() ?: -1
                if (itemPos == -1) return
                val item = bannerAdapter.getItem(itemPos)
                if (!item.isExpanded) {
                    // 收缩
                    becomeSmall(recyclerView)
                } else {
                    // 放大
                    becomeBig(recyclerView)
                }
                
                // 图集滚动监听，仅图集tab时生效
                if (existTabTypes.contains(3)) {
                    val galleryTabIndex = typeToExistTabIndex[3]
                    if (galleryTabIndex != null && currentTabIndex == galleryTabIndex) {
                        // The first scroll after entering the gallery tab also forces a text
                        // refresh. Later scrolls refresh the text only when the index changes.
                        if (isFirstEnterGalleryTab) {
                            isFirstEnterGalleryTab = false
                            updateGalleryIndexOnScroll(recyclerView, displayResources)
                            // 滑动后指示器内容和显示状态都同步
                            updateGalleryIndicatorText()
                        } else {
                            updateGalleryIndexOnScroll(recyclerView, displayResources)
                        }
                    }
                }
            }
        }
        // The listener is stored as a tag under the banner_view id, so the next bind can remove it
        // before adding its replacement. Without this, each rebind would stack another listener.
        bannerView.setTag(R.id.banner_view, bannerScrollListener)
        bannerView.addOnScrollListener(bannerScrollListener)

        bannerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {}
            // When a detached child holds a video player whose data source contains the URL of the
            // player that is currently playing, all videos are released. This is skipped when that
            // player's screen value is 1.
            override fun onChildViewDetachedFromWindow(view: View) {
                val jzVideo = view.findViewById<Jzvd>(R.id.video_view)
                if (jzVideo != null) {
                    if (Jzvd.CURRENT_JZVD != null && jzVideo.jzDataSource != null
                        && jzVideo.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.currentUrl) && Jzvd.CURRENT_JZVD.screen != 1
                    ) {
                        Jzvd.releaseAllVideos()
                    }
                }
            }
        })

        // Opens the image viewer over all banner images, starting at the clicked position. For a
        // gallery item the counter also jumps to it. For example, with start 3, position 5 becomes
        // 3.
        bannerAdapter.setOnItemClickListener { _, _, position ->
            ImageViewerHelper.showImages(context,
                ArrayList(bannerAdapter.data.map { it.image }), position
            )
            if (displayResources[position].type == 3) {
                currentVisibleGalleryIndex = position - galleryStartPos + 1
                updateGalleryIndicatorText()
            }
        }

        // 设置数据
        bannerAdapter.setList(convertToBannerBeanListSimple(displayResources))
    }

    // 图集滑动时更新当前显示的图集序号
    internal fun updateGalleryIndexOnScroll(recyclerView: RecyclerView, displayResources: List<DisplayResource>) {
        // Works in three steps. First it checks the first fully visible item. If that item is not
        // in the gallery, it checks the first partly visible item if more than half of it shows.
        // Otherwise it falls back to the first-entry reset. The partial and fallback paths also
        // check whether the last gallery item is visible.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // 1. 优先尝试更新完全可见项
        val firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (firstCompletelyVisiblePosition != RecyclerView.NO_POSITION) {
            val firstCompletelyVisibleResource = displayResources.getOrNull(firstCompletelyVisiblePosition)
            if (firstCompletelyVisibleResource != null && firstCompletelyVisibleResource.type == 3) {
                // For example, with galleryStartPos 3, a fully visible position 4 gives gallery
                // index 2.
                val galleryIndex = firstCompletelyVisiblePosition - galleryStartPos + 1
                if (galleryIndex != currentVisibleGalleryIndex) {
                    currentVisibleGalleryIndex = galleryIndex
                    updateGalleryIndicatorText()
                }
                // Returns here, so the last-item check is skipped when a fully visible gallery
                // item was found.
                return // 找到并处理后立即返回，避免不必要的计算
            }
        }

        // 2. 如果没有完全可见的图集项，再检查列表头部的部分可见性
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        if (firstVisiblePosition != RecyclerView.NO_POSITION) {
            val firstVisibleResource = displayResources.getOrNull(firstVisiblePosition)
            if (firstVisibleResource != null && firstVisibleResource.type == 3) {
                val itemView = layoutManager.findViewByPosition(firstVisiblePosition)
                if (itemView != null) {
                    // Clips the item to the bounds of the RecyclerView before measuring. For
                    // example, with a width of 1000, left -300 and right 700, the visible part is
                    // 700, a ratio of 0.7, which passes the 0.5 test.
                    val itemWidth = itemView.right.coerceAtMost(recyclerView.width) - itemView.left.coerceAtLeast(0)
                    // This compares the part of the item that is on screen with the RecyclerView
                    // width.
                    if (itemWidth.toFloat() / recyclerView.width > 0.5f) {
                        val galleryIndex = firstVisiblePosition - galleryStartPos + 1
                        if (galleryIndex != currentVisibleGalleryIndex) {
                            currentVisibleGalleryIndex = galleryIndex
                            updateGalleryIndicatorText()
                        }
                    } else if (isFirstEnterGalleryTab) {
                        // 首次进入图集时重置为第一张
                        currentVisibleGalleryIndex = 1
                        updateGalleryIndicatorText()
                    }
                }
                // 即使部分可见，也需检查是否是最后一张
                checkLastGalleryItemVisibility(recyclerView, layoutManager)
                return
            }
        }

        // 首次进入图集时重置为第一张
        if (isFirstEnterGalleryTab) {
            // Reached when the first visible item is not in the gallery. The index is reset only
            // on the first entry.
            currentVisibleGalleryIndex = 1
            updateGalleryIndicatorText()
        }
        
        // 总是检查最后一张图的可见性，以防上面逻辑未覆盖
        checkLastGalleryItemVisibility(recyclerView, layoutManager)
    }

    // 检查最后一个图集项是否可见
    private fun checkLastGalleryItemVisibility(recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
        // Without gallery items there is no last gallery position to check.
        if (totalGalleryCount == 0) return
        // For example, a start of 3 and a count of 4 give position 6.
        val lastGalleryItemPosition = galleryStartPos + totalGalleryCount - 1
        // Returns when that position has no laid-out view, for example when it is off screen.
        val lastItemView = layoutManager.findViewByPosition(lastGalleryItemPosition) ?: return

        val recyclerViewWidth = recyclerView.width
        val itemLeft = lastItemView.left
        val itemRight = lastItemView.right
        val visibleLeft = itemLeft.coerceAtLeast(0)
        val visibleRight = itemRight.coerceAtMost(recyclerViewWidth)
        val visibleWidth = visibleRight - visibleLeft

        // The threshold is 80 percent of the item's own width, not of the RecyclerView. An item
        // 800 wide needs 640 visible, and then the counter jumps to the total.
        if (visibleWidth >= lastItemView.width * 0.8f) { // 80%可见
            if (currentVisibleGalleryIndex != totalGalleryCount) {
                currentVisibleGalleryIndex = totalGalleryCount
                updateGalleryIndicatorText()
            }
        }
    }

    private fun convertToBannerBeanListSimple(displayResources: List<DisplayResource>): List<GameDetailBannerBean> {
        return displayResources.map { 
            // Only type-2 resources are marked isPlay. Types 1 and 3 keep the default.
            GameDetailBannerBean(it.imgUrl, it.videoUrl).apply { isPlay = it.type == 2 }
        }
    }

    /**
     * Animates the height property of the view wrapper to 200dp over 200ms. The flag clears as
     * soon as the animation starts, not when it ends.
     */
    internal fun becomeSmall(view: View) {
        if (!isBig) {
            return
        }
        val animator = ObjectAnimator
            .ofInt(MySnapHelper.ViewWrapper(view), "height", UIUtil.dip2px(context, 200))
            .setDuration(200)
        animator.start()
        isBig = false
    }

    /**
     * Animates to 361dp. If the animation is cancelled, the flag is reset and the method starts
     * again, so the banner still ends up at the tall height.
     */
    internal fun becomeBig(view: View) {
        if (isBig) {
            return
        }
        val animator = ObjectAnimator
            .ofInt(MySnapHelper.ViewWrapper(view), "height", UIUtil.dip2px(context, 361))
            .setDuration(200)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationCancel(animator: Animator) {
                isBig = false
                becomeBig(view)
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
        // The flag is set just after start, so the onScrolled calls that arrive during the
        // animation return early.
        isBig = true
    }

    private fun setIndicator(magicIndicator: MagicIndicator, bannerView: RecyclerView, displayResources: List<DisplayResource>) {
        magicIndicator.setBackgroundResource(com.ld.gamemodel.R.drawable.round_indicator_black_bg)
        val commonNavigator = CommonNavigator(context)
        val indicatorPadding = net.lucode.hackware.gamemodel.magicindicator.buildins.UIUtil.dip2px(context, 12.0)

        // Each tab carries its type, its label and the first list position of that type. Every
        // type in existTabTypes has a count, so indexOfFirst finds a real position.
        val existTabData = existTabTypes.map { type ->
            val tabName = typeToTabName[type] ?: ""
            val position = displayResources.indexOfFirst { it.type == type }
            Triple(type, tabName, position)
        }

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = existTabData.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val (type, tabName, position) = existTabData[index]
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.setPadding(indicatorPadding, 0, indicatorPadding, 0)
                clipPagerTitleView.text = tabName
                clipPagerTitleView.textSize = UIUtil.dip2px(context, 10).toFloat()
                clipPagerTitleView.textColor = Color.parseColor("#CCFFFFFF")
                clipPagerTitleView.setClipColor(Color.parseColor("#292a2e"))
                // The click selects the tab in the indicator, then jumps the banner to the first
                // item of that type. isTabClicking stays true until the posted block runs, so the
                // tab scroll listener ignores the scroll events this jump causes.
                clipPagerTitleView.setOnClickListener {
                    isTabClicking = true
                    currentTabIndex = index
                    magicIndicator.onPageSelected(currentTabIndex)
                    magicIndicator.onPageScrolled(currentTabIndex, 0f, 0)

                    bannerView.scrollToPosition(position)
                    bannerView.post {
                        (bannerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                        isTabClicking = false
                        if (type == 3) {
                            isFirstEnterGalleryTab = false
                            currentVisibleGalleryIndex = 1
                            updateGalleryIndicatorText()
                        }
                    }

                    // The counter is shown at 1 right away. The posted block sets it again once
                    // the scroll has settled.
                    if (type == 3) {
                        currentVisibleGalleryIndex = 1
                        indicatorTv?.visibility = View.VISIBLE
                        updateGalleryIndicatorText()
                    } else {
                        indicatorTv?.visibility = View.GONE
                    }
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                val h = UIUtil.dip2px(context, 22)
                val uH = UIUtil.dip2px(context, 2).toFloat()
                // The line height is 22dp minus 2 times 2dp, which gives 18dp. The radius is half
                // of that, 9dp, and the 2dp offsets keep the pill inside the 22dp strip.
                linePagerIndicator.lineHeight = (h - 2 * uH)
                linePagerIndicator.roundRadius = linePagerIndicator.lineHeight / 2
                linePagerIndicator.yOffset = uH
                linePagerIndicator.xOffset = uH
                linePagerIndicator.setColors(Color.WHITE)
                return linePagerIndicator
            }
        }

        magicIndicator.navigator = commonNavigator

        // 默认选中第一个tab，并且滚动到对应位置
        if (existTabData.isNotEmpty()) {
            currentTabIndex = 0
            magicIndicator.onPageSelected(0)
            magicIndicator.onPageScrolled(currentTabIndex, 0f, 0)
            bannerView.scrollToPosition(existTabData[0].third)
            if (existTabData[0].first == 3) {
                indicatorTv?.visibility = View.VISIBLE
                updateGalleryIndicatorText()
            }
        }

        // 监听RecyclerView滚动，自动切换Tab
        (bannerView.getTag(R.id.magic_indicator) as? RecyclerView.OnScrollListener)?.let {
            bannerView.removeOnScrollListener(it)
        }
        // This listener is stored under the magic_indicator tag, so each bind replaces it instead
        // of adding another one. It moves the selected tab to the type of the first visible item.
        val tabScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isTabClicking) return // 手动点击时不自动切换

                val layoutManager = recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val currentList = currentDisplayResources
                if (currentList == null) return
                val firstResource = currentList.getOrNull(firstVisible) ?: return
                val type = firstResource.type
                // Types without a tab leave the selection unchanged.
                val tabIndex = typeToExistTabIndex[type] ?: return // 不存在的type直接return

                if (tabIndex != currentTabIndex) {
                    currentTabIndex = tabIndex
                    magicIndicator.onPageSelected(currentTabIndex)
                    magicIndicator.onPageScrolled(currentTabIndex, 0f, 0)
                    if(existTabTypes.getOrNull(currentTabIndex) == 3) {
                        indicatorTv?.visibility = View.VISIBLE
                        if (isFirstEnterGalleryTab) {
                            // On the first entry into the gallery tab, the counter is computed
                            // from the current scroll position instead of keeping a stale value.
                            updateGalleryIndexOnScroll(recyclerView, currentDisplayResources!!)
                        }
                    } else {
                        indicatorTv?.visibility = View.GONE
                    }
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops on the gallery tab, the last item is checked again, because
                // the 80 percent test in onScrolled may not have matched during the fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止时，如果当前是图集页，则检查最后一张图的可见性
                    if (existTabTypes.contains(3)) {
                        val galleryTabIndex = typeToExistTabIndex[3]
                        if (galleryTabIndex != null && currentTabIndex == galleryTabIndex) {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            checkLastGalleryItemVisibility(recyclerView, layoutManager)
                            
                            // 如果指示器未显示，也尝试更新一下
                            if (indicatorTv?.visibility != View.VISIBLE) {
                                updateGalleryIndicatorText()
                            }
                        }
                    }
                }
            }
        }
        bannerView.setTag(R.id.magic_indicator, tabScrollListener)
        bannerView.addOnScrollListener(tabScrollListener)
    }

    /**
     * Hides the counter when there are no gallery items. Otherwise it shows the index clamped to
     * the range 1 to total. For example, with a total of 4, an index of 0 shows 1/4 and an index
     * of 6 shows 4/4.
     */
    internal fun updateGalleryIndicatorText() {
        indicatorTv?.let { tv ->
            if (totalGalleryCount == 0) {
                tv.visibility = View.GONE
                return
            }
            val currentSafe = currentVisibleGalleryIndex.coerceIn(1, totalGalleryCount)
            tv.text = "$currentSafe/$totalGalleryCount"
            tv.visibility = View.VISIBLE
        }
    }

}
