package com.ld.game.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ld.game.download.receiver.NotificationBroadcastReceiver;

/**
 * Notifications of finished downloads: one a download task, removed once the task changes; a tap goes to
 * NotificationBroadcastReceiver, which installs the file.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "game_download";

    private static NotificationManager manager() {
        Context context = ApplicationUtils.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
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
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(ApplicationUtils.getApplication(), id,
                        new Intent(ApplicationUtils.getApplication(), NotificationBroadcastReceiver.class).putExtra("gameid", id),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager().notify(id, builder.build());
    }

    /** Posts a plain notification of the download channel (a page does so to make the channel before a download; it removes it again). */
    public static void addNotification(int id) {
        manager().notify(id, new NotificationCompat.Builder(ApplicationUtils.getApplication(), CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download).build());
    }

    /** Removes the task's notification. */
    public static void updateNotification(int id) {
        manager().cancel(id);
    }

    /** Removes the notification once it is tapped. */
    public static void clearNotification(int id) {
        manager().cancel(id);
    }
}
