/*
 * Handles notification taps. A special id opens the download page directly. Otherwise the
 * notification for that game id is cleared, and its stored task is either sent to the download
 * page when the path ends in "xapk" or installed from its stored path.
 */
package com.ld.phonestore.base.download.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ld.game.utils.NotificationUtils;
import com.ld.game.download.SqliteDBMgr;
import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.download.install.ApkManager;

/**
 * 通知栏广播接收器
 **/
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which is still looked up. If no task is found, nothing further
        // happens.
        int id = intent.getIntExtra("gameid", 0);

        //特殊id直接跳转下载页
        if (id == -1123) {
            jumpDownloadPage(context, intent);
            return;
        }

        NotificationUtils.clearNotification(id);
        TasksManagerModel taskModelById = SqliteDBMgr.getInstance().getTaskModelById(id);
        if (taskModelById != null) {
            if (taskModelById.getPath() != null && taskModelById.getPath().endsWith("xapk")) {
                jumpDownloadPage(context, intent);
            } else {
                ApkManager.getInstance().installDownloadFile(context, taskModelById.getUrl(), taskModelById.getName(),
                        taskModelById.getPath(), taskModelById.getPackageName());
            }
        }

    }

    /**
     * 跳转到下载页
     */
    private void jumpDownloadPage(Context context, Intent intent) {
        // Reuses the incoming intent with its extras, redirected to the container activity with
        // page 1600. A failure to start it is printed, not thrown.
        try {
            intent.setComponent(new ComponentName(context.getPackageName(), "com.ld.phonestore.activity.GameFragmentContainerActivity"));
            intent.putExtra("page", 1600);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
