/*
 * Gives callers one static entry point to the download engine: it builds download tasks, reports a
 * task's state as a plain integer code, reads or removes its saved breakpoint record, and replaces
 * the engine's singleton. Tasks are identified by URL plus parent directory and file name for
 * status and breakpoint lookups, but by numeric id when clearing. Initialisation is handed to
 * DownloadManager.
 */
package com.ld.sdk.active.okdownload;

import android.content.Context;

import com.ld.sdk.active.DownloadManager;
import com.ld.sdk.active.okdownload.core.Util;
import com.ld.sdk.active.okdownload.core.breakpoint.BreakpointInfo;
import com.ld.sdk.active.okdownload.core.connection.DownloadConnection;
import com.ld.sdk.active.okdownload.core.connection.DownloadOkHttp3Connection;
import com.ld.sdk.active.okdownload.core.dispatcher.CallbackDispatcher;
import com.ld.sdk.active.okdownload.core.dispatcher.DownloadDispatcher;
import com.ld.sdk.active.okdownload.core.download.DownloadStrategy;
import com.ld.sdk.active.okdownload.core.file.DownloadUriOutputStream;
import com.ld.sdk.active.okdownload.core.file.ProcessFileStrategy;

import java.io.File;

public class OkDownloadManager {
    /**
     * Integer status codes returned by getStatus, one per StatusUtil.Status constant; UNKNOWN also
     * covers anything unmatched.
     */
    public static int PENDING = 1;
    public static int RUNNING = 2;
    public static int COMPLETED = 3;
    public static int IDLE = 4;
    public static int UNKNOWN = 5;

    /**
     * Builds a task without starting it; parentPath becomes the directory File and filename the
     * name inside it.
     */
    public static DownloadTask addTask(String url, String parentPath, String filename, int callbackProgressMinIntervalMillis,
                                       int connectionCount, boolean passIfAlreadyCompleted, boolean preAllocateLength, int progressInterval,
                                       boolean exterWifiDownload) {
        DownloadTask.Builder builder = new DownloadTask.Builder(url, new File(parentPath));
        builder.setMinIntervalMillisCallbackProcess(callbackProgressMinIntervalMillis);
        builder.setConnectionCount(connectionCount);
        builder.setPassIfAlreadyCompleted(passIfAlreadyCompleted);
        builder.setPreAllocateLength(preAllocateLength);
        builder.setMinIntervalMillisCallbackProcess(progressInterval);
        builder.setFilename(filename);
        // The exterWifiDownload flag decides whether the task is restricted to Wi-Fi.
        builder.setWifiRequired(exterWifiDownload);
        // Each task built here carries this header.
        builder.addHeader("Cache-Control", "no-cache");
        return builder.build();
    }



    /**
     * Deletes only the stored breakpoint record for the id, through the current engine singleton.
     */
    public static void clearTask(int id) {
        OkDownload.with().breakpointStore().remove(id);
    }

    public static void initOkDownload(Context context) {
        DownloadManager.getInstance().init(context);
    }

    public static int getStatus(String url, String parentPath, String filename) {
        StatusUtil.Status status = StatusUtil.getStatus(url, parentPath, filename);
        // Translates the library enum into the public int codes, so callers need not import
        // StatusUtil.
        switch (status) {
            case PENDING:
                return PENDING;
            case RUNNING:
                return RUNNING;
            case COMPLETED:
                return COMPLETED;
            case IDLE:
                return IDLE;
            case UNKNOWN:
                return UNKNOWN;
            default:
                return UNKNOWN;
        }
    }


    public static BreakpointInfo getBreakpointInfo(String url, String parentPath, String filename) {
        return StatusUtil.getCurrentInfo(url, parentPath, filename);
    }

    public static void replaceDownloadEngine(Context context, Object okHttpClientGenerator) {
        // Falls back to the default connection factory when no OkHttp factory is given
        DownloadConnection.Factory factory = okHttpClientGenerator != null ? Util.createOkHttpConnectionFactory((DownloadOkHttp3Connection.Factory) okHttpClientGenerator) : Util.createDefaultConnectionFactory();
        // Any non-null okHttpClientGenerator must be a DownloadOkHttp3Connection.Factory, or the
        // cast above throws ClassCastException. The new singleton gets fresh dispatchers, the
        // default database for this context and default file and strategy objects.
        OkDownload.setSingletonInstance(new OkDownload(context, new DownloadDispatcher(),
                new CallbackDispatcher(), Util.createDefaultDatabase(context), factory, new DownloadUriOutputStream.Factory(), new ProcessFileStrategy(), new DownloadStrategy()));
    }
}
