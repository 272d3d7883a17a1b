/*
 * Handles taps on download notifications. For a game id it cancels that game's notification and
 * looks up the task: an xapk path opens the download page, and any other path goes to
 * InstallManager. The id -1123 opens the download page directly.
 */
package com.ld.base.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.ld.base.bean.TasksManagerModel;
import com.ld.base.download.DownloadManager;
import com.ld.base.install.InstallManager;
import com.ld.base.utils.NotificationHelper;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra yields 0, which is looked up like any other game id.
        int gameId = intent.getIntExtra("gameid", 0);
        if (gameId != -1123) {
            // 取消该游戏的通知
            NotificationHelper.cancelNotification(gameId);
            TasksManagerModel model = DownloadManager.getInstance().findByGameId(gameId);
            // If no task matches, the notification is still cancelled but nothing opens.
            if (model != null) {
                // xapk 包跳转下载页
                if (model.getPath() != null && model.getPath().endsWith("xapk")) {
                    openDownloadPage(context, intent);
                } else {
                    InstallManager.getInstance().install(context, model.getUrl(), model.getName(), model.getPath(), model.getPackageName());
                }
            }
        } else {
            // 点击任一进入下载页
            openDownloadPage(context, intent);
        }
    }

    /**
     * 跳转下载页
     * @param context
     * @param intent
     */
    private void openDownloadPage(Context context, Intent intent) {
        // The incoming intent is reused, so its extras reach the activity along with common_page;
        // NEW_TASK is needed to start an activity from a receiver.
        intent.setComponent(
                new ComponentName(
                        context.getPackageName(),
                        "com.ld.base.view.activity.FragmentContainerActivity"
                )
        );
        intent.putExtra("common_page", 1600);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Each opening from here also records a start_source statistics event.
        StatService.onEvent(context, "start_source", "下载通知栏点击", 1);
    }
}
