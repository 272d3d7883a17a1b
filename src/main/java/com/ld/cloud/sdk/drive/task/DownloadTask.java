/*
 * Runnable that downloads one object to a local file with the OBS SDK's resumable downloadFile and
 * reports through a UrlCallback. The client is built per run and handed to UploadFactory's
 * closeClient in finally. An ObsException becomes a SmileException built from its error code and
 * message.
 */
package com.ld.cloud.sdk.drive.task;

import com.ld.cloud.sdk.base.net.SmileException;
import com.ld.cloud.sdk.drive.service.UploadFactory;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.DownloadFileRequest;
import com.obs.services.model.DownloadFileResult;

public class DownloadTask implements Runnable {

    private ObsSettings config;
    private UrlCallback callback;
    private String objectKey;
    private String localFilePath;

    public DownloadTask(ObsSettings config, String key, String localFilePath, UrlCallback callback) {
        this.config = config;
        this.callback = callback;
        this.objectKey = key;
        this.localFilePath = localFilePath;
    }

    @Override
    public void run() {
        ObsClient obsClient = new ObsClient(config.accessKey, config.secretKey, config.securityToken, config.endPoint);
        DownloadFileRequest request = new DownloadFileRequest(config.bucketName, objectKey);
        // Five parts are fetched concurrently, each 1 MiB (1024 * 1024 bytes), so a 12 MiB object
        // is split into 12 parts.
        request.setTaskNum(5);
        request.setDownloadFile(localFilePath);
        request.setPartSize(1024 * 1024);
        // With checkpointing on, the SDK records finished parts so that a rerun for the same file
        // can resume.
        request.setEnableCheckpoint(true);

        try {
            DownloadFileResult result = obsClient.downloadFile(request);
            if (result != null && callback != null) {
                // The callback receives the result's toString text rather than a URL.
                callback.onResult(result.toString(), null);
            }
        } catch (ObsException e) {
            // On failure the error is logged and passed to the callback with no result.
            UploadFactory.getInstance().logError(e);
            if (callback != null) {
                callback.onResult(null, new SmileException(e.getErrorCode(), e.getErrorMessage()));
            }
        } finally {
            UploadFactory.getInstance().closeClient(obsClient);
        }
    }
}
