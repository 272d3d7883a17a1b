/*
 * Runnable that deletes one object from the configured bucket and reports the outcome through a
 * SuccessCallback, passing null on success and a SmileException on failure. Each run builds its
 * own ObsClient from the settings and hands it to UploadFactory's closeClient when done. Only
 * ObsException is caught.
 */
package com.ld.cloud.sdk.drive.task;

import com.ld.cloud.sdk.base.net.SmileException;
import com.ld.cloud.sdk.drive.callback.SuccessCallback;
import com.ld.cloud.sdk.drive.service.UploadFactory;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.DeleteObjectResult;

public class DeleteObjectTask implements Runnable {

    ObsSettings config;
    String objectKey;
    SuccessCallback<Throwable> callback;

    public DeleteObjectTask(ObsSettings config, String key, SuccessCallback<Throwable> callback) {
        this.config = config;
        this.callback = callback;
        this.objectKey = key;
    }

    @Override
    public void run() {
        ObsClient obsClient = new ObsClient(
                config.accessKey,
                config.secretKey,
                config.securityToken,
                config.endPoint);
        try {
            DeleteObjectResult result = obsClient.deleteObject(config.bucketName, objectKey);
            // If the service returns no result, the callback is not called at all.
            if (callback != null && result != null) {
                // Both 200 and 204 count as success; any other status is passed on as the
                // exception's code.
                if (result.getStatusCode() == 200 || result.getStatusCode() == 204) {
                    callback.onSuccess(null);
                } else {
                    callback.onSuccess(new SmileException(String.valueOf(result.getStatusCode()),"删除失败"));
                }
            }
        } catch (ObsException e) {
            UploadFactory.getInstance().logError(e);
            if (callback != null) {
                callback.onSuccess(new SmileException(e.getErrorCode(), e.getErrorMessage()));
            }
        } finally {
            // In finally, so the client is handed back whichever way the try block ends.
            UploadFactory.getInstance().closeClient(obsClient);
        }
    }
}
