/*
 * A device item paired with its item type, both optional.
 */
package com.ld.yunphone.bean

data class ChangeDeviceBean(
    var mDeviceItemBean: DeviceItemBean? = null,
    var mDeviceItemType: DeviceItemType? = null
)
