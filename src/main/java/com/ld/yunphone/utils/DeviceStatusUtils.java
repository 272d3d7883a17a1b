package com.ld.yunphone.utils;

import com.ld.projectcore.bean.PhoneRsp;

import java.util.List;

/**
 * Status checks shared by the device lists.
 */
public class DeviceStatusUtils {

    /**
     * -1 (all devices) and -999 (authorized devices) are list entries, not groups on the server.
     */
    public static boolean isVirtualGroup(int groupId) {
        return groupId == -1 || groupId == -999;
    }

    public static void updateDeviceStatus(PhoneRsp info) {
        if (info != null) {
            refreshStatus(info.records);
        }
    }

    /**
     * A restart mark kept from an earlier list is dropped once its restart window is over.
     */
    public static void refreshStatus(List<PhoneRsp.RecordsBean> records) {
        if (records == null) {
            return;
        }
        for (PhoneRsp.RecordsBean record : records) {
            if (record.bdRebootTime > 0 && !record.isBdRebootRestart()) {
                record.bdRebootTime = 0;
            }
        }
    }
}
