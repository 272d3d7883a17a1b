package com.ld.yunphone.bean

/**
 * Order of constants gives each one its ordinal, so reordering changes any stored or compared
 * ordinal.
 */
enum class DeviceItemType{
    OLD_DEVICE_ITEM_TYPE,//老设备项
    NEW_DEVICE_ITEM_TYPE,//新设备项
    CHANGE_REASON//更换原因
}
