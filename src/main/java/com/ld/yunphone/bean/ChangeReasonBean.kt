/*
 * Pairs a reason text with its change type and an initially unchecked flag.
 */
package com.ld.yunphone.bean

import com.ld.yunphone.presenter.ChangeDevicePresenter

data class ChangeReasonBean (
    val reason: String,
    val type: ChangeDevicePresenter.ChangeDeviceType,
    var isCheck: Boolean = false
)
