package com.ld.sdk.common.util;

import android.content.Context;

/** The SDK's resources are looked up by type and name in the host app's package. */
public class ResIdManger {
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
