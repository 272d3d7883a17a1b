/*
 * Adds logging, a back-press interception hook and ordered setup hooks on top of the bound
 * fragment base.
 */
package com.ld.architecture.ui.page

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.ViewDataBinding

abstract class BaseFragment<SH : BaseViewModel, VB : ViewDataBinding> :
    BaseVBStateFragment<SH, VB>() {

    /**
     * requireActivity throws when the fragment is not attached.
     */
    protected val appContext: Context get() = requireActivity().applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("base_fragment", "当前fragment名称为:" + this.javaClass.simpleName)
        addOnBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These hooks run after the binding view exists, so they can use mViewBind.
        onInitView()
        onInitData()
        onOutput()
        onInput()
    }

    private fun addOnBackPressed() {
        // The fragment is the lifecycle owner here, so the callback acts only while the fragment
        // is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this,object  : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!onBackPressed()) {
                        // Disabling the callback before re-dispatching stops the press from
                        // looping back here and lets the next callback or the activity default
                        // handle it. The callback is re-enabled afterwards.
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            })
    }

    /**
     *返回true表示拦截返回事件
     */
    protected open fun onBackPressed() = false
    protected open fun onInitData() {}
    protected open fun onInitView() {}
    protected open fun onOutput() {}
    protected open fun onInput() {}
}
