/*
 * Creates the default notification channel on Android O and later. createDefaultChannel hands a
 * task to TaskExecutor. That task skips the work when PushStateManager already records the channel
 * as created; otherwise it builds the channel through createChannel and stores whether that
 * succeeded back in PushStateManager.
 */
package com.heytap.mcssdk.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.R;
import com.heytap.mcssdk.utils.PushStateManager;
import com.heytap.mcssdk.utils.TaskExecutor;

public class NotificationChannelHelper {
    private static final String DEFAULT_CHANNEL_NAME = "System Default Channel";
    public static final String APP_NAME = "Heytap PUSH";

    private static final int CHANNEL_IMPORTANCE = 3;

    /**
     * Returns false without creating anything when the context or the notification service is
     * null; the first string becomes the channel id and the second its visible name.
     */
    private boolean createChannel(Context context, String appName, String channelName, int importance) {
        if (context == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        if (manager == null) {
            return false;
        }
        NotificationChannel channel = new NotificationChannel(appName, channelName, importance);
        manager.createNotificationChannel(channel);
        return true;
    }

    public void createDefaultChannel(Context context) {
        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (PushStateManager.getInstance().isDefaultChannelCreated()) {
                        return;
                    }
                    String defaultChannelId = context.getString(R.string.system_default_channel);
                    // Falls back to the built-in name if the resource resolves to null or empty.
                    if (TextUtils.isEmpty(defaultChannelId)) {
                        defaultChannelId = DEFAULT_CHANNEL_NAME;
                    }
                    // A false result is stored as well, so the flag check above lets a later call
                    // try again.
                    boolean result = createChannel(context, APP_NAME, defaultChannelId, CHANNEL_IMPORTANCE);
                    PushStateManager.getInstance().setDefaultChannelCreated(result);
                }
            });
        }
    }
}
