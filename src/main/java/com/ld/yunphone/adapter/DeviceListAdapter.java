/*
 * Lists devices as DeviceInfoAdapter does, but blocks selection of a device that is switching
 * systems or that DeviceInfoUtils reports as changed within the last minute.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.yunphone.R;

import java.util.List;

public class DeviceListAdapter extends DeviceInfoAdapter {
    public DeviceListAdapter() {
        super();
    }

    public DeviceListAdapter(List<PhoneRsp.RecordsBean> data) {
        super(data);
    }

    @Override
    public String getUnselectableReason(PhoneRsp.RecordsBean deviceRequest) {
        if (DeviceInfoUtils.isWithinLastMinute(mContext, String.valueOf(deviceRequest.deviceId))
                || deviceRequest.isSysChanging()) {
            // The same wait message serves as both the block and the message shown when the row is
            // tapped.
            return getStringRes(R.string.yun_phone_device_changing_wait);
        }
        return "";
    }
}
