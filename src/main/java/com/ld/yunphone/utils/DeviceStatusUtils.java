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

    /** useStatus 2: a device of this account that is authorized to someone (授权中). */
    public static boolean canAuthorize(int useStatus) {
        return useStatus == 2;
    }

    public static boolean isAuthorizing(int useStatus) {
        return canAuthorize(useStatus);
    }

    /** Lent out by this account: its authorization record is the lending history. */
    public static boolean isLendingStatus(int useStatus) {
        return canAuthorize(useStatus);
    }

    /** A lendId above 0 marks a device lent out under an authorization. */
    public static boolean isLent(int lendId) {
        return lendId > 0;
    }

    public static boolean isBorrowed(int lendId) {
        return isLent(lendId);
    }

    public static boolean isBorrowedDevice(int lendId) {
        return isLent(lendId);
    }

    public static boolean isLentOut(int lendId) {
        return isLent(lendId);
    }

    /** An authorized device is not this account's to rename or renew: says so (when there is a message) and answers true. */
    public static boolean isLentOut(int lendId, String message) {
        return refused(isLent(lendId), message);
    }

    /** useStatus 3: the device is shared, so it can't be authorized or replaced. */
    public static boolean isUseStatusRestricted(int useStatus, String message) {
        return refused(useStatus == 3, message);
    }

    private static boolean refused(boolean refused, String message) {
        if (refused && !android.text.TextUtils.isEmpty(message)) {
            com.ld.projectcore.utils.ToastHelper.showToast(message);
        }
        return refused;
    }

    /** The authorize label shows for a device that can be authorized, or when lent (or filtered) by value. */
    public static boolean isShowAuthorize(int useStatus, int lendIdOrFilter) {
        return canAuthorize(useStatus) || lendIdOrFilter > 0;
    }

    public static boolean authorizeVisible(int useStatus, int lendId) {
        return isShowAuthorize(useStatus, lendId);
    }

    public static boolean shouldShowAuthorize(int useStatus, int lendId) {
        return isShowAuthorize(useStatus, lendId);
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
