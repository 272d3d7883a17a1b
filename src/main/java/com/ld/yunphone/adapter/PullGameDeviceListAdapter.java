/*
 * Device picker for launching a game that allows only one selection at a time.
 * getUnselectableReason checks device states in a fixed order and returns the first matching
 * message. An empty string means the device can be picked.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.yunphone.R;

/**
 * 拉起游戏专用的适配器
 * 只允许单选设备
 */
public class PullGameDeviceListAdapter extends DeviceInfoAdapter {

    /**
     * Inserted into each "operation unavailable" message as the name of the blocked action.
     */
    private static final String startLabel = "启动";

    public PullGameDeviceListAdapter() {
        setSingleSelect(true);
    }

    @Override
    public String getUnselectableReason(PhoneRsp.RecordsBean item) {
        if (item.isSysMaintaining()) {
            return getStringRes(R.string.yun_phone_device_maintaining_operation_unavailable,  startLabel);
        }
        // && binds tighter than ||, so isSysChanging() alone also returns the changing message,
        // even when context is null.
        if (context != null && DeviceInfoUtils.isWithinLastMinute(context, String.valueOf(item.deviceId)) || item.isSysChanging()) {
            return getStringRes(R.string.yun_phone_device_changing_wait);
        }
        if (item.isResetting()) {
            return getStringRes(R.string.yun_phone_device_resetting_operation_unavailable,  startLabel);
        }
        if (item.isRestarting()) {
            return getStringRes(R.string.yun_phone_device_restarting_operation_unavailable,  startLabel);
        }
        if (item.isDataBackup()) {
            return getStringRes(R.string.yun_phone_device_data_backup_operation_unavailable,  startLabel);
        }
        if (item.isDeviceClone()) {
            return getStringRes(R.string.yun_phone_device_clone_operation_unavailable,  startLabel);
        }
        if (item.isError()) {
            return getStringRes(R.string.yun_phone_device_error_operation_unavailable,  startLabel);
        }
        return "";
    }

    @Override
    public String getSingleSelectMessage() {
        // Returns empty, so no extra message is supplied for single-select.
        return "";
    }
}
