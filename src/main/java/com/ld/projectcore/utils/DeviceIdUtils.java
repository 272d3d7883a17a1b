package com.ld.projectcore.utils;

import android.os.Build;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.sdk.account.oaid.SAOaidHelper;

/**
 * This device's maker, model and OAID (the one the account SDK cached), as the trusted-device list names them.
 */
public class DeviceIdUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOaid() {
        return SAOaidHelper.getCachedOaid(BaseApplication.getsInstance());
    }
}
