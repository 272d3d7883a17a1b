/*
 * Contract for finding files to upload: a callback-based scan reporting whether any exist, plus a
 * direct check and a listing.
 */
package com.ld.cloud.sdk.base.service

import android.content.Context
import com.ld.yunphone.bean.UploadFileInfo

interface UploadFileScanner {

    fun scanFiles(context: Context, onComplete: (hasFiles: Boolean) -> Unit)
    fun hasFiles(context: Context): Boolean
    fun listFiles(context: Context): List<UploadFileInfo>

}
