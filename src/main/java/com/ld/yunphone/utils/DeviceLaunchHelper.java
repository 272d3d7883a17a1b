package com.ld.yunphone.utils;

import android.content.Context;

import com.ld.projectcore.bean.PhoneRsp;

/**
 * Why a device can't be handed to someone else right now (the checks made before a device is
 * opened); empty when it can.
 */
public class DeviceLaunchHelper {

    public static String buildAuthorizeHint(Context context, PhoneRsp.RecordsBean record) {
        if (record.remainTime <= 0 || record.useStatus == 0) {
            return "该设备已失效";
        } else if (record.isResetting()) {
            return "设备正在恢复出厂,请稍后再试";
        } else if (record.isRestarting()) {
            return "设备正在重启,请稍后再试";
        } else if (record.isSysMaintaining()) {
            return "系统正在维护中,请稍后再试";
        }
        return "";
    }
}
