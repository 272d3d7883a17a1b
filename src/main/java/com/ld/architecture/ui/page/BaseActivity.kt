/*
 * Runs the subclass setup hooks in a fixed order and ties network state observation and fragment
 * lifecycle callbacks to this activity.
 */
package com.ld.architecture.ui.page

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.ld.architecture.data.response.manager.NetworkStateManager

abstract class BaseActivity<SH : BaseViewModel, VB : ViewDataBinding> : BaseVBStateActivity<SH, VB>() {
    private val activityFragmentLifeCycle = FragmentLifecycleHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already inflated the binding and set the content view, so these hooks
        // can use mViewBind and mStates.
        onInitView()
        onInitData()
        onOutput()
        onInput()
        lifecycle.addObserver(NetworkStateManager)
        supportFragmentManager.registerFragmentLifecycleCallbacks(activityFragmentLifeCycle.callbacks, true)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, which also covers nested child fragments.
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(activityFragmentLifeCycle.callbacks)
    }

    protected open fun onInitData() {}
    protected open fun onInitView() {}
    protected open fun onOutput() {}
    protected open fun onInput() {}
}
