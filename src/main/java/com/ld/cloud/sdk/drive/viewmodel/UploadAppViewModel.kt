/*
 * Backs an app-upload picker: it collects installed non-system apps (with their split APK and OBB
 * paths) and APK files found on the device, then prepares the user's choice for upload.
 * queryInstalled or queryNoInstalled fill localAppData on the IO dispatcher and post the result on
 * Main; buildNodes then turns that data into list nodes according to uploadAppType and
 * searchKeyword. The caller records picks in selectedApps, and uploadApp checks free drive space,
 * saves icons, packs split apps into .xapk archives and publishes the final list through
 * selectedAppsData. observeYunPanInfo supplies the drive quota bean that uploadApp is given.
 */
package com.ld.cloud.sdk.drive.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ZipUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.bean.LocalAppBean
import com.ld.cloud.sdk.base.bean.OBBInfo
import com.ld.cloud.sdk.base.bean.SplitApkInfo
import com.ld.cloud.sdk.base.bean.UploadAppType
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.yunphone.bean.UploadFileType
import com.ld.cloud.sdk.base.bean.XApkManifest
import com.ld.cloud.sdk.base.bean.YunPanBean
import com.ld.cloud.sdk.base.bean.section.UploadAppRootNode
import com.ld.cloud.sdk.base.bean.section.UploadAppSecondNode
import com.ld.cloud.sdk.base.internal.LDErrorCallback
import com.ld.cloud.sdk.base.internal.LDException
import com.ld.cloud.sdk.base.service.ServiceRegistry
import com.ld.cloud.sdk.base.service.UploadFileScanner
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.base.util.JsonUtils
import com.ld.cloud.sdk.base.util.Logger2
import com.ld.cloud.sdk.base.util.ResourceUtil
import com.ld.cloud.sdk.base.util.StorageUtils
import com.ld.cloud.sdk.base.util.TextFileWriter
import com.ld.cloud.sdk.base.util.TimeUnitUtils
import com.ld.cloud.sdk.base.util.ToastUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.internal.ObsTokenCache
import com.ld.cloud.sdk.drive.service.UploadHelper2
import com.ld.cloud.sdk.drive.utils.IconSaver
import com.ld.cloud.sdk.drive.utils.VersionFormatter
import com.ld.cloud.sdk.drive.utils.XapkDirs
import com.ld.cloud.sdk.drive.worker.UploadFilesWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale

class UploadAppViewModel : ViewModel() {

    val localAppData = MutableLiveData<LocalAppBean>()
    val selectedAppsData = MutableLiveData<ArrayList<UploadFileInfo>>()
    val yunPanData = MutableLiveData<YunPanBean>()

    /**
     * 是否需要重新加载数据
     */
    companion object {
        // Shared by every instance through the companion: while true, the next queryNoInstalled
        // rescans for package files and then clears it. While false, cachedAppList is reused as
        // is.
        var needsRefresh = true
        var cachedAppList: List<UploadFileInfo>? = null
    }

    /**
     * Chooses which branch buildNodes takes; only LOCAL_AND_PACKAGE makes queryInstalled also scan
     * package files.
     */
    var uploadAppType = UploadAppType.LOCAL_APP

    /**
     * Applied only in LOCAL_APP mode, as a case-insensitive substring match on the app name.
     */
    var searchKeyword = ""

    /**
     * Keyed by file path, which is the key buildNodes checks to restore isSelected. The
     * LinkedHashMap keeps insertion order, so uploadApp processes apps in the order they were
     * picked.
     */
    val selectedApps: MutableMap<String, UploadFileInfo> = LinkedHashMap()

    /**
     * Always rescans installed packages and never reads cachedAppList. For other modes
     * notInstalledList stays null, so the installation-package section built later is empty.
     */
    fun queryInstalled(uploadAppType: UploadAppType) {
        viewModelScope.launch(Dispatchers.IO) {
            val installedList = scanInstalledPackages()
            val notInstalledList = if(uploadAppType == UploadAppType.LOCAL_AND_PACKAGE){
                ServiceRegistry.get(UploadFileScanner::class.java).listFiles(PrilaLor.getApplicationContext())
            } else {
                null
            }

            launch(Dispatchers.Main) {
                localAppData.value = LocalAppBean(installedList, notInstalledList)
            }
        }
    }

