/*
 * Scans the device's media store for images and exposes them, together with cloud drive quota
 * info, through two LiveData fields that a screen observes. queryPictures runs loadLocalPictures
 * on the IO dispatcher and hands the result back on the main dispatcher, while fetchYunPanInfo
 * fills the quota LiveData from ObsTokenCache. Before uploading, a caller passes the chosen files
 * and the quota bean to checkAndUpload. It sums their sizes with getTotalSize, adds the size of
 * uploads still pending in UploadFilesWorker, and invokes the callback only when the remaining
 * space covers both.
 */
package com.ld.cloud.sdk.drive.viewmodel

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.yunphone.bean.UploadFileType
import com.ld.cloud.sdk.base.bean.YunPanBean
import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.internal.LDErrorCallback
import com.ld.cloud.sdk.base.internal.LDException
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.base.util.ResourceUtil
import com.ld.cloud.sdk.base.util.ToastUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.internal.ObsTokenCache
import com.ld.cloud.sdk.drive.service.UploadHelper2
import com.ld.cloud.sdk.drive.worker.UploadFilesWorker
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadPictureViewModel : ViewModel() {
    /**
     * Holds the last scanned image list and stays unset until queryPictures has completed once.
     */
    private val pictureList = MutableLiveData<List<UploadFileInfo>>()
    private val yunPanInfo = MutableLiveData<YunPanBean>()

    /**
     * Returns the mutable holder itself, so observers and any caller that writes to it share the
     * same instance.
     */
    fun getPictureList(): MutableLiveData<List<UploadFileInfo>> {
        return pictureList
    }

    fun getYunPanInfo(): MutableLiveData<YunPanBean> {
        return yunPanInfo
    }

    /**
     * 查询图片文件
     */
    fun queryPictures() {
        // The content resolver query may block, so it runs off the main thread; the nested launch
        // on Main is needed because LiveData.value may only be assigned on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val pictureList = loadLocalPictures(PrilaLor.getAppContext())
            launch(Dispatchers.Main) {
                this@UploadPictureViewModel.pictureList.value = pictureList
            }
        }
    }

    /**
     * 获取手机图片文件信息
     */
    fun loadLocalPictures(context: Context): List<UploadFileInfo> {
        // Returns every matching image as a flat list, newest modification first; on any exception
        // the images read so far are returned, and the cursor is still closed in finally.
        val images: MutableList<UploadFileInfo> = ArrayList()
        val albumSet = HashMap<String, ArrayList<UploadFileInfo>>()
        // 扫描图片
        var cursor: Cursor? = null
        try {
            // 查询常见格式的图片
            val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME
            )
            // Six MIME_TYPE placeholders are joined by or and filled in order by the six entries
            // of selectionArgs.
            val selection =
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore
                    .Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
            val selectionArgs = arrayOf("image/jpeg", "image/png", "image/gif", "image/bmp", "image/jpg", "image/tif")
            // Descending DATE_MODIFIED puts the newest image first in the returned list.
            val sortOrder: String = MediaStore.Images.Media.DATE_MODIFIED.toString() + " desc"
            // query may return null, in which case the loop is skipped and the result is an empty
            // list.
            cursor = context.contentResolver.query(mImageUri, projection, selection, selectionArgs, sortOrder)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 获取图片地址
                    val dataIndex: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    val sizeIndex: Int = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                    val nameIndex: Int = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    // A row is skipped when any of the three columns is absent from the cursor.
                    if (dataIndex < 0 || sizeIndex < 0 || nameIndex < 0) continue
                    val imagePath = cursor.getString(dataIndex)
                    val size: Int = cursor.getInt(sizeIndex)
                    val displayName = cursor.getString(nameIndex)
                    val suffix = FileUtils2.getFileExtension(imagePath)
                    images.add(UploadFileInfo(imagePath, size.toLong(), suffix, displayName, UploadFileType.PICTURE))
                    val albumPath: String = File(imagePath).getParentFile()?.getAbsolutePath() ?: "";
                    if (albumSet.containsKey(albumPath)) {
                        albumSet[albumPath]?.add(
                            UploadFileInfo(
                                imagePath,
                                size.toLong(),
                                suffix,
                                displayName,
                                UploadFileType.PICTURE
                            )
                        )
                    } else {
                        val imageList = ArrayList<UploadFileInfo>()
                        imageList.add(
                            UploadFileInfo(
                                imagePath,
                                size.toLong(),
                                suffix,
                                displayName,
                                UploadFileType.PICTURE
                            )
                        )
                        albumSet[albumPath] = imageList
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return images
    }

    /**
     * Sums the size field of each entry, e.g. sizes 100 and 250 give 350; an empty list gives 0.
     */
    fun getTotalSize(list: List<UploadFileInfo>): Long {
        var totalSize: Long = 0
        for (info in list) {
            totalSize += info.size
        }
        return totalSize
    }

    fun checkAndUpload(
        list: ArrayList<UploadFileInfo>,
        yunPanBean: YunPanBean,
        uploadCallBack: (ArrayList<UploadFileInfo>) -> Unit
    ) {
        // An empty selection shows a toast and returns without calling uploadCallBack.
        if (list.isEmpty()) {
            ToastUtil.show(
                ResourceUtil.getString(
                    PrilaLor.getAppContext(),
                    R.string.drive_toast_choose_picture1
                )
            )
            return
        } else {
            //检查空间是否足够
            val totalSpace = yunPanBean.size
            val usedSpace = yunPanBean.used
            // Example: size 1000 and used 600 leave 400; selecting 300 while 150 is still pending
            // needs 450, so the toast is shown and nothing is uploaded, whereas a total of exactly
            // 400 would pass because the test is strict.
            val remainingSpace = totalSpace - usedSpace
            val totalSize: Long = getTotalSize(list)
            val needSpace =
                UploadHelper2.getInstance().totalSize(UploadFilesWorker.getPendingUploads(PrilaLor.getAppContext()))
            if (remainingSpace < totalSize + needSpace) {
                ToastUtil.show(
                    ResourceUtil.getString(
                        PrilaLor.getAppContext(),
                        R.string.drive_upload_not_enough_storage_space
                    )
                )
                return
            }
            // The callback receives the same list instance it was given, unmodified.
            uploadCallBack(list)
        }
    }

    /**
     * Stores the nullable bean exactly as delivered, null included, and never reads ldException.
     */
    fun fetchYunPanInfo() {
        ObsTokenCache.getInstance()
            .fetchYunPan(object : LDErrorCallback<YunPanBean> {
                override fun onResult(yunPanBean: YunPanBean?, ldException: LDException?) {
                    yunPanInfo.value = yunPanBean;
                }

                // These lifecycle overrides only delegate to the default implementations.
                override fun onDestroy() {
                    super.onDestroy()
                }

                override fun onStop() {
                    super.onStop()
                }

                override fun onStart() {
                    super.onStart()
                }
            })


    }
}
