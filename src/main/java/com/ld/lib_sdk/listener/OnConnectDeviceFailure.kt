/*
 * Reports a failed connection with an optional code and message.
 */
package com.ld.lib_sdk.listener

/**
 * 连接设备失败回调
 */
interface OnConnectDeviceFailure {
    fun onFailure(code: Long?, msg: String?)
}
