/*
 * Inflates the fragment's data binding in onCreateView without attaching it to the container, and
 * binds the ViewModel plus the configured variables. The binding is cleared when the view is
 * destroyed. mViewBind throws outside the view's lifetime, so callers can check isInState first.
 */
package com.ld.architecture.ui.page

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.ld.architecture.ext.viewBinding

abstract class BaseVBStateFragment<SH : BaseViewModel, VB : ViewDataBinding> : BaseStateFragment<SH>() {

    protected abstract val dataBindingConfig: ViewModelBindings
    private var _binding: VB? = null
    protected val mViewBind get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = viewBinding<VB>(container, false).apply {
            // Uses viewLifecycleOwner so that layout observers stop with the view rather than the
            // fragment.
            lifecycleOwner = viewLifecycleOwner
            with(dataBindingConfig) {
                // Reading mStates here creates the ViewModel if nothing has touched it yet.
                setVariable(vmVariableId, mStates)
                val bindingParams = bindings
                for (i in 0 until bindingParams.size()) {
                    setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
                }
            }
        }
        // The fragment manager adds this root to the container, which is why attachToParent was
        // passed as false.
        return mViewBind.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Log.d("base_fragment", "onHiddenChanged方法:hidden=" + hidden + "+当前类名为:" + this.javaClass.simpleName)
        super.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds and drops the reference, so isInState returns false once the view is gone.
        _binding?.unbind()
        _binding = null
    }

    fun setNullBinding() {
        // Drops the reference without calling unbind.
        if (_binding != null) {
            _binding = null
        }
    }

    protected fun isInState(): Boolean {
        return isAdded && _binding != null
    }

}
