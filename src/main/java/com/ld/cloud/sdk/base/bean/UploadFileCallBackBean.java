package com.ld.cloud.sdk.base.bean;

/**
 * Carries an upload event: a status plus, depending on the constructor, the file, an error
 * message, or progress with tags. Fields not set by the chosen constructor stay null or 0.
 */
public class UploadFileCallBackBean {
    public UploadFileCallBackBean(UploadFileStatus uploadFileStatus, UploadFileInfo uploadFileInfo, String errorMessage) {
        mUploadFileStatus = uploadFileStatus;
        mUploadFileInfo = uploadFileInfo;
        this.errorMessage = errorMessage;
    }

    /**
     * Progress form: mUploadFileInfo and errorMessage stay null.
     */
    public UploadFileCallBackBean(UploadFileStatus uploadFileStatus, int currentProgress, String tags) {
        mUploadFileStatus = uploadFileStatus;
        this.currentProgress = currentProgress;
        this.tags = tags;
    }

    public UploadFileStatus mUploadFileStatus;
    public UploadFileInfo mUploadFileInfo;
    public String errorMessage;

    public int currentProgress;
    public String tags;

    public UploadFileCallBackBean(UploadFileStatus uploadFileStatus, UploadFileInfo uploadFileInfo) {
        mUploadFileStatus = uploadFileStatus;
        mUploadFileInfo = uploadFileInfo;
    }

    public UploadFileCallBackBean(UploadFileStatus uploadFileStatus, String errorMessage) {
        mUploadFileStatus = uploadFileStatus;
        this.errorMessage = errorMessage;
    }

}
