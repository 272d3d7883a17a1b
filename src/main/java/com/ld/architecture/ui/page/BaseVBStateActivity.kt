/*
 * Creates the activity's data binding in onCreate. It binds the ViewModel and the extra variables
 * from dataBindingConfig, then makes the binding root the content view. mViewBind throws until
 * onCreate has assigned the binding.
 */
package com.ld.architecture.ui.page

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.databinding.ViewDataBinding
import com.ld.architecture.ext.viewBinding
import com.ld.architecture.utils.ScreenOrientationUtils

abstract class BaseVBStateActivity<SH : BaseViewModel, VB : ViewDataBinding> : BaseStateActivity<SH>() {

    protected abstract val dataBindingConfig: ViewModelBindings

    val mViewBind get() = _binding!!

    private var _binding: VB? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both steps run before super.onCreate. Reading decorView forces the window decor to be
        // created, and any exception from it is ignored.
        invokeGetDecorView()
        fixThemeActivity()
        super.onCreate(savedInstanceState)
        _binding = viewBinding<VB>().apply {
            lifecycleOwner = this@BaseVBStateActivity
            with(dataBindingConfig) {
                setVariable(vmVariableId, mStates)
                val bindingParams = bindings
                // bindings is read by index, so each key is a binding variable id and each value
                // is the object bound to it.
                for (i in 0 until bindingParams.size()) {
                    setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
                }
            }
        }
        setContentView(mViewBind.root)
    }

    private fun invokeGetDecorView() {
        try {
            window.decorView
        } catch (e: Exception) {
        }
    }

    private fun fixThemeActivity() {
        // Runs only on API 26 exactly, and only when ScreenOrientationUtils reports that a fix is
        // possible; the result is only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (ScreenOrientationUtils.canFixOrientation(this)) {
                Log.i(
                    "BaseVBStateActivity",
                    "onCreate fixOrientation when Oreo, result = " + ScreenOrientationUtils.fixOrientation(
                        this
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewBind.unbind()
    }
}
