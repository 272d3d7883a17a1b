/*
 * Single-method listener that receives each upload state and progress update.
 */
package com.ld.cloud.sdk.drive.task

import com.ld.yunphone.bean.UploadFileCallBackBean

/** 上传过程中的状态与进度 */
interface UploadProgressCallback {
    fun onUploadProgress(uploadFileCallBackBean: UploadFileCallBackBean)
}
