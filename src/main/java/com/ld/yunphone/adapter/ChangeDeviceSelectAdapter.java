/*
 * Limits which devices can be picked for a change, on top of DeviceInfoAdapter. The limit is 50
 * devices, or 5 when the adapter is built for a system-data change. getUnselectableReason gives
 * each item a message, or "" when it can be picked. recount exposes the limit.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.yunphone.R;
import com.ld.yunphone.utils.DeviceStatusUtils;

public class ChangeDeviceSelectAdapter extends DeviceInfoAdapter {
    /// 最大选择数
    private int maxSelectCount = 50;
    private boolean isSysDataChange;

    public ChangeDeviceSelectAdapter(boolean isSysDataChange) {
        this.isSysDataChange = isSysDataChange;
        if (isSysDataChange) {
            //系统数据更改，最多只能选择5台
            maxSelectCount = 5;
        }
    }

    /**
     * The checks run in order and the first match wins. A device that is changing blocks even a
     * selected item. An already selected item then returns "", so it stays selectable after the
     * limit is reached. Only unselected items face the limit, which has its own message for
     * system-data changes.
     */
    @Override
    public String getUnselectableReason(PhoneRsp.RecordsBean item) {
        if (mContext != null &&
                DeviceInfoUtils.isWithinLastMinute(mContext, String.valueOf(item.deviceId))
                || item.isSysChanging()

                ) {
            return getStringRes(R.string.yun_phone_device_changing_wait);
        }
        if (item.isSelected) {
            return "";
        }
        if (getSelectedCount() >= maxSelectCount) {
            if (isSysDataChange) {
                return getStringRes(R.string.yun_phone_sys_data_change_max_select, maxSelectCount);
            }
            return getStringRes(R.string.yun_phone_change_max_select, maxSelectCount);
        }
        // A remainTime below 60 gives the message formatted with 1.
        if (item.remainTime < 60) {
            return getStringRes(R.string.yun_phone_remain_time_not_less_than_hours, 1);
        }
        // A lent device is blocked only when isCanReplace is false.
        if (DeviceStatusUtils.isLent(item.lendId) && !item.isCanReplace()) {
            return getStringRes(R.string.yun_phone_device_change_not_authorized);
        }
        if (item.isSharing()) {
            return getStringRes(R.string.yun_phone_device_sharing_operation_unavailable, getStringRes(R.string.yun_phone_operation_change));
        }
        if (item.cardType == 15) {
            return getStringRes(R.string.xvip11_yun_phone_not_allow_change);
        }
        // Any non-empty freeReplace blocks the device with the migration-only message.
        if (!TextUtils.isEmpty(item.freeReplace)) {
            return getStringRes(R.string.yun_phone_device_only_change_in_migration);
        }
        return "";
    }

    /// 返回最大选择数
    public int recount() {
        return maxSelectCount;
    }

}
