/*
 * Blends the home header's tabs, title, icons and search box between a white look and a dark look
 * as a cover scrolls. init must run first, because every view is lateinit. onPercent sends upward
 * scrolls to the dark blend and downward scrolls to the white blend. Each scroll-driven blend
 * records its colors and whether the cover was entered, and the restore methods later reapply
 * those colors and call b_2.e or b_2.f on the last activity in LdGameManager's activityList.
 */
package com.ld.base.widget

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.jaeger.library.b_2
import com.ld.base.LdGameManager

class RecommCoverHelper {

    /**
     * True once the last recorded blend was the upward one at least halfway; the restore methods
     * use it to pick the status bar mode.
     */
    private var isCoverEnter = false
    /**
     * The white set is the scrolled-down look, and the grays and blue are the scrolled-up look.
     * Alpha 204 is 80% white and alpha 19 is about 7% white.
     */
    private val blue6ADBFF = Color.argb(255, 0, 194, 255)
    private val gray333333 = Color.argb(255, 51, 51, 51)
    private val gray999999 = Color.argb(255, 153, 153, 153)
    private val grayF7F7F7 = Color.argb(255, 247, 247, 247)
    private val whiteColor = Color.argb(255, 255, 255, 255)
    private val whiteColor80 = Color.argb(204, 255, 255, 255)
    private val whiteColor10 = Color.argb(19, 255, 255, 255)
    /**
     * These start at the white endpoints, so a restore that runs before any blend reapplies the
     * white look.
     */
    private var mixColorText1 = whiteColor
    private var mixColorText2 = whiteColor80
    private var mixColorText3 = whiteColor
    private var mixColorText4 = whiteColor10

    private lateinit var mTabLayout: TabLayout
    private lateinit var mSelectedTabTitleView: TextView
    private lateinit var mIvAllDownload: ImageView
    private lateinit var mScan: ImageView
    private lateinit var mIcSearch: ImageView
    private lateinit var mBgSearch: View
    private lateinit var mTopSearchTv: TextView

    fun init(
        tabLayout: TabLayout,
        selectedTabTitleView: TextView,
        vAllDownload: ImageView,
        scan: ImageView,
        icSearch: ImageView,
        bgSearch: View,
        top_search_tv: TextView
    ) {
        mTabLayout = tabLayout
        mSelectedTabTitleView = selectedTabTitleView
        mIvAllDownload = vAllDownload
        mScan = scan
        mIcSearch = icSearch
        mBgSearch = bgSearch
        mTopSearchTv = top_search_tv
    }

    /**
     * 滚动百分比
     * isUp是否为上滚,percent百分比
     */
    fun onPercent(isUp: Boolean, percent: Float) {
        // Up blends toward the dark palette and down blends back toward white, both by the same
        // percent.
        if (isUp) {
            onBlackCoverHandleSmooth(percent)
        } else {
            onWhiteCoverHandleSmooth(percent)
        }
    }

    /**
     * 平滑过渡黑色标题(向上)
     *
     * @param percent 过渡百分比
     * @param isSwitch 点击直接切换
     */
    fun onBlackCoverHandleSmooth(percent: Float, isSwitch: Boolean = false) {
        // At percent 0.5, each channel of white (255) blended with 51 gives 255 + (51 - 255) * 0.5
        // = 153, so the title becomes 0x999999.
        val currentMixColorText1 = ColorUtils.blendARGB(whiteColor, gray333333, percent)
        val currentMixColorText2 = ColorUtils.blendARGB(whiteColor80, gray999999, percent)
        val currentMixColorText3 = ColorUtils.blendARGB(whiteColor, blue6ADBFF, percent)
        val currentMixColorText4 = ColorUtils.blendARGB(whiteColor10, grayF7F7F7, percent)
        mTabLayout.setSelectedTabIndicatorColor((currentMixColorText3))
        // Unselected tabs take the lighter secondary color, and the selected tab takes the primary
        // one.
        mTabLayout.setTabTextColors(currentMixColorText2, currentMixColorText1)
        // Only the upward path clears the tab background to transparent.
        mTabLayout.setBackgroundColor(Color.parseColor("#00000000"))
        mSelectedTabTitleView.setTextColor(currentMixColorText1)
        mIvAllDownload.drawable.setTint(currentMixColorText1)
        mScan.drawable.setTint(currentMixColorText1)
        mTopSearchTv.setTextColor(currentMixColorText2)
        mIcSearch.drawable.setTint(currentMixColorText2)
        mBgSearch.background.setTint(currentMixColorText4)

        mBgSearch.elevation = 0f

        // Past halfway the status bar switches through b_2.e on the topmost activity. This relies
        // on activityList holding at least one activity.
        if (percent >= 0.5) {
            // 改变状态栏的为深色
            b_2.e(LdGameManager.getInstance().activityList[LdGameManager.getInstance().activityList.size - 1])
        }
        // A click-driven switch paints the colors without recording them, so a later restore goes
        // back to the last scroll-driven state.
        if (!isSwitch) {
            // 记录背景切换节点,切换到粘性tab心情转换
            isCoverEnter = percent >= 0.5
            // 记录当前要到达的颜色
            mixColorText1 = currentMixColorText1
            mixColorText2 = currentMixColorText2
            mixColorText3 = currentMixColorText3
            mixColorText4 = currentMixColorText4
        }
    }

