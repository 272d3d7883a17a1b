package common.ext

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import common.AppContext

/**
 * 获取状态栏高度
 */
fun getStatusBarHeight(): Int {
    var statusBarHeight = 0
    try {
        // Reads an internal resource id by reflection. Any failure is logged and the height stays
        // 0.
        val clazz = Class.forName("com.android.internal.R\$dimen")
        val `object` = clazz.newInstance()
        // The field holds a dimension resource id, which is resolved to pixels below.
        val height = clazz.getField("status_bar_height").get(`object`).toString().toInt()
        statusBarHeight = AppContext.instance.getAppContext().resources.getDimensionPixelSize(height)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return statusBarHeight
}

/**
 * 获取屏幕宽度（像素）
 */
fun getScreenWidth(): Int {
    val windowManager = AppContext.instance.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

/**
 * 获取屏幕高度（像素）
 */
fun getScreenHeight(): Int {
    val windowManager = AppContext.instance.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}

/**
 * dip 转 px (Float)
 */
fun dipToPxFloat(dipValue: Float): Float {
    val scale = AppContext.instance.getAppContext().resources.displayMetrics.density
    // The float result is not rounded: 10dp at density 2 gives 20.0.
    return dipValue * scale
}

/**
 * dip 转 px (Int)
 */
fun dipToPx(dipValue: Int): Int {
    val scale = AppContext.instance.getAppContext().resources.displayMetrics.density
    // Adding 0.5 and truncating rounds positive values to the nearest pixel: 3dp at density 2.75
    // is 8.25, which becomes 8.
    return (dipValue * scale + 0.5f).toInt()
}

/**
 * 按比例缩放到另一个尺寸
 *
 * @param size      原始尺寸
 * @param sizeRatio 原始尺寸参照基数
 * @param target    目标基准值
 */
fun scaleToRatio(size: Int, sizeRatio: Int, target: Int): Int {
    // Size 150 of base 750, scaled to target 1080, gives 216. The result is truncated, not
    // rounded.
    return (target * (1.0f * size / sizeRatio)).toInt()
}

/**
 * 根据目标值和目标基数反向转换为原始尺寸
 *
 * @param raw 目标值（如转换后的结果）
 * @param base 原始参考基数
 * @param targetBase 目标基数
 * @return 原始尺寸
 */
fun scaleFromRatio(raw: Int, base: Int, targetBase: Int): Int {
    // This is the inverse of scaleToRatio: raw 216 with targetBase 1080 and base 750 gives 150.
    return (base * (1.0f * raw / targetBase)).toInt()
}
