/*
 * Asks whether a download task should go ahead when the device is not on Wi-Fi, and reports the
 * choice through DownloadConfirmListener. All the work happens in the constructor. On Wi-Fi with a
 * listener it calls back false at once and shows nothing; otherwise it shows a full-width dialog
 * quoting the task's total size. The button handlers set isWifiDownload and then dismiss, and the
 * dismiss listener reports that flag, so the callback runs once per dialog.
 */
package com.ld.game.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.ld.game.download.bean.TasksManagerModel;
import com.ld.game.utils.NetworkUtils;
import com.liulishuo.filedownloader.FileDownloader;

public class CheckWifiStateDialog {
    private AlertDialog mDialog;
    private TasksManagerModel mModel;
    /**
     * Starts true, so a dismissal without a button press, such as the back key, reports true.
     */
    private boolean isWifiDownload = true;
    private DownloadConfirmListener mDownloadConfirmListener;


    public CheckWifiStateDialog(Context context, TasksManagerModel model, DownloadConfirmListener downloadConfirmListener) {
        mDownloadConfirmListener = downloadConfirmListener;
        mModel = model;
        initData(context);
    }

    private void initData(Context context) {
        // The early return needs a listener; with a null listener the dialog is still built on
        // Wi-Fi.
        if (NetworkUtils.isWifi()) {
            if (mDownloadConfirmListener != null) {
                mDownloadConfirmListener.callBack(false);
                return;
            }
        }
        if (context == null) {
            return;
        }
        long totalBytes;
        // The message quotes the task's total size from the model, formatted by byteToMB.
        totalBytes = mModel.getSize();
        FileDownloader.getImpl().getSoFar(mModel.getId());
        String reaminBytes = byteToMB(totalBytes);

        mDialog = new AlertDialog.Builder(context).setMessage("检测到当前为移动网络，继续下载将消耗" + reaminBytes + "，或添加至" +
                "" + "Wi-Fi智能下载列表")
                .setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before close() because the dismiss listener reads the flag.
                        isWifiDownload = false;
                        close();
                    }
                })
                .setNeutralButton("Wi-Fi智能下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isWifiDownload = true;
                        close();
                    }
                }).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // AlertDialog creates its buttons during show(), so getButton is called only after it.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        mDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // The dialog window is widened to the display's real width in pixels, including areas used
        // by system bars.
        wm.getDefaultDisplay().getRealSize(point);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = point.x;
        mDialog.getWindow().setAttributes(params);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDownloadConfirmListener != null) {
                    mDownloadConfirmListener.callBack(isWifiDownload);
                }
            }
        });
    }

    /**
     * True only while a dialog was built and is still showing; false on the Wi-Fi path, which
     * showed nothing.
     */
    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }

    private void close() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Uses binary units: 157286400 bytes is 150 MB and prints as "150 MB", 5 MB prints as "5.0
     * MB", and 2048 bytes prints as "2.0 KB". Exactly 1024 bytes fails the KB test and prints as
     * "1024 B".
     */
    private String byteToMB(long sourceDate) {
        String returnStr;
        if (sourceDate >= 1024 * 1024 * 1024) {
            float MB = (float) sourceDate / (float) (1024 * 1024 * 1024);
            returnStr = String.format("%.1f GB", MB);
        } else if (sourceDate >= 1024 * 1024) {
            float MB = (float) sourceDate / (float) (1024 * 1024);
            if (MB > 100) {
                returnStr = String.format("%.0f MB", MB);
            } else {
                returnStr = String.format("%.1f MB", MB);
            }
        } else if (sourceDate > 1024) {
            float KB = (float) sourceDate / (float) 1024;
            if (KB > 100) {
                returnStr = String.format("%.0f KB", KB);
            } else {
                returnStr = String.format("%.1f KB", KB);
            }
        } else {
            returnStr = String.format("%d B", sourceDate);
        }
        return returnStr;
    }

    public interface DownloadConfirmListener {
        void callBack(boolean wifiDownload);
    }
}