    /**
     * 根据当前状态恢复状态栏模式模式
     */
    fun onRestoreCurrentStatusBarMode() {
        if (isCoverEnter) {
            // 深色覆盖模式
            b_2.e(LdGameManager.getInstance().activityList[LdGameManager.getInstance().activityList.size - 1])
        } else {
            b_2.f(LdGameManager.getInstance().activityList[LdGameManager.getInstance().activityList.size - 1])
        }
    }

    /**
     * 保持当前背景样式 设置状态栏模式为当前标题的透明色
     */
    fun onRestoreStatusBarMode() {
        // 深色覆盖模式
        b_2.e(LdGameManager.getInstance().activityList[LdGameManager.getInstance().activityList.size - 1])
    }

    /**
     * 平滑过渡白色标题(向下)
     *
     * @param percent 过渡百分比
     * @param isSwitch 点击直接切换
     */
    private fun onWhiteCoverHandleSmooth(percent: Float, isSwitch: Boolean = false) {
        // The endpoints are swapped from the upward blend: percent 0 gives the dark look and
        // percent 1 gives the white look.
        val currentMixColorText1 = ColorUtils.blendARGB(gray333333, whiteColor, percent)
        val currentMixColorText2 = ColorUtils.blendARGB(gray999999, whiteColor80, percent)
        val currentMixColorText3 = ColorUtils.blendARGB(blue6ADBFF, whiteColor, percent)
        val currentMixColorText4 = ColorUtils.blendARGB(grayF7F7F7, whiteColor10, percent)
        mTabLayout.setSelectedTabIndicatorColor((currentMixColorText3))
        mTabLayout.setTabTextColors(currentMixColorText2, currentMixColorText1)
        mSelectedTabTitleView.setTextColor(currentMixColorText1)

        mIvAllDownload.drawable.setTint(currentMixColorText1)
        mScan.drawable.setTint(currentMixColorText1)
        mIcSearch.drawable.setTint(currentMixColorText2)
        mTopSearchTv.setTextColor(currentMixColorText2)
        mBgSearch.background.setTint(currentMixColorText4)

        mBgSearch.elevation = 0f

        // Past halfway the status bar switches through b_2.f, the counterpart of the upward path.
        if (percent >= 0.5) {
            // 改变状态栏的为浅色
            b_2.f(LdGameManager.getInstance().activityList[LdGameManager.getInstance().activityList.size - 1])
        }
        if (!isSwitch) {
            // 记录背景切换节点,切换到上标题心情转换
            isCoverEnter = false
            // 记录当前要到达的颜色
            mixColorText1 = currentMixColorText1
            mixColorText2 = currentMixColorText2
            mixColorText3 = currentMixColorText3
            mixColorText4 = currentMixColorText4
        }
    }

    /**
     * 根据状态重置背景
     */
    fun onRestoreCoverHandle() {

        // Both branches reapply the same recorded colors and differ only in the status bar call.
        // Unlike the blends, neither branch touches the tab background.
        if (isCoverEnter) {
            mTabLayout.setTabTextColors(mixColorText2, mixColorText1)
            mSelectedTabTitleView.setTextColor(mixColorText1)
            mIvAllDownload.drawable.setTint(mixColorText1)
            mScan.drawable.setTint(mixColorText1)

            mTopSearchTv.setTextColor(mixColorText2)
            mIcSearch.drawable.setTint(mixColorText2)
            mTabLayout.setSelectedTabIndicatorColor((mixColorText3))

            mBgSearch.background.setTint(mixColorText4)
            mBgSearch.elevation = 0f

            // 深色覆盖模式
            b_2.e(LdGameManager.getInstance().activityList[LdGameManager.getInstance().activityList.size - 1])
        } else {
            mTabLayout.setTabTextColors(mixColorText2, mixColorText1)
            mSelectedTabTitleView.setTextColor(mixColorText1)
            mIvAllDownload.drawable.setTint(mixColorText1)
            mScan.drawable.setTint(mixColorText1)

            mIcSearch.drawable.setTint(mixColorText2)
            mTopSearchTv.setTextColor(mixColorText2)
            mTabLayout.setSelectedTabIndicatorColor((mixColorText3))
            mBgSearch.background.setTint(mixColorText4)
            mBgSearch.elevation = 0f

            b_2.f(LdGameManager.getInstance().activityList[LdGameManager.getInstance().activityList.size - 1])
        }
    }
}
