/*
 * Returns the internal files directory path and the shared external storage root directory.
 */
package com.ld.cloud.sdk.base.util

import android.content.Context
import android.os.Environment
import java.io.File

object StorageUtils {
    /** 应用私有数据目录, 如 /data/data/<包名>/files */
    @JvmStatic
    fun getDataDir(context: Context): String = context.filesDir.absolutePath

    @JvmStatic
    fun getExternalRoot(): File = Environment.getExternalStorageDirectory()
}
