/*
 * Detects the WeChat client by asking the package manager for its package; a NameNotFoundException
 * means it is absent and yields false.
 */
package com.ld.sdk.charge.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ScreenFitUtils {
    /** Whether the WeChat client is installed. */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
