/*
 * A lazily created singleton (holder idiom) that returns the device model string from
 * `Build.MODEL`, which `StatisticBridge` sends as device info.
 */
package com.ld.cloudsdk.statistics;

import android.os.Build;

public class PhoneInfoManager {
    private static final String TAG = "PhoneInfoManager";

    private static class Holder {
        private static final PhoneInfoManager ins = new PhoneInfoManager();
    }

    public static PhoneInfoManager getInstance() {
        return Holder.ins;
    }

    private PhoneInfoManager() {
    }

    public String getModel() {
        return Build.MODEL;
    }

}
