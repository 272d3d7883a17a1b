package com.ld.cloud.sdk.drive.viewmodel

import android.os.Environment

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ld.cloud.sdk.base.PrilaLor
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.yunphone.bean.UploadFileType
import com.ld.cloud.sdk.base.bean.YunPanBean
import com.ld.cloud.sdk.base.internal.LDErrorCallback
import com.ld.cloud.sdk.base.internal.LDException
import com.ld.cloud.sdk.base.util.ApkUtils
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.base.util.ResourceUtil
import com.ld.cloud.sdk.base.util.ToastUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.internal.ObsTokenCache
import com.ld.cloud.sdk.drive.service.UploadHelper2
import com.ld.cloud.sdk.drive.utils.FileBrowser
import com.ld.cloud.sdk.drive.utils.IconSaver
import com.ld.cloud.sdk.drive.worker.UploadFilesWorker

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadFileViewModel : ViewModel() {
    /**
     * @field selectMap 用户已选中文件，用于上传
     */
    val selectMap: HashMap<String, UploadFileInfo> = HashMap()

    /**
     * 目录信息
     */
    val fileScanner: FileBrowser = FileBrowser()

    /**
     * 当前路径
     */
    val currentPathLiveData = MutableLiveData<String>()

    /**
     * 本地文件
     */
    val localFilesLiveData = MutableLiveData<List<UploadFileInfo>>()

    /**
     * 内存根目录
     */
    val storageRoot = Environment.getExternalStorageDirectory()

    /**
     *当前正在浏览路径
     */
    var currentPath = Environment.getExternalStorageDirectory().absolutePath

    var freeSpace: Long = 0

    /**
     * 图片扩展名称集合
     */
    val imageExtensions = arrayListOf("jpeg",
        "png",
        "gif",
        "bmp",
        "jpg",
        "tif",
        "webp")

    /**
     * 待上传文件列表
     */
    val uploadFilesLiveData = MutableLiveData<List<UploadFileInfo>>()

    /**
     * 云盘空间数据
     */
    val cloudSpaceLiveData = MutableLiveData<YunPanBean?>()

    /**
     * 已选中文件总大小
     */
    val selectedTotalSize: Long
        get() = selectMap.values.sumOf { it.size }


    /**
     * 计算集合列表总大小
     *
     * @param list 文件列表
     */
    fun totalSizeOf(list: List<UploadFileInfo>): Long = list.sumOf {
        it.size
    }

    /**
     * 设置 管理 布局文件列表
     */
    fun queryLocalFiles(storageNotAvailable: () -> Unit) {
        // When storage is not mounted, the caller's callback runs after the toast and nothing is
        // scanned.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            ToastUtil.show(ResourceUtil.getString(PrilaLor.getAppContext(),
                R.string.drive_upload_storage_not_available))
            storageNotAvailable.invoke()
            return
        }
        // Listing a directory touches the disk, so it runs on IO; the path and the files are then
        // posted together on Main.
        viewModelScope.launch(Dispatchers.IO) {
            val files = fileScanner.listDirectory(storageRoot)
            launch(Dispatchers.Main) {
                currentPathLiveData.value = storageRoot.absolutePath
                localFilesLiveData.value = files
            }
        }
    }

    /**
     * 检查选择集合是否包含.1文件后缀的文件
     */
    fun checkSelectionContainsEnd1(containEnd1Result: (hasEnd1: Boolean) -> Unit) {
        // The callback only runs when something is selected; an empty selection just shows a
        // toast.
        if (selectMap.isNotEmpty()) {
            // The check is true if any selected path's extension is exactly "1".
            val hasEnd1 = selectMap.values.any {
                "1" == FileUtils2.getExtension(it.path)
            }
            containEnd1Result.invoke(hasEnd1)
        } else {
            ToastUtil.show(ResourceUtil.getString(PrilaLor.getAppContext(),
                R.string.drive_toast_choose_file))
        }
    }

    fun uploadFiles(cancelLoading: () -> Unit) {
        // cancelLoading runs on every early return so the caller's loading state is always
        // cleared.
        if (selectMap.isEmpty()) {
            cancelLoading.invoke()
            ToastUtil.show(ResourceUtil.getString(PrilaLor.getAppContext(),
                R.string.drive_toast_choose_file))
            return
        }
        // Works on a copy of the selection so later changes to selectMap do not affect this upload
        // batch.
        val list = arrayListOf<UploadFileInfo>()
        selectMap.values.forEach {
            list.add(it)
        }

        //判断存储空间大小：本次上传的文件总大小 + 还没上传完毕的文件大小
        val waitingFileSize =
            UploadHelper2.getInstance().totalSize(UploadFilesWorker.getPendingUploads(PrilaLor.getAppContext()))
        val totalSize =
            totalSizeOf(list) + waitingFileSize
        // freeSpace stays 0 until a caller assigns it, so any non-empty selection is rejected as
        // lacking space before then.
        val canUploadSize = freeSpace
        if (canUploadSize < totalSize) {
            //存储空间不足
            cancelLoading.invoke()
            ToastUtil.show(ResourceUtil.getString(PrilaLor.getAppContext(),
                R.string.drive_upload_not_enough_storage_space))
            return
        }
        // The files in the list are changed in place on the IO thread, and the list is published
        // only after every file has been processed.
        viewModelScope.launch(Dispatchers.IO) {
            list.forEach {
                val uploadFile = it
                val path = uploadFile.path
                val extension = FileUtils2.getExtension(path)
                if (!extension.isNullOrBlank()) {
                    // The match ignores case, so "JPG" is tagged as a picture too.
                    if (imageExtensions.any { it.equals(extension, ignoreCase = true) }) {
                        uploadFile.uploadFileType = UploadFileType.PICTURE
                    }
                    //针对apk文件，特殊处理
                    if (extension == "apk") {
                        // If the APK cannot be parsed, the file keeps its default type and gets no
                        // icon or package info.
                        ApkUtils.getApkInfo(path)?.run {
                            // There is one icon file per package name, so uploading the same
                            // package again writes to the same path.
                            val iconFileName: String =
                                PrilaLor.getAppContext().filesDir.absolutePath +
                                        File.separator + "appIcon" +
                                        File.separator +
                                        "appIcon_" + packageName + ".png"
                            IconSaver.saveDrawableAsIcon(uploadFile, icon, iconFileName)
                            uploadFile.uploadFileType = UploadFileType.APK
                            uploadFile.setPackageName(packageName)
                            uploadFile.version = ApkUtils.getVersion(this)
                            uploadFile.minSdkVersion = minSdkVersion
                        }
                    }
                    // XAPK files are not parsed; they all share one bundled icon saved to a single
                    // fixed path.
                    if (extension == "xapk") {
                        uploadFile.uploadFileType = UploadFileType.APK
                        val iconFileName: String =
                            PrilaLor.getAppContext().filesDir.absolutePath +
                                    File.separator + "appIcon" +
                                    File.separator + "appIcon_xapk.png"
                        IconSaver.saveDrawableAsIcon(
                            uploadFile, ContextCompat.getDrawable(
                                PrilaLor.getAppContext(), R.mipmap.upload_xapk_icon
                            ),
                            iconFileName
                        )
                    }
                }
            }
            // LiveData.value may only be set on the main thread, so results go back to Main after
            // the IO work.
            launch(Dispatchers.Main) {
                uploadFilesLiveData.value = list
            }
        }
    }

    fun loadCloudSpace() {
        ObsTokenCache.getInstance().fetchYunPan(object : LDErrorCallback<YunPanBean> {
            override fun onResult(bean: YunPanBean?, e: LDException?) {
                // A null bean, for example on an error, is posted as is, so observers must handle
                // null.
                cloudSpaceLiveData.value = bean
            }
        })
    }
}
