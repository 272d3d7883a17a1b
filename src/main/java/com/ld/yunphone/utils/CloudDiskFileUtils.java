package com.ld.yunphone.utils;

import com.ld.cloud.sdk.base.bean.MineFileRecord;
import com.ld.cloud.sdk.base.clouddisk.CloudDiskConstants;
import com.ld.cloud.sdk.base.util.FileUtils2;
import com.ld.cloud.sdk.drive.utils.FileTypeUtilKt;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.SpUtil;

import java.util.List;

/**
 * The older drive-file page's file checks (written from its calls): a drive file's kind by its
 * name's extension (the drive's own checks and extension lists), and the record of the files
 * pushed onto a phone.
 */
public class CloudDiskFileUtils {

    public static boolean isApk(MineFileRecord record) {
        return FileTypeUtilKt.isApk(record);
    }

    public static boolean isXapk(MineFileRecord record) {
        return FileTypeUtilKt.isXapk(record);
    }

    public static boolean isImage(MineFileRecord record) {
        return CloudDiskConstants.INSTANCE.getIMAGE_EXTENSIONS().contains(extension(record));
    }

    public static boolean isVideo(MineFileRecord record) {
        return CloudDiskConstants.INSTANCE.getVIDEO_EXTENSIONS().contains(extension(record));
    }

    private static String extension(MineFileRecord record) {
        return FileUtils2.INSTANCE.getExtension(record.getFileName() != null ? record.getFileName() : record.getPath()).toLowerCase();
    }

    /**
     * The pushed file (the one of pushRecords with this path) leaves the pending pushes, and its
     * name joins the phone's pushed files, kept per phone address (ip:port).
     */
    public static void savePushRecord(String ip, String port, String path, List<MineFileRecord> pushRecords) {
        for (int i = 0; i < pushRecords.size(); i++) {
            MineFileRecord record = pushRecords.get(i);
            if (path != null && path.equals(record.getPath())) {
                pushRecords.remove(i);
                String key = "push_record_" + ip + ":" + port;
                String saved = SpUtil.getString(BaseApplication.getsInstance(), key, "");
                String name = record.getFileName() != null ? record.getFileName() : path;
                SpUtil.putString(BaseApplication.getsInstance(), key, saved.isEmpty() ? name : saved + "\n" + name);
                return;
            }
        }
    }
}
