/*
 * Tells whether the soft keyboard is showing by comparing the decor view's bottom with the visible
 * window frame. A gap small enough to be the system bars counts as no keyboard, and that gap is
 * stored as the baseline.
 */
package com.ld.projectcore.utils

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import com.blankj.utilcode.util.BarUtils

object KeyboardHeightUtils {

    private fun getKeyboardHeight(activity: Activity): Int {
        val decorView = activity.window.decorView

        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)

        var bottom = Math.abs(decorView.bottom - rect.bottom)
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val navigationBarHeight = BarUtils.getNavBarHeight()

        if (rect.top >= navigationBarHeight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && activity.isInMultiWindowMode && decorView.bottom < rect.bottom
        ) {
            bottom = Math.abs(decorView.bottom + rect.top - rect.bottom)
        }

        // 差值不超过两栏高度之和时视为键盘未弹出，并记下该差值作为基准
        if (bottom <= statusBarHeight + navigationBarHeight) {
            lastKeyboardHeight = bottom
            return 0
        }
        // With bars of 24 + 48 = 72 and a baseline of 48, a gap of 900 gives 852; a gap of 60
        // would instead store 60 and return 0.
        return bottom - lastKeyboardHeight
    }

    /**
     * Shared by all activities and written only by a call that finds no keyboard.
     */
    private var lastKeyboardHeight = 0

    /**
     * 输入法键盘是否显示
     */
    @JvmStatic
    fun isKeyboardShowing(activity: Activity): Boolean {
        return getKeyboardHeight(activity) > 0
    }


}
