/*
 * Guards a switch to another device. isSwitchable answers without any message. checkSwitch calls
 * back only for a running device that has not expired, and otherwise toasts the first reason that
 * matches.
 */
package com.ld.yunphone.utils;

import android.app.Activity;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.ToastUtils;

/**
 * Decides whether the control screen may switch to another device, with the same status checks as
 * the preview before it opens a device.
 */
public class DeviceSwitchChecker {

    public interface SwitchCallback {
        void onCanSwitch(PhoneRsp.RecordsBean record);
    }

    public static boolean isSwitchable(PhoneRsp.RecordsBean record) {
        return record.remainTime > 0 && record.useStatus != 0 && record.isRunning();
    }

    public static void checkSwitch(Activity activity, PhoneRsp.RecordsBean record, SwitchCallback callback) {
        // A finishing activity or a missing record ends the check with no toast and no callback.
        if (activity == null || activity.isFinishing() || record == null) return;
        // Expiry is checked before the running state, so a device that has expired or is out of
        // use is refused even if it reports running.
        if (record.remainTime <= 0 || record.useStatus == 0) {
            ToastUtils.show("该设备已失效");
        } else if (record.isRunning()) {
            callback.onCanSwitch(record);
        } else if (record.isResetting()) {
            ToastUtils.show("设备正在恢复出厂,请稍后再试");
        } else if (record.isRestarting()) {
            ToastUtils.show("设备正在重启,请稍后再试");
        } else if (record.isSysMaintaining()) {
            ToastUtils.show("系统正在维护中,请稍后再试");
        } else {
            // Any other state that is not running falls through to the fault message.
            ToastUtils.show("设备故障,请尝试自助修复");
        }
    }
}
