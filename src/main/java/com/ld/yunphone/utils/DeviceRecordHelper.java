package com.ld.yunphone.utils;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.SpUtil;

/**
 * Remembers when a device was last changed (replaced), so the list can hold it back for a minute
 * while the change completes (DeviceInfoUtils.isWithinLastMinute).
 */
public class DeviceRecordHelper {

    public static final String KEY_PREFIX = "device_change_time_";

    public static void record(int deviceId) {
        SpUtil.putLong(BaseApplication.getsInstance(), KEY_PREFIX + deviceId, System.currentTimeMillis());
    }
}