    /**
     * 扫描本地已安装应用的数据
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun scanInstalledPackages(): List<UploadFileInfo>? {
        // Runs blocking PackageManager and file-size calls, so it is meant to run off the main
        // thread, as queryInstalled does. It returns null only when there is no PackageManager.
        val result = ArrayList<UploadFileInfo>()
        // 获取PackageManager对象
        val packageManager: PackageManager = PrilaLor.getApplicationContext().packageManager ?: return null
        // 获取已安装的全部应用列表
        val packages = packageManager.getInstalledPackages(0)
        // The OBB root is taken as the parent of the storage data directory, and each package's
        // OBB folder is looked up under it by package name.
        val filesDir = File(StorageUtils.getDataDir(PrilaLor.getApplicationContext())).parentFile
        val obbDir = filesDir?.path

        for (pInfo in packages) {
            // Only display the non-system app info
            if (pInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                val bean = UploadFileInfo()
                bean.name = pInfo.applicationInfo.loadLabel(PrilaLor.getApplicationContext().packageManager).toString()
                bean.icon = pInfo.applicationInfo.loadIcon(PrilaLor.getApplicationContext().packageManager)
                bean.packageName = pInfo.packageName
                bean.path = pInfo.applicationInfo.sourceDir
                bean.size = FileUtils2.getFileSize(bean.path)
                bean.uploadFileType = UploadFileType.APK
                bean.fileName = FileUtils2.getFileName(bean.path)
                bean.size = FileUtils2.getFileSize(bean.path)
                bean.fileName = FileUtils2.getFileName(bean.path)
                bean.version = VersionFormatter.formatVersion(pInfo)
                bean.uploadFileType = UploadFileType.APK
                bean.splitPath = pInfo.applicationInfo.splitSourceDirs?.toList()
                // sizeLength starts at the base APK size and accumulates OBB and split sizes
                // below. For example, a 50 MB base with 200 MB of OBB and two 5 MB splits gives 50
                // + 200 + 10 = 260 MB.
                bean.sizeLength = bean.size

                if (obbDir != null) {
                    val pkgObbDir = File(obbDir, pInfo.packageName)
                    if (pkgObbDir.exists()) {
                        // obb文件夹下下所有的文件
                        val obbFiles = FileUtils2.listFilesInDir(pkgObbDir)
                        // obb文件夹下所有文件的路径集合
                        val pathList = ArrayList<String>()

                        for (file in obbFiles) {
                            // obb总大小
                            bean.sizeLength += FileUtils2.getFileSize(file.path)
                            // obb文件路径
                            val obbPath = file.path
                            pathList.add(obbPath)
                        }

                        bean.obbPaths = pathList

                        Logger2.d("当前包:${pInfo.packageName}, 是否存在obb:${pkgObbDir.exists()}, pathList: $pathList")
                    }
                }

                // A plain APK keeps its file size. Otherwise size is replaced by the accumulated
                // sizeLength, so later size totals include splits and OBB data.
                if (!bean.isSplitApk && !bean.hasObbData()) {
                    bean.ssize = FileUtils2.getFormattedSize(bean.path)
                } else {
                    // split apk相关大小
                    val totalSize = bean.size

                    bean.splitPath?.forEach {
                        bean.sizeLength += FileUtils2.getFileSize(it)
                    }

                    bean.size = bean.sizeLength

                    bean.ssize = TimeUnitUtils.formatSize(bean.sizeLength)
                }

                // minSdkVersion on ApplicationInfo exists only from API 24, so older devices leave
                // the bean's default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bean.minSdkVersion = pInfo.applicationInfo.minSdkVersion
                }
                result.add(bean)
            }
        }
        return result
    }

    /**
     * Only the first call after needsRefresh is set scans. Later calls post the cached list, and
     * installedList is null here, so the LOCAL_APP view sees nothing from this call.
     */
    fun queryNoInstalled() {
        viewModelScope.launch(Dispatchers.IO) {
            if (needsRefresh) {
                val list = ServiceRegistry.get(UploadFileScanner::class.java).listFiles(PrilaLor.getApplicationContext())
                needsRefresh = false
                cachedAppList = list
            }

            launch(Dispatchers.Main) {
                localAppData.value = LocalAppBean(null, cachedAppList)
            }
        }
    }

