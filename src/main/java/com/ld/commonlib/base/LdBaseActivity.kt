package com.ld.commonlib.base

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.viewbinding.ViewBinding

import com.jaeger.library.StatusBarUtil

import common.base.CommonActivity

abstract class LdBaseActivity<VB : ViewBinding> : CommonActivity<VB>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Status bar calls run before super.onCreate so they apply before CommonActivity sets up
        // the content view.
        StatusBarUtil.setTranslucentForImageView(this as Activity, 0, null)
        StatusBarUtil.setLightMode(this as Activity)
        super.onCreate(savedInstanceState)
    }

    /**
     * Empty default so subclasses override only when they handle clicks.
     */
    override fun onClick(view: View) {

    }
}
