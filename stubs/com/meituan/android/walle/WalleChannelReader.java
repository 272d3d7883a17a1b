// Stand-in for Walle's reader (not served): builds here carry no channel block in the APK; the setting -Dchannel=CHANNEL_ID/SUN_CHANNEL_ID stands for one.
package com.meituan.android.walle;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class WalleChannelReader {
    /** The channel block the build would carry, from the system property "channel" (e.g. 16600/16602); none when unset. */
    public static ChannelInfo getChannelInfo(Context context) {
        String channel = System.getProperty("channel");
        if (channel == null || !channel.matches("\\d+/\\d+")) return null;
        String[] ids = channel.split("/");
        Map<String, String> extra = new HashMap<>();
        extra.put("CHANNEL_ID", ids[0]);
        extra.put("SUN_CHANNEL_ID", ids[1]);
        return new ChannelInfo(ids[0], extra);
    }
}
