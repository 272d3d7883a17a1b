/*
 * Lazily obtains, on the first read of mStates, a ViewModel of the class returned by getVmClass,
 * scoped to this fragment.
 */
package com.ld.architecture.ui.page

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ld.architecture.ext.getVmClass

open class BaseStateFragment<SH : BaseViewModel> : Fragment() {

    protected val mStates: SH by lazy { createStateHolder() }

    private fun createStateHolder(): SH {return ViewModelProvider(this).get(getVmClass(this))}

}
