/*
 * Pairs each device filter option with a fixed string code, set once by the constructor and read
 * back through getValue.
 */
package com.ld.yunphone.bean;

/**
 * 我的设备-包月云手机过滤条件
 */
public enum DeviceFilterBy {

    FILTER_BY_ALL("0"),//全部
    FILTER_BY_AUTHORIZED("2"),//已授权
    FILTER_BY_NOT_AUTHORIZED("1"),//未授权
    FILTER_BY_WILL_MAINTENANCE("-3"),//即将维护
    FILTER_BY_MAINTENANCE("-3"),//维护中
    FILTER_BY_ERROR("-1");//故障

    private final String value;

    DeviceFilterBy(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
