/*
 * Single-method callback that receives a ready device to act on.
 */
package com.ld.lib_sdk.chain

import com.ld.cloudsdk.Device

/**
 * 设备动作接口
 * 用于定义设备操作的执行逻辑
 */
fun interface DeviceAction {
    fun run(device: Device)
}
