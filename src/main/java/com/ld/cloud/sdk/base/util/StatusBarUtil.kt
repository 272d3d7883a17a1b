/*
 * Colors the status bar and switches its icons to dark.
 */
package com.ld.cloud.sdk.base.util

import android.app.Activity
import android.view.View
import android.view.WindowManager

object StatusBarUtil {
    /** 设置状态栏颜色; alpha 不为空时按 0-255 的透明度混合 */
    @JvmStatic
    fun setColor(activity: Activity, color: Int, alpha: Int?) {
        val window = activity.window
        // This flag is needed for statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // alpha is transparency: the top byte becomes 255 - alpha, so 0 is opaque and 255 is fully
        // transparent. setColor(WHITE, 0) yields 0xFFFFFFFF.
        window.statusBarColor = if (alpha == null) color else (color and 0x00FFFFFF) or ((255 - alpha) shl 24)
    }

    /** 状态栏使用深色文字 */
    @JvmStatic
    fun setLightMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
