/*
 * Recolours the recommendation page's top bar (tab strip, selected-tab title, download and scan
 * icons, search box) and sets the status bar style as a cover page slides over it. Callers first
 * pass the views to init, then drive onPercent, or the black-cover method directly, with a 0..1
 * progress. Each step blends every colour between a light-on-dark set and a dark-on-light set with
 * ColorUtils.blendARGB. Unless a pass is marked as a switch, the blended colours and whether the
 * dark-text state was reached are kept, so the two restore methods can later reapply the last
 * recorded look.
 */
package com.ld.base.client.home.recom

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.jaeger.library.StatusBarUtil
import com.ld.base.LdGameManager

//首页推荐 状态栏，上部背景颜色变化的控制类
class RecommCoverHelper {

    private lateinit var mTabLayout: TabLayout

    private lateinit var mSelectedTabTitleView: TextView

    private lateinit var mIvAllDownload: ImageView

    private lateinit var mScan: ImageView

    private lateinit var mIcSearch: ImageView

    private lateinit var mBgSearch: View

    private lateinit var mTopSearchTv: TextView

    /**
     * True only after a recorded black-cover pass ends at percent 0.5 or above; any recorded
     * white-cover pass clears it, and both restore methods branch on it.
     */
    private var isCoverEnter = false

    private val blue6ADBFF = Color.argb(255, 106, 219, 255)

    private val gray333333 = Color.argb(255, 51, 51, 51)

    private val gray999999 = Color.argb(255, 153, 153, 153)

    private val grayF7F7F7 = Color.argb(255, 247, 247, 247)

    private val whiteColor = Color.argb(255, 255, 255, 255)

    /**
     * Alpha works out to (255 * 0.8f).toInt() = 204.
     */
    private val whiteColor80 = Color.argb((255 * .8f).toInt(), 255, 255, 255)

    /**
     * Alpha works out to (255 * 0.075f).toInt() = 19, so the search box background is nearly
     * transparent at the light end.
     */
    private val whiteColor10 = Color.argb((255 * .075f).toInt(), 255, 255, 255)

    /**
     * The four mixColorText fields hold the last recorded text, subtitle, indicator and search-box
     * colours; they start at the light-on-dark values, so a restore before any recorded pass shows
     * that set.
     */
    private var mixColorText1 = whiteColor

    private var mixColorText2 = whiteColor80

    private var mixColorText3 = whiteColor

    private var mixColorText4 = whiteColor10


    /**
     * Must run before any colour or restore method, since those read the lateinit views and would
     * throw UninitializedPropertyAccessException otherwise.
     */
    fun init(tabLayout: TabLayout, selectedTabTitleView: TextView,
             vAllDownload: ImageView, scan: ImageView,icSearch: ImageView,bgSearch: View,top_search_tv:TextView) {
        this.mTabLayout = tabLayout
        this.mSelectedTabTitleView = selectedTabTitleView
        this.mIvAllDownload = vAllDownload
        this.mScan = scan
        this.mIcSearch = icSearch
        this.mBgSearch = bgSearch
        this.mTopSearchTv = top_search_tv
    }

    /**
     * 处理渐变
     *
     * @param isUp 为 true 时处理黑色覆盖渐变，否则处理白色覆盖渐变
     */
    fun onPercent(isUp: Boolean, percent: Float) {
        // Both branches pass isSwitch = false, so the result is always recorded for the restore
        // methods.
        if (isUp) {
            onBlackCoverHandleSmooth(percent, false)
        } else {
            onWhiteCoverHandleSmooth(percent, false)
        }
    }

    /**
     * 处理黑色过渡页覆盖渐变
     */
    fun onBlackCoverHandleSmooth(percent: Float, isSwitch: Boolean) {
        // At percent 0 the light set is used and at 1 the dark set; at 0.5 the main text is (255 +
        // 51) / 2 = 153 on each colour channel.
        val textColor = ColorUtils.blendARGB(whiteColor, gray333333, percent)
        val textColorSubTitle = ColorUtils.blendARGB(whiteColor80, gray999999, percent)
        val indicatorColor = ColorUtils.blendARGB(whiteColor, blue6ADBFF, percent)
        val bgSearchColor = ColorUtils.blendARGB(whiteColor10, grayF7F7F7, percent)
        mTabLayout.setSelectedTabIndicatorColor(indicatorColor)
        // Unselected tabs take the subtitle colour and the selected tab takes the main text
        // colour.
        mTabLayout.setTabTextColors(textColorSubTitle, textColor)
        mSelectedTabTitleView.setTextColor(textColor)
        mIvAllDownload.getDrawable().setTint(textColor)
        mScan.getDrawable().setTint(textColor)
        mTopSearchTv.setTextColor(textColorSubTitle)
        mIcSearch.getDrawable().setTint(textColorSubTitle)
        mBgSearch.background.setTint(bgSearchColor)
        mBgSearch.setElevation(0f)
        // Below 0.5 the status bar is left as it was, so it changes only once the blend is past
        // halfway.
        if (percent >= 0.5) { //更改状态栏颜色
            // The newest entry of the activity list is used, so the list must not be empty here.
            val activityList = LdGameManager.getInstance().activityList
            StatusBarUtil.e(activityList[activityList.size - 1]) //状态栏黑字
        }
        // With isSwitch true the colours are shown but not stored, so a later onRestoreCoverHandle
        // returns to the last recorded state.
        if (!isSwitch) {
            isCoverEnter = percent >= 0.5
            mixColorText1 = textColor
            mixColorText2 = textColorSubTitle
            mixColorText3 = indicatorColor
            mixColorText4 = bgSearchColor
        }
    }


