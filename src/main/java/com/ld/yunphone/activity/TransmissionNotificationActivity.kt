/*
 * Acts only as a redirect: as soon as its view is initialised it finishes itself and opens
 * TransmissionActivity, and it has no presenter.
 */
package com.ld.yunphone.activity

import android.content.Intent
import com.ld.projectcore.base.presenter.BasePresenter
import com.ld.projectcore.base.view.BaseActivity
import com.ld.yunphone.R

class TransmissionNotificationActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.act_transmission_notification

    fun init() {
    }
    override fun initView() {
        // finish() only marks this activity to close, so the startActivity call on the next line
        // still runs from it.
        finish()
        startActivity(Intent(this,TransmissionActivity::class.java))
    }

    override fun initData() {
    }
    override fun createPresenter(): BasePresenter<*>? {
        return null
    }
}
