/*
 * Gives data-binding activities a shared onCreate: it drops the title bar, gives the status bar a
 * white colour with light or dark icons, and passes each "login" value from the game model
 * interface's login LiveData to reportLoginForWechatMiniGame.
 */
package com.ld.game.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import com.jaeger.library.StatusBarUtil
import com.ld.architecture.ui.page.BaseViewModel
import com.ld.game.utils.ApplicationUtils
import com.ld.gamemodel.R

abstract class BaseActivity<SH : BaseViewModel, VB : ViewDataBinding> : com.ld.architecture.ui.page.BaseActivity<SH, VB>() {
    /**
     * This flag is read only inside onCreate, so a subclass must change it before calling
     * super.onCreate for it to take effect.
     */
    var isLightMode = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Any exception from status bar setup is discarded, so creation and login observation
        // still go ahead.
        try {
            setStatusBar(true)
        } catch (e: Exception) {
        }
        initLoginLivedata()
    }

    private fun setStatusBar(isAway: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)
            if (isAway) {
                StatusBarUtil.setTranslucentForImageView(this, 0, null)
            }
        } else {
            StatusBarUtil.setColor(this, resources.getColor(R.color.white))
        }
        if (isLightMode) {
            StatusBarUtil.setLightMode(this)
        } else {
            StatusBarUtil.setDarkMode(this)
        }
    }

    protected fun hideSoftInputFromWindow() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initLoginLivedata() {
        ApplicationUtils.getGameModelInterface().apply {
            // Inside apply, this refers to the interface, so the activity is named explicitly as
            // the lifecycle owner, and observation ends when the activity is destroyed.
            getLoginLiveData()?.observe(this@BaseActivity) {
                if (it == "login") {
                    reportLoginForWechatMiniGame()
                }
            }
        }
    }
}
