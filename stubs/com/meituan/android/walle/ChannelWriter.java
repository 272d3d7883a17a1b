// Stand-in for Walle's writer (not served): writing a channel block into an APK is the packager's work, not done here.
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class ChannelWriter {
    public static void put(File apkFile, String channel, Map<String, String> extraInfo) throws IOException {
        throw new IOException("writing a channel block is not supported in this build");
    }
}
