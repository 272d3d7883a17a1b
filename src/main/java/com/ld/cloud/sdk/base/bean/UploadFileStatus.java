package com.ld.cloud.sdk.base.bean;

/**
 * Ordinals are parcelled in UploadFileInfo, so constant order must stay fixed.
 */
public enum UploadFileStatus {

    UPLOADING, //上传中

    UPLOAD_SUCCESS, //上传完成

    UPLOAD_FAILED //上传失败

}
