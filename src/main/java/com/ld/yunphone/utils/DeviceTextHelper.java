/*
 * Returns the first reason that matches, checked in a fixed order. Where a string resource exists
 * it is used, formatted with the operation name 切换系统 where the resource takes one; the other
 * reasons are literal text.
 */
package com.ld.yunphone.utils;

import android.content.Context;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.R;

/**
 * Why a device can't have its Android system switched now (the toast of its row in the system
 * switch's device list); empty when it can.
 */
public class DeviceTextHelper {

    private static final String SWITCH_SYSTEM = "切换系统";

    public static String getDeviceText(PhoneRsp.RecordsBean device, Context context) {
        // Without a context the application's context is used, so the string resources still
        // resolve.
        if (context == null) {
            context = BaseApplication.getsInstance();
        }
        // Order matters: the first matching branch returns, so a device that is both maintaining
        // and sharing gets the maintenance text.
        if (device.isSysMaintaining()) {
            return context.getString(R.string.yun_phone_device_maintaining_operation_unavailable, SWITCH_SYSTEM);
        } else if (device.isSysChanging()) {
            return context.getString(R.string.yun_phone_device_changing_wait);
        } else if (device.isSharing()) {
            return context.getString(R.string.yun_phone_device_sharing_operation_unavailable, SWITCH_SYSTEM);
        } else if (DeviceStatusUtils.isBorrowed(device.lendId)) {
            return context.getString(R.string.yun_phone_device_authorizing_operation_unavailable, SWITCH_SYSTEM);
        } else if (device.isError()) {
            return context.getString(R.string.yun_phone_device_error_operation_unavailable, SWITCH_SYSTEM);
        } else if (device.isResetting()) {
            return "设备正在恢复出厂,请稍后再试";
        } else if (device.isRestarting()) {
            return "设备正在重启,请稍后再试";
        }
        // An empty string, not null, means the switch is allowed.
        return "";
    }
}
