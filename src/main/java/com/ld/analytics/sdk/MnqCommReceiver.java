/*
 * Broadcast receiver that forwards the intent's current_multi_count string extra to the SdkManager
 * singleton.
 */
package com.ld.analytics.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MnqCommReceiver extends BroadcastReceiver {

    public MnqCommReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // If the extra is missing, getStringExtra gives null, which is passed to updateMultiCount
        // unchanged.
        String key = intent.getStringExtra("current_multi_count");
        SdkManager.getInstance().updateMultiCount(key);
    }
}