    /**
     * 恢复当前状态栏样式
     */
    fun onRestoreCurrentStatusBarMode() {
        // Only the status bar is restored here; the bar colours are left as they are.
        if (isCoverEnter) {
            val activityList = LdGameManager.getInstance().activityList
            StatusBarUtil.e(activityList[activityList.size - 1]) //状态栏黑字
        } else {
            val activityList = LdGameManager.getInstance().activityList
            StatusBarUtil.f(activityList[activityList.size - 1]) //状态栏白字
        }
    }

    /**
     * 处理白色过渡页覆盖渐变
     */
    private fun onWhiteCoverHandleSmooth(percent: Float, isSwitch: Boolean) {
        // The blends run opposite to the black cover: at 0 the dark set is used and at 1 the light
        // set.
        val textColor = ColorUtils.blendARGB(gray333333, whiteColor, percent)
        val textColorSubTitle = ColorUtils.blendARGB(gray999999, whiteColor80, percent)
        val indicatorColor = ColorUtils.blendARGB(blue6ADBFF, whiteColor, percent)
        val bgSearchColor = ColorUtils.blendARGB(grayF7F7F7, whiteColor10, percent)
        mTabLayout.setSelectedTabIndicatorColor(indicatorColor)
        mTabLayout.setTabTextColors(textColorSubTitle, textColor)
        mSelectedTabTitleView.setTextColor(textColor)
        mIvAllDownload.getDrawable().setTint(textColor)
        mScan.getDrawable().setTint(textColor)
        mIcSearch.getDrawable().setTint(textColorSubTitle)
        mTopSearchTv.setTextColor(textColorSubTitle)
        mBgSearch.background.setTint(bgSearchColor)
        mBgSearch.setElevation(0f)
        if (percent >= 0.5) { //更改状态栏颜色
            val activityList = LdGameManager.getInstance().activityList
            StatusBarUtil.f(activityList[activityList.size - 1]) //状态栏白字
        }
        if (!isSwitch) {
            // Cleared whatever the percent, since this pass moves toward the light-text set.
            isCoverEnter = false
            mixColorText1 = textColor
            mixColorText2 = textColorSubTitle
            mixColorText3 = indicatorColor
            mixColorText4 = bgSearchColor
        }
    }

    /**
     * Reapplies the recorded colours, then the status bar style that matches isCoverEnter; the two
     * branches set the same colours and differ only in the status bar call.
     */
    fun onRestoreCoverHandle() {
        if (isCoverEnter) {
            mTabLayout.setTabTextColors(mixColorText2, mixColorText1)
            mSelectedTabTitleView.setTextColor(mixColorText1)
            mIvAllDownload.getDrawable().setTint(mixColorText1)
            mScan.getDrawable().setTint(mixColorText1)
            mTopSearchTv.setTextColor(mixColorText2)
            mIcSearch.getDrawable().setTint(mixColorText2)
            mTabLayout.setSelectedTabIndicatorColor(mixColorText3)
            mBgSearch.background.setTint(mixColorText4)
            mBgSearch.setElevation(0f)
            val activityList = LdGameManager.getInstance().activityList
            StatusBarUtil.e(activityList[activityList.size - 1])
        } else {
            mTabLayout.setTabTextColors(mixColorText2, mixColorText1)
            mSelectedTabTitleView.setTextColor(mixColorText1)
            mIvAllDownload.getDrawable().setTint(mixColorText1)
            mScan.getDrawable().setTint(mixColorText1)
            mIcSearch.getDrawable().setTint(mixColorText2)
            mTopSearchTv.setTextColor(mixColorText2)
            mTabLayout.setSelectedTabIndicatorColor(mixColorText3)
            mBgSearch.background.setTint(mixColorText4)
            mBgSearch.setElevation(0f)
            val activityList = LdGameManager.getInstance().activityList
            StatusBarUtil.f(activityList[activityList.size - 1])
        }
    }
}
