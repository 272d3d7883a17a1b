/*
 * Base for state fragments that inflate their own layout from getLayoutId() and keep its root for
 * a typed findViewById. Once the view exists, it runs onInitView, onInitData, onOutput and onInput
 * in that order. On resume, on configuration change and when shown again, it calls
 * ScreenUtils.getScreenSize on the host activity, skipping activities that are finishing or
 * destroyed.
 */
package com.ld.game.base

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ld.architecture.ui.page.BaseStateFragment
import com.ld.architecture.ui.page.BaseViewModel
import com.ld.commonlib.utils.ScreenUtils

abstract class GameModelBaseFragment<SH : BaseViewModel> : BaseStateFragment<SH>() {

        /**
         * The hooks run after super.onViewCreated, so the layout built in onCreateView is already
         * available to them.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            onInitView()
            onInitData()
            onOutput()
            onInput()
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        tryAdjustActivity()
    }

    override fun onResume() {
        super.onResume()
        tryAdjustActivity()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            tryAdjustActivity()
        }
    }

    private fun tryAdjustActivity() {
        try {
            adJustActivity(requireActivity())
        } catch (ex: Throwable) {
            return
        }
    }

    protected open fun getLayoutId(): Int {
        return -1
    }

    /**
     * This is set only in onCreateView; calling findViewById before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View

    /**
     * 子类布局
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutId(), container, false)
        return view
    }

    /**
     * The cast is unchecked, so a wrong T fails only where the result is used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> findViewById(id: Int): T {
        return view.findViewById<View>(id) as T
    }

    private fun adJustActivity(ac: Activity) {
        if (ac.isFinishing || ac.isDestroyed) {
            return
        }

        ScreenUtils.getScreenSize(ac)
    }

    protected open fun onInitView() {}

    protected open fun onInitData() {}

    protected open fun onOutput() {}

    protected open fun onInput() {}
}
