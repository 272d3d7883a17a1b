// Stand-in for the maker's APK channel tool (reads and writes channel data in an apk's signing block; not served): apks built here carry no channel data.
package com.brinonex.channel;

import java.io.File;

public final class LdChannelManager {
    public static String getChannel(File apk) {
        return null;
    }

    public static void writeChannel(File apk, String packageName, String channelId) {
    }
}
