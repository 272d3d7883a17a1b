/*
 * Specializes the device selection list for OS switching by taking each device's unselectable
 * reason from DeviceTextHelper, built from the device record and the adapter's context.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.bean.PhoneRsp;
import com.ld.yunphone.utils.DeviceTextHelper;

import java.util.List;

public class OsSwitchSelectListAdapter extends DeviceInfoAdapter {
    public OsSwitchSelectListAdapter() {
    }

    public OsSwitchSelectListAdapter(List<PhoneRsp.RecordsBean> list) {
        super(list);
    }

    @Override
    public String getUnselectableReason(PhoneRsp.RecordsBean data) {
        return DeviceTextHelper.getDeviceText(data, context);
    }
}
