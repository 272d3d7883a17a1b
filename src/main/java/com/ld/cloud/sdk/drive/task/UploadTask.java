/*
 * Runnable that uploads one file described by an UploadFileInfo, first uploading its icon when it
 * has one, then fills the info with the resulting URLs and reports through a ProgressCallback. The
 * constructor derives the object keys from the file's MD5 and extension. run puts the icon as a
 * single object, then sends the file as a resumable multipart upload whose checkpoint record lives
 * under app storage, keyed by MD5. SDK progress is forwarded through onUploadProgress, and any
 * exception ends in onComplete with a null result and a SmileException.
 */
package com.ld.cloud.sdk.drive.task;

import com.ld.cloud.sdk.base.PrilaLor;
import com.ld.yunphone.bean.UploadFileInfo;
import com.ld.cloud.sdk.base.net.SmileException;
import com.ld.cloud.sdk.base.util.FileUtils2;
import com.ld.cloud.sdk.base.util.Logger2;
import com.ld.cloud.sdk.drive.service.UploadFactory;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectResult;
import com.obs.services.model.UploadFileRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UploadTask implements Runnable {

    ObsSettings config;
    ProgressCallback<UploadFileInfo> callback;
    private UploadFileInfo fileInfo;
    private String localPath;
    private String iconPath;
    private String objectKey;

    private String iconKey;

    public UploadTask(ObsSettings config, UploadFileInfo info, ProgressCallback<UploadFileInfo> callback) {
        this.config = config;
        this.callback = callback;
        this.fileInfo = info;

        String extends_name = FileUtils2.getExtension(info.getPath());
        // A non-null icon path marks an APK. Its key is apk/<md5> with .xapk for split APKs or an
        // xapk extension, otherwise .apk. Other files get file/<md5> plus their extension, so MD5
        // abc with path game.zip gives file/abc.zip.
        if (info.getIconPath() != null) {
            String ext = (info.isSplitApk() || "xapk".equals(extends_name)) ? ".xapk" : ".apk";
            this.objectKey = "apk/" + info.getMd5() + ext;
        } else {
            if (extends_name.isEmpty()) {
                this.objectKey = "file/" + info.getMd5();
            } else {
                this.objectKey = "file/" + info.getMd5() + "." + extends_name;
            }
        }
        this.localPath = info.getPath();

        // The icon key always ends in .png, whatever the icon file's format.
        this.iconKey = "pic/apkIcon/" + info.getMd5() + ".png";
        this.iconPath = info.getIconPath();
    }

    @Override
    public void run() {
        ObsClient obsClient = new ObsClient(config.accessKey, config.secretKey, config.securityToken, config.endPoint);

        try {
            PutObjectResult iconResult = null;
            if (fileInfo.getIconPath() != null) {
                File file = new File(fileInfo.getIconPath());
                FileInputStream fis = new FileInputStream(file);
                // 上传图标
                iconResult = obsClient.putObject(config.bucketName, iconKey, fis);
            }
            UploadFileRequest request = new UploadFileRequest(config.bucketName, objectKey);
            request.setUploadFile(localPath);
            // Keying the record by MD5 lets a rerun for the same content resume from the parts it
            // already sent. The file is created before it is passed to the request.
            String myCheckpointFile = FileUtils2.getStoragePath(PrilaLor.getAppContext(), null) + "pointUpload/" + fileInfo.getMd5() + ".uploadFile_record";
            FileUtils2.createFile(myCheckpointFile);
            request.setCheckpointFile(myCheckpointFile);
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentLength(fileInfo.getSize());
            // The number of concurrent part uploads scales with cores: four processors give 4 * 2
            // + 1 = 9.
            request.setTaskNum(Runtime.getRuntime().availableProcessors() * 2 + 1);
            request.setPartSize(10 * 1024 * 1024);
            // Objects are made public-read, and progress is reported every 102 * 1024 = 104448
            // bytes transferred.
            request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
            request.setEnableCheckpoint(true);
            request.setProgressListener(status -> UploadTask.this.onUploadProgress(status));
            request.setProgressInterval(102L * 1024);

            CompleteMultipartUploadResult result = obsClient.uploadFile(request);

            if (iconResult != null) {
                // With an icon, both uploads must return 200. On failure the error carries the
                // file upload's status code.
                if (iconResult.getStatusCode() == 200 && result.getStatusCode() == 200) {
                    Logger2.debug("ApkUploader --->icon: " + iconResult.getObjectUrl() + " -- apk:" + result.getObjectUrl());
                    fileInfo.setIconUrl(iconResult.getObjectUrl());
                    fileInfo.setApkUrl(result.getObjectUrl());
                    if (callback != null) {
                        callback.onComplete(fileInfo, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(null, new SmileException(String.valueOf(result.getStatusCode()), "上传失败..."));
                    }
                }
            } else {
                if (result.getStatusCode() == 200) {
                    Logger2.debug("ApkUploader --->file:  -- file:" + result.getObjectUrl());

                    fileInfo.setUploadFileUrl(result.getObjectUrl());
                    if (callback != null) {
                        callback.onComplete(fileInfo, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete(null, new SmileException(String.valueOf(result.getStatusCode()), "上传失败..."));
                    }
                }
            }
        } catch (Exception e) {
            // Service errors use the HTTP response code and the OBS error message. Any other
            // exception, such as a missing icon file, is wrapped with only its message.
            if (e instanceof ObsException) {
                UploadFactory.getInstance().logError((ObsException) e);
                if (callback != null) {
                    ObsException exception = (ObsException) e;

                    callback.onComplete(null, new SmileException(String.valueOf(exception.getResponseCode()), exception.getErrorMessage()));
                }
            } else {
                if (callback != null) {
                    callback.onComplete(null, new SmileException(e.getMessage()));
                }
            }
        } finally {
            try {
                // The client is closed directly here, and an IOException from closing is dropped.
                obsClient.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Progress is keyed by the local path, not the object key, and is logged on each callback.
     */
    private void onUploadProgress(ProgressStatus status) {
        Logger2.debug("ApkUploader " + fileInfo.getName() + ", progress ---> " + status.getTransferPercentage());
        if (callback != null) {
            callback.onProgress(fileInfo.getPath(), status.getTransferPercentage());
        }
    }
}