    /**
     * Queries MediaStore's external files table for rows whose path ends in .apk. Rows that
     * parseApkFile cannot read are dropped, and an empty or null cursor yields an empty list.
     */
    fun scanApkFiles(context: Context): List<UploadFileInfo>? {
        val resolver = context.contentResolver ?: return null
        val result = ArrayList<UploadFileInfo>()
        val cursor: Cursor?
        val columnIndex: Int
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns._ID)
        val whereClause = MediaStore.Files.FileColumns.DATA + " LIKE '%.apk' "
        val orderBy: String? = null
        cursor = resolver.query(MediaStore.Files.getContentUri("external"), projection, whereClause, null, orderBy)
        if (cursor != null && cursor.moveToFirst()) {
            columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)

            do {
                parseApkFile(context, cursor.getString(columnIndex))?.let {
                    result.add(it)
                }
            } while (cursor.moveToNext())

        }
        cursor?.close()
        return result
    }

    /**
     * Setting sourceDir and publicSourceDir to the archive path lets loadLabel and
     * getApplicationIcon read resources from an APK that is not installed. A null result means the
     * archive could not be parsed. md5 reads the whole file, so the cost grows with APK size.
     */
    fun parseApkFile(context: Context, absPath: String): UploadFileInfo? {
        val pm = context.packageManager ?: return null
        val info = pm.getPackageArchiveInfo(absPath, PackageManager.GET_ACTIVITIES) ?: return null
        val appInfo = info.applicationInfo
        appInfo.sourceDir = absPath
        appInfo.publicSourceDir = absPath
        val appname = appInfo.loadLabel(pm).toString()
        val icon: Drawable = pm.getApplicationIcon(appInfo)
        val result = UploadFileInfo()
        result.path = absPath
        result.icon = icon
        result.name = appname
        result.size = FileUtils2.getFileSize(result.path)
        result.ssize = FileUtils2.getFormattedSize(result.path)
        result.fileName = FileUtils2.getFileName(absPath)
        result.packageName = appInfo.packageName
        result.version = VersionFormatter.formatVersion(info)
        result.uploadFileType = UploadFileType.APK
        result.md5 = FileUtils2.md5(absPath)
        return result
    }

    /**
     * Reads the current localAppData value, so it reflects whatever was last posted on Main. Each
     * mode returns a fresh list.
     */
    fun buildNodes(): List<BaseNode> {
        val appBean = localAppData.value
        return when(uploadAppType){
            UploadAppType.LOCAL_APP -> {
                val nodes = ArrayList<BaseNode>()
                appBean?.installedList?.let {
                    for (i in 0 until it.size) {
                        it[i].let { fileInfo ->
                            if (searchKeyword.isNotEmpty()) {
                                if (!fileInfo.name.lowercase(Locale.ROOT).contains(searchKeyword.lowercase(Locale.ROOT))) {
                                    // return@let leaves only this item's lambda, so a name that
                                    // does not match is skipped and the loop continues.
                                    return@let
                                }
                            }
                            // A missing path counts as not selected.
                            fileInfo.isSelected = fileInfo.path?.let { path -> selectedApps.containsKey(path) } ?: false
                            // The index is nodes.size rather than i, so positions stay contiguous
                            // after filtering. If three apps are listed and the second is filtered
                            // out, the kept ones get 0 and 1.
                            nodes.add(UploadAppSecondNode(fileInfo, nodes.size))
                        }
                    }
                }
                nodes
            }
            // This mode neither filters by keyword nor refreshes isSelected.
            UploadAppType.INSTALLATION_PACKAGE -> {
                val notInstalledList = ArrayList<BaseNode>()
                appBean?.notInstalledList?.let {
                    for (i in 0 until it.size) {
                        notInstalledList.add(UploadAppSecondNode(it[i], i))
                    }
                }
                notInstalledList
            }
            UploadAppType.LOCAL_AND_PACKAGE -> {
                val installedList = ArrayList<BaseNode>()
                appBean?.installedList?.let {
                    for (i in 0 until it.size) {
                        installedList.add(UploadAppSecondNode(it[i], i))
                    }
                }

                // The header shows a localized label plus the list's count, with 0 when the list
                // is absent.
                val rootNode1 = UploadAppRootNode(installedList, "${PrilaLor.getApplicationContext().getString(R.string.drive_upload_install)} (${appBean?.installedList?.size ?: 0})")

                val notInstalledList = ArrayList<BaseNode>()
                appBean?.notInstalledList?.let {
                    for (i in 0 until it.size) {
                        notInstalledList.add(UploadAppSecondNode(it[i], i))
                    }
                }

                val rootNode2 = UploadAppRootNode(notInstalledList, "${PrilaLor.getApplicationContext().getString(R.string.drive_upload_not_install)} (${appBean?.notInstalledList?.size ?: 0})")

                // Two root nodes are always returned, even when a section is empty.
                listOf(rootNode1, rootNode2)
            }
        }
    }

    /**
     * Both branches are added together, so the result is the sum of size over every selected app
     * whatever its isSelected flag. For split or OBB apps that size already includes those files.
     */
    fun getSelectedTotalSize(): Long {
        var installedTotalSize: Long = 0
        var notInstalledTotalSize: Long = 0

        selectedApps.entries.forEach {
            val fileInfo = it.value
            if(fileInfo.isSelected){
                installedTotalSize += fileInfo.size
            } else {
                notInstalledTotalSize += fileInfo.size
            }
        }

        return installedTotalSize + notInstalledTotalSize
    }

    fun uploadApp(yunPanBean: YunPanBean, cancelLoading: () -> Unit) {
        if (selectedApps.isEmpty()) {
            cancelLoading()
            ToastUtil.show(ResourceUtil.getString(PrilaLor.getApplicationContext(), R.string.drive_toast_choose_apply))
            return
        }

        // Worked check: with a 10 GB quota and 7 GB used, 3 GB is free. A 2 GB selection plus 1.5
        // GB still pending from earlier uploads needs 3.5 GB, so the upload is refused.
        val freeBytes = yunPanBean.size - yunPanBean.used
        val usedBytes = getSelectedTotalSize()
        val maxSize = UploadHelper2.getInstance().totalSize(UploadFilesWorker.getPendingUploads(PrilaLor.getApplicationContext()))
        val requiredTotal = freeBytes

        if (requiredTotal < usedBytes + maxSize) {
            cancelLoading()
            ToastUtil.show(
                ResourceUtil.getString(
                    PrilaLor.getApplicationContext(),
                    R.string.drive_upload_not_enough_storage_space
                )
            )
            return
        }

        // cancelLoading is called only on the two early exits. On success, the result arrives
        // later through selectedAppsData.
        val uploadList = ArrayList<UploadFileInfo>()
        //这里要在子线程中进行，避免阻塞主线程
        viewModelScope.launch(Dispatchers.IO) {
            for (fileInfo in selectedApps.values) {
                // Icons go to a per-package PNG under filesDir/appIcon, so two apps sharing a
                // package name write the same file.
                val iconPath = "${PrilaLor.getApplicationContext().filesDir.absolutePath}${File.separator}appIcon${File.separator}appIcon_${fileInfo.packageName}.png"
                fileInfo.iconPath = iconPath
                IconSaver.saveDrawableAsIcon(fileInfo, fileInfo.icon, iconPath)
                uploadList.add(packSplitApkIfNeeded(fileInfo))
            }

            // Keeps the first entry for each package name in selection order. A null package name
            // is kept once.
            val seen = HashSet<String?>()
            val uploadUniqueList = ArrayList<UploadFileInfo>()
            for (info in uploadList) {
                if (seen.add(info.packageName)) { // add() 返回 true 表示 packageName 是新的
                    uploadUniqueList.add(info)
                }
            }

            launch(Dispatchers.Main) {
                selectedAppsData.value = ArrayList(uploadUniqueList)
            }
        }
    }

    /**
     * Only apps the bean reports as split APKs are repacked here; an app with OBB data but no
     * splits keeps its original path. If packing fails, the original path and size stay in place.
     */
    private fun packSplitApkIfNeeded(file: UploadFileInfo): UploadFileInfo {
        if (file.isSplitApk) {
            val xapkPath = buildXapk(file)
            if (!TextUtils.isEmpty(xapkPath)) {
                file.fileName = "base.xapk"
                file.path = xapkPath
                file.size = FileUtils2.getFileSize(xapkPath)
                file.ssize = FileUtils2.getFormattedSize(xapkPath)
            } else {
                Logger2.d("内部生成xapk出错")
            }
        }
        return file
    }

    /**
     * Returns the original path when there are neither splits nor OBB files. A null name, package,
     * version or path throws inside the try, and any exception makes the result null.
     */
    fun buildXapk(info: UploadFileInfo): String? {
        if ((info.splitPath == null || info.splitPath!!.isEmpty()) && !info.hasObbData()) {
            return info.path
        }

        return try {
            val baseApkPath = info.path!!
            val packageName = info.packageName!!
            val appName = info.name!!
            val version = info.version!!
            val splitApkPaths = info.splitPath

            val splitApks = buildSplitApkInfos(baseApkPath, splitApkPaths)
            val apkSize = FileUtils2.getFileSize(baseApkPath)
            val obbs = buildObbInfos(info)

            val manifest = XApkManifest(packageName, appName, version, splitApks, apkSize, obbs)
            val manifestJson = JsonUtils.toJson(manifest)

            // The manifest uses one fixed path in the xapk directory and is overwritten on each
            // call. It is written before the existence check below, even when a cached archive is
            // returned.
            val manifestPath = XapkDirs.getXapkDir(PrilaLor.getApplicationContext()) + "/manifest.json"
            FileUtils2.deleteIfExists(manifestPath)
            TextFileWriter.write(manifestPath, manifestJson, false)

            // The archive is named package_version.xapk, for example com.example.game_1.2.xapk. An
            // existing file with that name is reused without repacking.
            val xapkPath = XapkDirs.getXapkDir(PrilaLor.getApplicationContext()) + File.separator + info.packageName + "_" + info.version + ".xapk"
            if (FileUtils2.fileExists(PrilaLor.getApplicationContext(), xapkPath)) {
                return xapkPath
            }

            // The manifest, the base APK, the splits and the OBB files are packed at the archive's
            // root under their own names, as the manifest names them; a failed pack gives null.
            val outputs = listOf(manifestPath, baseApkPath) + (splitApkPaths ?: emptyList()) + (info.obbPaths ?: emptyList())
            if (ZipUtils.zipFiles(outputs, xapkPath)) xapkPath else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each OBB file is listed with its file name and an install path under Android/obb/<package>/.
     * For example, main.1.obb for com.example.game maps to
     * Android/obb/com.example.game/main.1.obb. No OBB paths gives null.
     */
    private fun buildObbInfos(uploadFileInfo: UploadFileInfo): List<OBBInfo>? {
        if (uploadFileInfo.obbPaths.isNullOrEmpty()) {
            return null
        }
        return uploadFileInfo.obbPaths?.let {
            val list = ArrayList<OBBInfo>(it.size)
            for (path in it) {
                val name = FileUtils2.getName(FileUtils2.toFile(path))
                val install = "Android/obb/${uploadFileInfo.packageName}/$name"
                list.add(OBBInfo(name, install))
            }
            list
        }
    }

    /**
     * The base APK always comes first, followed by the splits in their given order. Each entry
     * pairs the rebuilt file name with its base name, such as ("base.apk", "base"). A null or
     * empty split list yields only the base entry.
     */
    private fun buildSplitApkInfos(baseApkPath: String, splitApks: List<String>?): List<SplitApkInfo> {
        val extension = FileUtils2.extension(baseApkPath)
        val nameWithoutExtension = FileUtils2.baseName(baseApkPath)
        val fileName = "$nameWithoutExtension.$extension"
        val baseApk = SplitApkInfo(fileName, nameWithoutExtension)
        if (splitApks == null) {
            return listOf(baseApk)
        } else {
            val splitApkInfos = splitApks.map {
                val extension = FileUtils2.extension(it)
                val nameWithoutExtension = FileUtils2.baseName(it)
                val fileName = "$nameWithoutExtension.$extension"
                SplitApkInfo(fileName, nameWithoutExtension)
            }
            return listOf(baseApk) + splitApkInfos
        }
    }

    /**
     * Only a non-null bean is posted to yunPanData. An error or a null result leaves the previous
     * value unchanged.
     */
    fun observeYunPanInfo() {
        ObsTokenCache.getInstance().fetchYunPan(object : LDErrorCallback<YunPanBean> {
            override fun onResult(bean: YunPanBean?, e: LDException?) {
                if (bean != null) {
                    yunPanData.value = bean
                    return
                }
            }
        })
    }
}
