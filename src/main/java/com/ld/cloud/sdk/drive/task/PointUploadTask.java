/*
 * Runnable that uploads a local file to the bucket as a resumable multipart upload and reports the
 * object URL or an error through a UrlCallback. It builds the client from an ObsConfiguration so
 * it can set timeouts, and it hands the client to UploadFactory's closeClient in finally.
 */
package com.ld.cloud.sdk.drive.task;

import com.ld.cloud.sdk.base.net.SmileException;
import com.ld.cloud.sdk.base.util.Logger2;
import com.ld.cloud.sdk.drive.service.UploadFactory;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.exception.ObsException;
import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.UploadFileRequest;

public class PointUploadTask implements Runnable {
    ObsSettings config;
    String objectKey;
    UrlCallback callback;
    String localFilePath;

    private int retryCount;

    public PointUploadTask(ObsSettings config, String key, String localFilePath, UrlCallback callback) {
        this.config = config;
        this.callback = callback;
        this.objectKey = key;
        this.localFilePath = localFilePath;
    }

    @Override
    public void run() {
        Logger2.debug("PointUploader ---> " + objectKey + "  --  " + localFilePath);
        ObsConfiguration obsConfiguration = new ObsConfiguration();
        // Socket reads time out after 30 s and connecting after 10 s; both setters take
        // milliseconds.
        obsConfiguration.setSocketTimeout(30 * 1000);
        obsConfiguration.setConnectionTimeout(10 * 1000);
        obsConfiguration.setEndPoint(config.endPoint);
        ObsClient obsClient = new ObsClient(config.accessKey, config.secretKey, config.securityToken, obsConfiguration);

        UploadFileRequest request = new UploadFileRequest(config.bucketName, objectKey);
        request.setUploadFile(localFilePath);
        request.setTaskNum(5);
        // Parts are 10 MiB and five upload at once, so a 25 MiB file goes up as three parts of 10,
        // 10 and 5 MiB.
        request.setPartSize(10 * 1024 * 1024);
        request.setEnableCheckpoint(true);
        request.setProgressInterval(1024 * 1024L);
        try {
            CompleteMultipartUploadResult result = obsClient.uploadFile(request);

            if (result != null && callback != null) {
                // Only 200 counts as success here; any other status reaches the callback as a
                // SmileException with that status as its code.
                if (result.getStatusCode() == 200) {
                    Logger2.debug("PointLoader --->url： " + result.getObjectUrl());
                    callback.onResult(result.getObjectUrl(), null);
                } else {
                    callback.onResult(null, new SmileException(String.valueOf(result.getStatusCode()),"上传失败"));
                }
            }
        } catch (ObsException e) {
            // Service errors are logged here and reported to the callback with the response code.
            UploadFactory.getInstance().logError(e);
            if (callback != null) {
                // The exception's HTTP response code, not its OBS error code, becomes the
                // SmileException code.
                callback.onResult(null, new SmileException(String.valueOf(e.getResponseCode()),"上传失败"));
            }
        } finally {
            UploadFactory.getInstance().closeClient(obsClient);
        }
    }
}
