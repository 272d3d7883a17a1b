package com.ld.cloud.sdk.drive.viewmodel

import androidx.lifecycle.ViewModel

import com.ld.yunphone.bean.UploadFileInfo

import java.util.ArrayList

/**
 * Holds a file selection and an active flag in a ViewModel, so they survive configuration changes
 * of the owning screen.
 */
class UploadSelectionViewModel : ViewModel() {

    var files: ArrayList<UploadFileInfo> = arrayListOf()

    var active = false

}
