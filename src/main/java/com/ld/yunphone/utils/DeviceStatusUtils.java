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

    /** -999 is the entry of devices lent to this account (authorized or borrowed). */
    public static boolean isBorrowGroup(int groupId) {
        return groupId == -999;
    }

    /** useStatus 2: a device of this account that can be authorized to someone. */
    public static boolean canAuthorize(int useStatus) {
        return useStatus == 2;
    }

    /** useStatus 2: a device of this account that is authorized (lent) to another account now. */
    public static boolean isAuthorizing(int useStatus) {
        return useStatus == 2;
    }

    /** A lendId above 0 marks a device lent out under an authorization. */
    public static boolean isLent(int lendId) {
        return lendId > 0;
    }

    /** The authorize label shows for a device that can be authorized, or when lent (or filtered) by value. */
    public static boolean isShowAuthorize(int useStatus, int lendIdOrFilter) {
        return canAuthorize(useStatus) || lendIdOrFilter > 0;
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
