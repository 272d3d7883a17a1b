/*
 * Sends the user to this app's page in the system notification settings.
 */
package com.ld.projectcore.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's notification settings of this app.
 */
public class NotificationSettingsHelper {

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Needed when the context is not an activity, since that start would otherwise fail.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
