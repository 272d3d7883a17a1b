package com.ld.commonlib.base

import android.view.View

import androidx.viewbinding.ViewBinding

import common.base.CommonFragment

abstract class LdBaseFragment<VB : ViewBinding> : CommonFragment<VB>() {

    /**
     * Simple class name of the concrete subclass, used as a log tag.
     */
    val TAG: String = javaClass.simpleName

    override fun onClick(view: View) {

    }
}
