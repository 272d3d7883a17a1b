/*
 * Receives the connected device once a connection succeeds.
 */
package com.ld.lib_sdk.listener

import com.ld.cloudsdk.Device

/**
 * 连接设备成功回调
 */
fun interface OnConnectDeviceSuccess {
    fun onSuccess(device: Device)
}
