package com.ld.projectcore.utils;

import com.ld.projectcore.base.application.BaseApplication;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * The app's downloads through FileDownloader: keeps its download service bound while the home screen runs.
 */
public class FileDownloadManager {

    private static final FileDownloadManager instance = new FileDownloadManager();

    /** Where downloaded installers are saved (the folder the app's downloads and updates use). */
    public static final String apkDirPath = BaseApplication.getsInstance().getExternalCacheDir() + File.separator + "leidian_save/apk";

    public static FileDownloadManager getInstance() {
        return instance;
    }

    public void ensureServiceConnected() {
        FileDownloader.setup(BaseApplication.getsInstance());
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
        }
    }

    public void releaseDownloader() {
        FileDownloader.setup(BaseApplication.getsInstance());
        FileDownloader.getImpl().unBindServiceIfIdle();
    }
}
