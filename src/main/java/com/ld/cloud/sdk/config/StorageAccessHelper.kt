/*
 * Implements UploadFileScanner for local storage: it checks and requests file access, then finds
 * APK files under the external root and parses them. When both the device and the app's target SDK
 * are Android R or later, all-files access (MANAGE_EXTERNAL_STORAGE) decides access; otherwise the
 * legacy read and write storage permissions do. listFiles runs synchronously and blocks until the
 * parsing of the found APKs finishes.
 */
package com.ld.cloud.sdk.config

import android.Manifest
import android.content.Context
import android.os.Build
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.cloud.sdk.base.service.UploadFileScanner
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.base.util.Logger2
import com.ld.cloud.sdk.base.util.StorageUtils
import java.io.File

class StorageAccessHelper : UploadFileScanner {
    override fun hasFiles(context: Context): Boolean {
        return if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            XXPermissions.isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        } else {
            return XXPermissions.isGranted(
                context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    override fun scanFiles(context: Context, onResult: (Boolean) -> Unit) {
        if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            XXPermissions.with(context)
                // 申请所有文件管理权限
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request { permissions, all ->
                    notifyPermissionResult(onResult, permissions, all)
                }
        } else {
            // Below R, or with an older target SDK, no request is made and onResult receives true
            // even if the legacy permissions are not granted; only hasFiles checks those.
            onResult(true)
        }

    }

    private fun notifyPermissionResult(
        onResult: (Boolean) -> Unit,
        permissions: MutableList<String>,
        allGranted: Boolean
    ) {
        // The permissions list is unused; only allGranted reaches the caller.
        Logger2.log("xx-permission callback:$allGranted")
        onResult(allGranted)
    }

    override fun listFiles(context: Context): List<UploadFileInfo> {
        val targetFile = FileUtils2.filterFiles(StorageUtils.getExternalRoot(),{
            isApkFile(it)
        },true)
        // A new scanner, and so a new thread pool, is made on each call, and it is shut down right
        // after scanning so its threads can end.
        val scanner = ApkScanner(context)
        val result = scanner.scanApkFiles(targetFile)
        scanner.shutdown()
        return result
    }

    private fun isApkFile(file: File): Boolean{
        return "apk".equals(FileUtils2.getExtension(file),true)
    }

}
