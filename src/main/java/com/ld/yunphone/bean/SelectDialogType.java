/*
 * The four constants carry no data beyond their names and ordinals.
 */
package com.ld.yunphone.bean;

/**
 * 对话框通用项选中状态的类型
 */
public enum SelectDialogType {
    MENU_TYPE,
    CHANGE_DEVICE_TYPE,
    HIGH_TO_LOW_TYPE,
    SYNCHRONOUS_DATA_CHANGE
}
