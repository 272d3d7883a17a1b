/*
 * Copies the common_id, common_title, common_type and common_list extras from the host activity's
 * intent into fields. It also calls ScreenUtils.getScreenSize on the host whenever the fragment
 * resumes, is shown again or sees a configuration change.
 */
package com.ld.game.base

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.ld.architecture.ui.page.BaseViewModel
import com.ld.commonlib.utils.ScreenUtils

abstract class BaseFragment<SH : BaseViewModel, VB : ViewDataBinding> : com.ld.architecture.ui.page.BaseFragment<SH, VB>() {
    var commonList: List<*>? = null
    var commonTitle = ""
    var commonType = ""
    var commonId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every fragment in the same activity reads the same intent. A missing id becomes 0,
        // missing strings become empty, and a missing list stays null.
        requireActivity().intent.apply {
            commonId = getIntExtra("common_id", 0)
            commonTitle = getStringExtra("common_title") ?: ""
            commonType = getStringExtra("common_type") ?: ""
            commonList = getParcelableArrayListExtra<android.os.Parcelable>("common_list")
        }
    }

    override fun onResume() {
        super.onResume()
        tryAdjustActivity()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        tryAdjustActivity()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            tryAdjustActivity()
        }
    }

    private fun tryAdjustActivity() {
        // requireActivity throws IllegalStateException when the fragment is detached; any
        // throwable is swallowed, so the lifecycle callbacks that call this never fail because of
        // it.
        try {
            adJustActivity(requireActivity())
        } catch (ex: Throwable) {
            return
        }
    }

    private fun adJustActivity(ac: Activity) {
        if (ac.isFinishing || ac.isDestroyed) {
            return
        }

        ScreenUtils.getScreenSize(ac)
    }
}
