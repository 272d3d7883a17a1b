/*
 * Lazily obtains, on the first read of mStates, an activity-scoped ViewModel of the class returned
 * by getVmClass.
 */
package com.ld.architecture.ui.page

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.ld.architecture.ext.getVmClass

open class BaseStateActivity<SH : BaseViewModel> : AppCompatActivity() {

    protected val mStates: SH by lazy { createStateHolder() }

    private fun createStateHolder(): SH {
        return ViewModelProvider(this).get(getVmClass(this))
    }

}
