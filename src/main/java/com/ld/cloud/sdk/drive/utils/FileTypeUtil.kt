/*
 * Classifies files by lowercased extension. Paths are checked against the CloudDiskConstants sets,
 * and MineFileRecord uses fixed extension checks.
 */
package com.ld.cloud.sdk.drive.utils

import com.ld.cloud.sdk.base.bean.MineFileRecord
import com.ld.cloud.sdk.base.clouddisk.CloudDiskConstants
import com.ld.cloud.sdk.base.util.FileUtils2

/** 按扩展名判断文件类型 */
object FileTypeUtil {
    @JvmStatic
    fun isApk(path: String?): Boolean = FileUtils2.getExtension(path).lowercase() in CloudDiskConstants.APK_EXTENSIONS

    @JvmStatic
    fun isVideo(path: String?): Boolean = FileUtils2.getExtension(path).lowercase() in CloudDiskConstants.VIDEO_EXTENSIONS
}

/**
 * fileName wins whenever it is not null, even when empty, in which case the extension is empty.
 * path is used only when fileName is null.
 */
private fun MineFileRecord.extension() = FileUtils2.getExtension(fileName ?: path).lowercase()

fun MineFileRecord.isApk() = extension() == "apk"

fun MineFileRecord.isXapk() = extension() == "xapk"

fun MineFileRecord.isZipArchive() = extension() == "zip"

fun MineFileRecord.isOtherPackage() = extension() in listOf("rar", "7z", "tar", "gz")
