package com.ld.game.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import com.jaeger.library.b_2
import com.ld.architecture.data.response.manager.NetworkStateManager
import com.ld.architecture.ui.page.BaseStateActivity
import com.ld.architecture.ui.page.a_2
import com.ld.architecture.ui.page.c
import com.ld.commonlib.utils.DeviceUtils
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R

abstract class GameModelBaseActivity<SH : c> : BaseStateActivity<SH>() {
    private val activityFragmentLifeCycle = a_2()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before super.onCreate and setContentView, as window features must precede
        // content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        try {
            setStatusBar(true)
        } catch (ex: Exception) {
        }
        // Runs before setContentView, so root_layout is usually not yet found and no padding is
        // applied here.
        setNotchScreenStatus(true)
        super.onCreate(savedInstanceState)
        // The default layout id of -1 is not a valid resource, so subclasses must override
        // getLayoutId.
        setContentView(getLayoutId())
        // Hooks run in a fixed order: views, data, outputs, then inputs.
        onInitView()
        onInitData()
        onOutput()
        onInput()
        lifecycle.addObserver(NetworkStateManager)
        // true also delivers callbacks for nested child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            activityFragmentLifeCycle.a(),
            true
        )
        initLoginLivedata()
    }

    private fun initLoginLivedata() {
        // The safe call skips login observation when no interface is available.
        ApplicationUtils.getGameModelInterface()?.apply {
            loginLiveData?.observe(this@GameModelBaseActivity) {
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
        // Unregisters with the same a() result passed at registration.
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(
            activityFragmentLifeCycle.a()
        )
    }

    private fun setStatusBar(isAway: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            b_2.a(this, resources.getColor(R.color.white), 0)
            if (isAway) {
                b_2.b(this, 0, null)
                b_2.e(this)
            }
        } else {
            b_2.a(this, resources.getColor(R.color.white))
            b_2.e(this)
        }
    }

    fun setNotchScreenStatus(isShowSystemWindow: Boolean) {
        val root_layout = findViewById<View>(R.id.root_layout)
        if (root_layout != null) {
            if (isShowSystemWindow) {
                val statusHeight = DeviceUtils.getStatusBarHeight(this)
                // Heights under 30 px fall back to 25 dp; e.g. 24 px gives dip2px(25), while 60 px
                // stays 60, padding 60 + 20 = 80.
                val statusHeightTemp =
                    if (statusHeight < 30) DeviceUtils.dip2px(this, 25) else statusHeight
                // Adds a third of the height as extra top spacing.
                root_layout.setPadding(0, statusHeightTemp + statusHeightTemp / 3, 0, 0)
            } else {
                root_layout.setPadding(0, 0, 0, 0)
            }
        }
    }
}
