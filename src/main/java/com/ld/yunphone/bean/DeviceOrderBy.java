package com.ld.yunphone.bean;

/**
 * Device-排序
 */
public enum DeviceOrderBy {
    /**
     * Sort orders for the device list; the default order applies no time or name ordering.
     */
    ORDER_BY_DEFAULT,//默认
    ORDER_BY_DEVICE_TIME_ASC,//购机时间升序
    ORDER_BY_DEVICE_TIME_DESC,//购机时间降序
    ORDER_BY_DEVICE_NAME_ASC,//名称字母升序
    ORDER_BY_DEVICE_NAME_DESC//名称字母降序
}
