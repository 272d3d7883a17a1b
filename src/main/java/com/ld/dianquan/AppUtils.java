/*
 * Reads two integer channel values from the app's manifest meta-data, saves them to SpUtil
 * preferences, and derives three boolean flags from the second one. init must call getID first,
 * because each flag method tests sun_channel_id, which stays 0 if the meta-data is absent or the
 * lookup throws; then all three flags are stored as false. Each flag method always writes its key,
 * so a stale value from an earlier run is overwritten.
 */
package com.ld.dianquan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ld.projectcore.utils.SpUtil;

public class AppUtils {

    private static int channel_id;
    private static int sun_channel_id;

    public static void init() {
        getID();
        isNoMarket();
        isHuawei();
        isUCMarket();
    }

    private static void isNoMarket() {
        // The isHuawei and isUCMarket values, 12107 and 12111, are both in this list, so either of
        // those flags being true means isNoMarket is true as well.
        if (sun_channel_id == 12112 || sun_channel_id == 12107 || sun_channel_id == 12108
                || sun_channel_id == 12110 || sun_channel_id == 12136 || sun_channel_id == 12137
                || sun_channel_id == 12138 || sun_channel_id == 12111 || sun_channel_id == 12109) {
            SpUtil.putBoolean(App.getsInstance(), "isNoMarket", true);
            return;
        }
        SpUtil.putBoolean(App.getsInstance(), "isNoMarket", false);
    }

    private static void isHuawei() {
        if (sun_channel_id == 12107) {
            SpUtil.putBoolean(App.getsInstance(), "isHuawei", true);
            return;
        }
        SpUtil.putBoolean(App.getsInstance(), "isHuawei", false);
    }

    private static void isUCMarket() {
        if (sun_channel_id == 12111) {
            SpUtil.putBoolean(App.getsInstance(), "isUCMarket", true);
            return;
        }
        SpUtil.putBoolean(App.getsInstance(), "isUCMarket", false);
    }

    private static void getID() {
        try {
            PackageManager pm = App.getsInstance().getPackageManager();
            if (pm != null) {
                ApplicationInfo info = pm.getApplicationInfo(App.getsInstance().getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    // Bundle.getInt yields 0 for a missing key or a value stored under another
                    // type, and 0 matches none of the flag values.
                    sun_channel_id = info.metaData.getInt("SUN_CHANNEL_ID");

                    channel_id = info.metaData.getInt("CHANNEL_ID");

                    // These preferences are written only when meta-data exists; otherwise ids
                    // stored earlier stay as they were.
                    SpUtil.putInt(App.getsInstance(), "channel_id", channel_id);
                    SpUtil.putInt(App.getsInstance(), "sun_channel_id", sun_channel_id);
                }
            }
        } catch (Exception e) {
            // A failed lookup is only logged, and the fields keep their previous values (0 on the
            // first call).
            e.printStackTrace();
        }
    }

}
