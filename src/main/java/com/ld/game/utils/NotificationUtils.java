package com.ld.game.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Notifications of finished downloads: one a download task, removed once the task changes.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "game_download";

    private static NotificationManager manager() {
        Context context = ApplicationUtils.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    /** Tells that the game's apk is downloaded and ready to install. */
    public static void addInstallNotification(String name, int id) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationUtils.getApplication(), CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(name)
                .setContentText("下载完成，点击安装")
                .setAutoCancel(true);
        manager().notify(id, builder.build());
    }

    /** Removes the task's notification. */
    public static void updateNotification(int id) {
        manager().cancel(id);
    }
}
