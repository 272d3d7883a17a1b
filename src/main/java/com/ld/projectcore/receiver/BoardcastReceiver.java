/*
 * Broadcast receiver whose onReceive does nothing; NotificationClickReceiver extends it and
 * overrides onReceive.
 */
package com.ld.projectcore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BoardcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
