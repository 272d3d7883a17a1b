/*
 * Finishes itself at once and opens TransmissionActivity with no file list, so the user lands on
 * the current upload queue.
 */
package com.ld.cloud.sdk.drive.activity

import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.base.BaseActivity

/**
 * 传输通知触发页，仅承担跳转至传输中心的职责。
 */
class TransmissionNotificationActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.drive_transmission_notification
    }

    override fun initViews() {
        finish()
        TransmissionActivity.launcher.start(this, null)
    }
}
