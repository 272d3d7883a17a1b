/*
 * Recolors a top bar over a scrolling cover. init must run first to bind the five views. After
 * that, argb takes a 0..1 fraction and does three things: it blends the icon tint and the search
 * colors from white toward gray, it picks a search box background, and it sets the status bar mode
 * of the current activity.
 */
package com.ld.game.recom

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.jaeger.library.StatusBarUtil
import com.ld.commonlib.manager.AppActivityManager
import com.ld.commonlib.utils.checkContextSafe
import com.ld.gamemodel.R

class RecommCoverHelper {
    private lateinit var mIvAllDownload: ImageView
    private lateinit var mScan: ImageView
    private lateinit var mTopSearchTv: TextView
    private lateinit var mIcSearch: ImageView
    private lateinit var mBgSearch: View

    private val gray333333 = Color.argb(255, 51, 51, 51)
    private val gray999999 = Color.argb(255, 153, 153, 153)
    private val whiteColor = Color.argb(255, 255, 255, 255)
    private val whiteColor80 = Color.argb(204, 255, 255, 255)
    private val whiteColor10 = Color.argb(19, 255, 255, 255)
    private var isLight = true
    var percent = 0f

    /**
     * The views are lateinit. If argb runs before this, the access throws
     * UninitializedPropertyAccessException, and argb's catch block only prints it.
     */
    fun init(
        vAllDownload: ImageView,
        scan: ImageView,
        icSearch: ImageView,
        bgSearch: View,
        top_search_tv: TextView
    ) {
        mIvAllDownload = vAllDownload
        mScan = scan
        mIcSearch = icSearch
        mBgSearch = bgSearch
        mTopSearchTv = top_search_tv
    }

    fun argb(percent: Float) {
        try {
            // The tint moves linearly from white at 0 to 333333 at 1. For example, a fraction of
            // 0.5 gives opaque (153, 153, 153).
            val color: Int = ColorUtils.blendARGB(whiteColor, gray333333, percent)
            // The search text and icon go from 80% white to opaque 999999. At 0.5 the alpha is
            // about 230 and the RGB is 204.
            val colorSearch: Int = ColorUtils.blendARGB(whiteColor80, gray999999, percent)

            (mIvAllDownload.drawable).setTint(color)

            mScan.drawable.setTint(color)

            mTopSearchTv.setTextColor(colorSearch)

            mIcSearch.drawable.setTint(colorSearch)

            // Only an exact 0 gets the white background, so any positive fraction, however small,
            // switches it.
            if (percent == 0f) {
                mBgSearch.setBackgroundResource(R.drawable.main_top_search_layout_bg_white)
            } else {
                mBgSearch.setBackgroundResource(R.drawable.main_top_search_layout_bg)
            }


            // The status bar changed here belongs to whatever activity AppActivityManager reports
            // as current. It is skipped when that context fails checkContextSafe or has no window.
            val activity: Activity? = AppActivityManager.getInstance().currentActivity
            if (activity.checkContextSafe() && activity!!.window != null) {
                // Switch the status bar mode once the cover is scrolled halfway
                if (percent >= 0.5) {
                    StatusBarUtil.setLightMode(activity)
                } else {
                    StatusBarUtil.setDarkMode(activity)
                }
            }


        } catch (e: Exception) {
            // Any failure is printed and swallowed, so that frame's recoloring may be left partly
            // applied.
            e.printStackTrace()
        }
    }
}
