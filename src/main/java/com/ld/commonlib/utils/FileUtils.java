package com.ld.commonlib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the game library writes to.
 */
public class FileUtils {

    /** The app's download folder with a trailing separator (DownloadMgr appends the file name), created if missing; "" when no storage is available. */
    public static String getAppDownloadPath() {
        Context context = LibApplicationUtils.getApplication();
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null || !dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
