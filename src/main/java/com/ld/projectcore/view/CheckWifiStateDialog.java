package com.ld.projectcore.view;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.ld.projectcore.bean.DownloadTaskInfo;
import com.ld.projectcore.utils.NetworkUtils;

/**
 * Asks whether a store download goes ahead on mobile data; the listener hears true for "continue
 * now". On Wi-Fi nothing is asked and the download stays as started.
 */
public class CheckWifiStateDialog {

    public interface ResultListener {
        void onResult(boolean result);
    }

    public CheckWifiStateDialog(Context context, DownloadTaskInfo info, ResultListener listener) {
        // the download buttons hand in the application: the question shows on the page in front
        Context host = context instanceof Activity ? context : ActivityUtils.getTopActivity();
        if (NetworkUtils.isWifi() || host == null) {
            return;
        }
        new AlertDialog.Builder(host)
                .setMessage("检测到当前为移动网络，继续下载将消耗流量，或添加至Wi-Fi智能下载列表")
                .setPositiveButton("继续下载", (dialog, which) -> listener.onResult(true))
                .setNeutralButton("Wi-Fi智能下载", (dialog, which) -> listener.onResult(false))
                .setCancelable(false)
                .show();
    }
}
