package com.ld.yunphone.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.ld.cloud.sdk.base.bean.MineFileRecord;
import com.ld.lib_sdk.helper.DeviceController;

import java.util.List;

/**
 * A cloud-disk file pushed onto a device arrives named after the last segment of its download
 * address: gives it back the record's file name and has the device's media scanner index it.
 */
public class CloudFileRenamer {

    private static final String PUSH_DIR = "/sdcard/Download/";

    public static void renameAndRescanFile(String deviceId, String ip, String port, String url, List<MineFileRecord> records) {
        if (TextUtils.isEmpty(url) || records == null) return;
        for (MineFileRecord record : records) {
            if (record == null || !url.equals(record.getPath()) || TextUtils.isEmpty(record.getFileName())) continue;
            String pushed = quote(PUSH_DIR + Uri.parse(url).getLastPathSegment());
            String target = quote(PUSH_DIR + record.getFileName());
            String command = (pushed.equals(target) ? "" : "mv " + pushed + " " + target + " && ")
                    + "am broadcast -a android.intent.action.MEDIA_SCANNER_SCAN_FILE -d file://" + target;
            DeviceController.adbCommand(deviceId, ip, Integer.parseInt(port), command, null);
        }
    }

    private static String quote(String path) {
        return "'" + path.replace("'", "'\\''") + "'";
    }
}
