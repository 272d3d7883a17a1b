/*
 * Handles taps on download notifications: it reads the game id extra, clears that notification,
 * and either installs the finished file or opens the download page.
 */
package com.ld.game.download.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.download.install.ApkManager;
import com.ld.game.utils.NotificationUtils;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which is looked up like any other id; -1123 skips the lookup
        // and goes straight to the download page.
        int id = intent.getIntExtra("gameid", 0);
        if (id != -1123) {
            NotificationUtils.clearNotification(id);
            TasksManagerModel isTaskExits = SqliteDBMgr.getInstance().getTaskModelById(id);
            // If no task matches, the notification is still cleared and nothing else happens.
            if (null != isTaskExits) {
                // Paths ending in "xapk" open the download page; any other path is handed to
                // ApkManager for install.
                if (isTaskExits.getPath() != null && isTaskExits.getPath().endsWith("xapk")) {
                    jumpDownloadPage(context, intent);
                } else {
                    ApkManager.getInstance().installDownloadFile(context, isTaskExits.getUrl(), isTaskExits.getName(), isTaskExits.getPath(), isTaskExits.getPackageName());
                }
            }
        } else {
            jumpDownloadPage(context, intent);
        }

    }

    private void jumpDownloadPage(Context context, Intent intent) {
        try {
            // The incoming intent is reused, so its extras, including gameid, reach the activity
            // together with the page extra.
            intent.setComponent(new ComponentName(context.getPackageName(), "com.ld.phonestore.activity.GameFragmentContainerActivity"));
            intent.putExtra("page", 1600);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
