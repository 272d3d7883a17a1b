/*
 * Sets up a state activity in a fixed order. It drops the title bar, styles the status bar and
 * pads root_layout, then runs the base onCreate and inflates getLayoutId(). After that it calls
 * onInitView, onInitData, onOutput and onInput in turn. It then binds NetworkStateManager to the
 * lifecycle and watches all fragments, nested ones included, through one FragmentLifecycleHolder
 * until onDestroy. It also reports WeChat mini game logins whenever the login LiveData emits
 * "login".
 */
package com.ld.game.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import com.jaeger.library.StatusBarUtil
import com.ld.architecture.data.response.manager.NetworkStateManager
import com.ld.architecture.ui.page.BaseStateActivity
import com.ld.architecture.ui.page.FragmentLifecycleHolder
import com.ld.architecture.ui.page.BaseViewModel
import com.ld.commonlib.utils.DeviceUtils
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R

abstract class GameModelBaseActivity<SH : BaseViewModel> : BaseStateActivity<SH>() {
    /**
     * Its callbacks are registered in onCreate, and the same object is used to unregister them in
     * onDestroy.
     */
    private val activityFragmentLifeCycle = FragmentLifecycleHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        try {
            setStatusBar(true)
        } catch (ex: Exception) {
        }
        setNotchScreenStatus(true)
        super.onCreate(savedInstanceState)
        // The four hooks run only after this line, so overrides of onInitView can look up views
        // from this layout.
        setContentView(getLayoutId())
        onInitView()
        onInitData()
        onOutput()
        onInput()
        lifecycle.addObserver(NetworkStateManager)
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            activityFragmentLifeCycle.callbacks,
            true
        )
        initLoginLivedata()
    }

    private fun initLoginLivedata() {
        ApplicationUtils.getGameModelInterface()?.apply {
            getLoginLiveData()?.observe(this@GameModelBaseActivity) {
                if (it == "login") {
                    reportLoginForWechatMiniGame()
                }
            }
        }
    }

    protected open fun getLayoutId(): Int {
        return -1
    }

    protected open fun onInitView() {}

    protected open fun onInitData() {}

    protected open fun onOutput() {}

    protected open fun onInput() {}

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(
            activityFragmentLifeCycle.callbacks
        )
    }

    /**
     * Below M, the colour is set without the alpha argument and light mode is always applied. On M
     * and later, the translucent setup and light mode happen only when isAway is true.
     */
    private fun setStatusBar(isAway: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)
            if (isAway) {
                StatusBarUtil.setTranslucentForImageView(this, 0, null)
                StatusBarUtil.setLightMode(this)
            }
        } else {
            StatusBarUtil.setColor(this, resources.getColor(R.color.white))
            StatusBarUtil.setLightMode(this)
        }
    }

    fun setNotchScreenStatus(isShowSystemWindow: Boolean) {
        val root_layout = findViewById<View>(R.id.root_layout)
        if (root_layout != null) {
            if (isShowSystemWindow) {
                val statusHeight = DeviceUtils.getStatusBarHeight(this)
                // Heights under 30 px fall back to 25 dp. The top padding is the height plus a
                // third of it, using integer division, so 72 gives 72 + 24 = 96 and 70 gives 70 +
                // 23 = 93.
                val statusHeightTemp =
                    if (statusHeight < 30) DeviceUtils.dip2px(this, 25f) else statusHeight
                root_layout.setPadding(0, statusHeightTemp + statusHeightTemp / 3, 0, 0)
            } else {
                root_layout.setPadding(0, 0, 0, 0)
            }
        }
    }
}
