/*
 * Pushes each listed drive file to one device at its access address, one request per file. The
 * result of each file is posted separately on event 63 as an ADB_TRANSFER_FILE LdCallBackBean that
 * carries the device, the address, the file's path and the result code. Nothing is sent when the
 * list is empty or when the ip or port is missing.
 */
package com.ld.yunphone.utils;

import android.text.TextUtils;

import com.ld.cloud.sdk.base.bean.MineFileRecord;
import com.ld.projectcore.AdbRequestName;
import com.ld.projectcore.bean.LdCallBackBean;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.LogUtils;
import com.ld.yunphone.service.HWFactory;

import java.util.List;

/**
 * Pushes cloud disk files to one device; APKs (file types 1 and 4) are installed. Each result is
 * posted on event 63 like the other pushes.
 */
public class AdbPushUtils {

    private static final String TAG = "AdbPushUtils";

    public static void pushFiles(String deviceId, String ip, String accessPort, String adbPath, List<MineFileRecord> files) {
        if (files == null || files.isEmpty()) return;
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(accessPort)) {
            LogUtils.log(TAG, deviceId + " ip or port empty");
            return;
        }
        // Both values must be numeric: a non-numeric deviceId or accessPort throws
        // NumberFormatException before any file is pushed.
        int id = Integer.parseInt(deviceId);
        int port = Integer.parseInt(accessPort);
        for (MineFileRecord file : files) {
            String path = file.getPath();
            // Each file gets its own callback that keeps its path, so each posted result can be
            // matched to its file. The result code is narrowed to int for the bean.
            com.ld.cloudsdk.callback.RequestCallback callback = (code, msg) -> EventBus.getInstance().post(63,
                    new LdCallBackBean(AdbRequestName.ADB_TRANSFER_FILE.name(), deviceId, ip, accessPort, path, (int) code, null));
            if (file.getFileType() == 1 || file.getFileType() == 4) {
                // The two push calls take ip, port and path in different orders.
                HWFactory.pushAPK2Yun(id, path, ip, port, callback);
            } else {
                HWFactory.pushFile2Yun(id, ip, port, path, callback);
            }
        }
    }
}
