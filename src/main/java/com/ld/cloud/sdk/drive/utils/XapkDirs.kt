/*
 * Builds the path of the xapk folder under the cache path, such as "<cache>/xapk", without
 * creating it.
 */
package com.ld.cloud.sdk.drive.utils

import android.content.Context
import com.ld.cloud.sdk.base.util.FileUtils
import java.io.File

object XapkDirs {
    @JvmStatic
    fun getXapkDir(context: Context): String {
        return FileUtils.getCachePath(context) + File.separator + "xapk"
    }
}
