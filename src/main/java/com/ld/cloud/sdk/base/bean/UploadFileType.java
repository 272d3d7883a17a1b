package com.ld.cloud.sdk.base.bean;

/**
 * Ordinals are parcelled in UploadFileInfo, so constant order must stay fixed.
 */
public enum  UploadFileType {

    APK, PICTURE, FILE
}
