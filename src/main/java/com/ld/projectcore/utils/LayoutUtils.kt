/*
 * Caches layout sizes: the status bar height read from the system dimen, dp constants computed on
 * first use, and a keyboard height kept in memory and persisted in AppPreferences.
 * getSafeKeyboardHeight caps the saved height at 380 dp.
 */
package com.ld.projectcore.utils

import com.ld.projectcore.base.application.BaseApplication
import kotlin.math.min

object LayoutUtils {

    private const val DIMEN_TYPE = "dimen"
    private const val ANDROID_PACKAGE = "android"
    private const val STATUS_BAR_HEIGHT_NAME = "status_bar_height"

    private const val KEYBOARD_HEIGHT_KEY = "key_keyboard_height"

    private var keyboardHeight = 0

    private var statusBarHeightLoaded:Boolean = false

    /**
     * A 25 dp fallback is used until the system dimen is found; a failed lookup is retried on the
     * next call because the loaded flag stays false.
     */
    private var statusBarHeight = dpToPx(25)

    @Synchronized
    fun getStatusBarHeight(): Int {
        if (!statusBarHeightLoaded) {
            // With no application instance, the fallback is returned and nothing is cached.
            val context = BaseApplication.getsInstance() ?: return statusBarHeight
            val resId = context.resources
                .getIdentifier(STATUS_BAR_HEIGHT_NAME, DIMEN_TYPE, ANDROID_PACKAGE)
            if (resId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resId)
                statusBarHeightLoaded = true
            }
        }
        return statusBarHeight
    }

    private val lazyDp220 by lazy { DisplayUtils2.dp2px(220f).toInt() }

    private val dp220: Int get() = lazyDp220

    private val lazyDp380 by lazy { DisplayUtils2.dp2px(380f).toInt() }

    private val dp380: Int get() = lazyDp380

    private val lazyDp80 by lazy { DisplayUtils2.dp2px(80f).toInt() }

    val dp80: Int get() = lazyDp80

    /**
     * 获取安全键盘高度，保证不超过dp380
     *
     * @return 安全键盘高度
     */
    fun getSafeKeyboardHeight(): Int {
        val savedHeight = savedKeyboardHeight
        return min(dp380, savedHeight)
    }

    private val savedKeyboardHeight: Int
        get() {
            // 0 means not yet read. Once the -2 default is loaded the field is no longer 0, so
            // later calls skip the read, and getSafeKeyboardHeight then returns -2.
            if (keyboardHeight == 0) {
                keyboardHeight = AppPreferences.getInstance()
                    .getInt(KEYBOARD_HEIGHT_KEY, -2)
            }
            return keyboardHeight
        }

    /**
     * @param height 设备像素单位
     */
    fun saveKeyboardHeight(height: Int): Boolean {
        // An unchanged or negative height is not written and returns false. Otherwise the
        // in-memory copy changes before the synchronous commit, whose result is returned.
        if (keyboardHeight == height) {
            return false
        } else if (height < 0) {
            return false
        }
        keyboardHeight = height
        return AppPreferences.getInstance().putInt(KEYBOARD_HEIGHT_KEY, height).commit()
    }
}
