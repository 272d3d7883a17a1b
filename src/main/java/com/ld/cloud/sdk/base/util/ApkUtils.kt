/*
 * Reads an APK archive's label, package, version name, icon and minimum SDK without installing it.
 * It goes through the app context's PackageManager.
 */
package com.ld.cloud.sdk.base.util

import android.graphics.drawable.Drawable
import android.os.Build
import com.ld.cloud.sdk.base.PrilaLor

/**
 * 读取未安装 APK 的名称、包名、版本与图标
 */
object ApkUtils {
    class ApkInfo(
        val name: String?,
        val packageName: String?,
        val version: String?,
        val icon: Drawable?,
        val minSdkVersion: Int?
    )

    @JvmStatic
    fun getApkInfo(path: String?): ApkInfo? {
        /**
         * A null or empty path, an unparsable archive, or one without application info all give
         * null.
         */
        if (path.isNullOrEmpty()) return null
        val pm = PrilaLor.getAppContext().packageManager
        val info = pm.getPackageArchiveInfo(path, 0) ?: return null
        val app = info.applicationInfo ?: return null
        /**
         * Pointing both source dirs at the archive lets loadLabel and loadIcon read its own
         * resources rather than fall back to defaults.
         */
        app.sourceDir = path
        app.publicSourceDir = path
        return ApkInfo(
            app.loadLabel(pm).toString(),
            info.packageName,
            info.versionName,
            app.loadIcon(pm),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) app.minSdkVersion else null
        )
    }

    /**
     * Version 2.1 gives "V2.1"; no version name gives just "V".
     */
    @JvmStatic
    fun getVersion(info: ApkInfo): String = "V" + (info.version ?: "")
}
