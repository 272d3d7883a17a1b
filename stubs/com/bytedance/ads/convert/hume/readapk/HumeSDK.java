// Stand-in for the ByteDance attribution channel reader (vendor SDK, not served): builds here carry no attribution channel.
package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
