/*
 * Reads the LD_CHANNEL entry from the application's manifest meta-data and returns it as a string.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The "channel-subchannel" pair that the manifest's meta-data LD_CHANNEL names, or "". */
public class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("LD_CHANNEL");
                // A non-string value, such as a number the manifest stores as an integer, is
                // turned into text by String.valueOf; a missing key or any lookup failure gives
                // "".
                return value == null ? "" : String.valueOf(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
