package com.ld.sdk.account.utils;

import android.content.Context;

/** Channel that an installer stored for a package. */
public class SpChannelUtil {

    public static String getSpChannel(Context context, String key) {
        return context.getSharedPreferences("ld_sp_channel", Context.MODE_PRIVATE).getString(key, "");
    }
}
