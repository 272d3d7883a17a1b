/*
 * Asks whether a download should proceed over mobile data or wait for Wi-Fi. The constructor does
 * all the work. If Wi-Fi is connected and a callback is set, it reports false immediately and
 * shows nothing. Otherwise it builds an AlertDialog that states how much of the task remains to
 * download. The positive button reports true. The neutral button reports false and queues the task
 * with FileDownloadManager.
 */
package com.ld.projectcore.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.utils.FileDownloadManager;
import com.ld.projectcore.utils.NetworkUtils;
import com.liulishuo.filedownloader.FileDownloader;

public class MobileDataWarningDialog {
    private DownloadTaskInfo taskInfo;
    private Callback2 callback;
    private AlertDialog dialog;

    /**
     * The Context parameter, named isMobileData, is only used to build the dialog; when it is
     * null, no dialog appears.
     */
    public MobileDataWarningDialog(Context isMobileData, DownloadTaskInfo info, Callback2 flag) {
        this.callback = flag;
        this.taskInfo = info;
        showDialog(isMobileData);

    }

    public interface Callback2 {
        void callBack(boolean flag);
    }

    private void showDialog(Context activity) {
        if (NetworkUtils.isWifiConnected()) {
            if (callback != null) {
                callback.callBack(false);
                return;
            }
        }
        if (activity == null) {
            return;
        }
        long downloadSize = taskInfo.size;
        long persistentSoFar = FileDownloader.getImpl().getSoFar(taskInfo.id);
        // getSoFar gives the bytes already stored for this task id. For example, a 50 MB task with
        // 20 MB stored shows 30 MB. When nothing is stored, the full size is shown.
        String showSize = formatSize(persistentSoFar != 0 ? (downloadSize - persistentSoFar) : downloadSize);
        this.dialog = new AlertDialog.Builder(activity)
                .setMessage("检测到当前为移动网络，继续下载将消耗" + showSize + "，或添加至Wi-Fi智能下载列表")
                .setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.callBack(true);
                        }
                        dismissDialog();
                    }
                })
                .setNeutralButton("Wi-Fi智能下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // The task is queued only when a callback is set, because both calls
                            // sit inside the same null check.
                            callback.callBack(false);
                            FileDownloadManager.getInstance().queueDownload(taskInfo, true);
                        }
                        dismissDialog();
                    }
                }).create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The button colors are set after show, since the dialog's buttons are only available once
        // it has been created and shown.
        int color = Color.BLACK;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(color);

    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private String formatSize(long size) {
        String showSize;
        // 1.5 GiB gives "1.5 GB". 150 MiB gives "150 MB" and 50 MiB gives "50.0 MB": above 100
        // units the decimal is dropped. Exactly 1024 bytes gives "1024 B", because the KB test is
        // strict.
        if (size >= 1024 * 1024 * 1024) {
            showSize = String.format("%.1f GB", (float) size / (1024 * 1024 * 1024));
        } else if (size >= 1024 * 1024) {
            float sizeMb = (float) size / (1024 * 1024);
            showSize = String.format(sizeMb > 100 ? "%.0f MB" : "%.1f MB", sizeMb);
        } else if (size > 1024) {
            float sizeKb = (float) size / 1024;
            showSize = String.format(sizeKb > 100 ? "%.0f KB" : "%.1f KB", sizeKb);
        } else {
            showSize = String.format("%d B", (size));
        }
        return showSize;
    }
}
