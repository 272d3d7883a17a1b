// Stand-in for Walle's reader (not served): builds here carry no channel block in the APK, so there is no channel info.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
