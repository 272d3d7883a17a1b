package com.ld.yunphone.bean;

/**
 * 云机列表类型
 */
public enum DeviceListType {
    /**
     * Tells whether a list shows every device or only devices granted to others.
     */
    MY_DEVICE,//我的全部设备
    AUTHORIZED_DEVICE//我授权给别人的设备
}
