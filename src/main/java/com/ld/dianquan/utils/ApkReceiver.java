/*
 * Refreshes the package data in ApkUtils on any broadcast it receives, whatever its action.
 */
package com.ld.dianquan.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ApkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ApkUtils.updatePackageInfo();
    }
}
