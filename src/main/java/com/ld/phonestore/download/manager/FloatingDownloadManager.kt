/*
 * Keeps an in-memory record of download tasks, keyed by package name, and forwards task changes to
 * one registered IDownloadListener. Progress enters through addOrUpdateDownloadTaskInfo, which
 * either inserts a task or copies the new progress fields onto the stored one. It then hands the
 * listener a list of clones instead of the stored objects. clear and removeData drop a package
 * from both the ordered list and the map, while the install, uninstall and completion hooks only
 * relay to the listener. Only the last listener set is kept, and nothing is delivered before
 * setDownLoadListener runs.
 */
package com.ld.phonestore.download.manager

import android.util.Log
import com.ld.game.download.bean.DownloadTaskInfo
import com.ld.game.download.bean.TasksManagerModel
import java.util.concurrent.ConcurrentHashMap

object FloatingDownloadManager {
    private const val TAG = "FloatingDownloadManager"

    private const val TAG_TEST = "dltest"

    interface IDownloadListener {
        fun onCallback(downloadTaskInfoList: ArrayList<DownloadTaskInfo>)

        fun downloadComplete(taskModel: TasksManagerModel)

        fun deleteAndClearTask(packageName: String?)
    }

    private var listener: IDownloadListener? = null

    /**
     * Holds tasks in insertion order for the callback list. addDownloadTaskInfo appends a task
     * only if no entry already has its package name, so the list holds at most one entry per
     * package.
     */
    private val downloadTaskInfoList = ArrayList<DownloadTaskInfo>()

    /**
     * Gives direct lookup by package name for addOrUpdateDownloadTaskInfo. It must be kept in step
     * with the list on every add and remove.
     */
    private val downloadTaskInfoMap = ConcurrentHashMap<String, DownloadTaskInfo>()

    @JvmStatic
    fun downloadComplete(taskModel: TasksManagerModel) {
        listener?.downloadComplete(taskModel)
    }

    /**
     * packageName must be non-null here or the !! throws; the entry is dropped from both the list
     * and the map.
     */
    fun removeData(downloadTaskInfo: DownloadTaskInfo) {
        val packageName = downloadTaskInfo.packageName
        // Unlike the update path, this lookup scans the list rather than the map.
        val findDownloadTaskInfo = findDownloadTaskInfo(packageName!!)
        downloadTaskInfoList.remove(findDownloadTaskInfo)
        downloadTaskInfoMap.remove(packageName)

        Log.d(TAG_TEST, "源数据大小为:" + downloadTaskInfoList.size)
    }


    /**
     * apk安装成功后去除下载任务
     * @param packageName 包名
     */
    @JvmStatic
    fun installApkSuccess(packageName: String) {
        listener?.deleteAndClearTask(packageName)
    }

    /**
     * 卸载成功后去除下载任务
     * @param packageName 包名
     */
    @JvmStatic
    fun unInstallApkSuccess(packageName: String) {
        listener?.deleteAndClearTask(packageName)
    }

    /**
     * 清理下载任务
     * @param taskId 任务id
     * @param packageName 包名
     */
    @JvmStatic
    fun clear(taskId: Int, packageName: String?) {
        downloadTaskInfoMap.remove(packageName)
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // over it would throw ConcurrentModificationException.
        val each = downloadTaskInfoList.iterator()
        while (each.hasNext()) {
            val downloadTaskInfo = each.next()
            if (downloadTaskInfo.packageName == packageName) {
                each.remove()
            }
        }
        // This local list shadows the field, and this.downloadTaskInfoList refers to the stored
        // list. The copies are taken after removal. For example, with stored [a, b], clearing b
        // sends the listener [copy of a].
        val downloadTaskInfoList = ArrayList<DownloadTaskInfo>()
        for (downloadTaskInfo in this.downloadTaskInfoList) {
            downloadTaskInfoList.add(downloadTaskInfo.clone())
        }
        listener?.onCallback(downloadTaskInfoList)
        // The listener first receives the updated list and only then the delete notice for the
        // package.
        listener?.deleteAndClearTask(packageName)
    }

    @JvmStatic
    fun setDownLoadListener(listener: IDownloadListener) {
        this@FloatingDownloadManager.listener = listener
    }

    @JvmStatic
    private fun addDownloadTaskInfo(downloadTaskInfo: DownloadTaskInfo) {
        val key = downloadTaskInfo.packageName
        downloadTaskInfoMap[key] = downloadTaskInfo
        // The map put above replaces any earlier entry for the key, but the list is appended only
        // when no entry with this package exists.
        val exists = downloadTaskInfoList.any { it.packageName == downloadTaskInfo.packageName }
        if (!exists) {
            downloadTaskInfoList.add(downloadTaskInfo)
        }
    }

    @JvmStatic
    fun addOrUpdateDownloadTaskInfo(downloadTaskInfo: DownloadTaskInfo) {
        // Lookup goes through the map, which removeData and clear keep in step with the list.
        val findDownloadTaskInfo = findDownloadTaskInfo(downloadTaskInfo)
        if (findDownloadTaskInfo == null) {
            Log.d(TAG_TEST, "添加进去，包名为:" + downloadTaskInfo.packageName)
            addDownloadTaskInfo(downloadTaskInfo)
        } else {
            // Fields are copied onto the stored instance so it keeps its position in the list and
            // stays the same object the map points to.
            findDownloadTaskInfo.packageName = downloadTaskInfo.packageName
            findDownloadTaskInfo.soFarBytes = downloadTaskInfo.soFarBytes
            findDownloadTaskInfo.totalBytes = downloadTaskInfo.totalBytes
            findDownloadTaskInfo.speed = downloadTaskInfo.speed
            findDownloadTaskInfo.status = downloadTaskInfo.status
            findDownloadTaskInfo.errorCode = downloadTaskInfo.errorCode
            findDownloadTaskInfo.path = downloadTaskInfo.path
        }
        val downloadTaskInfoList = ArrayList<DownloadTaskInfo>()
        for (downloadTaskInfo in this.downloadTaskInfoList) {
            downloadTaskInfoList.add(downloadTaskInfo.clone())
        }
        listener?.onCallback(downloadTaskInfoList)
    }

    private fun findDownloadTaskInfo(downloadTaskInfo: DownloadTaskInfo): DownloadTaskInfo? {
        return downloadTaskInfoMap[downloadTaskInfo.packageName]
    }

    private fun findDownloadTaskInfo(packageName: String): DownloadTaskInfo? {
        for (downloadTaskInfo in downloadTaskInfoList) {
            if (downloadTaskInfo.packageName == packageName) {
                return downloadTaskInfo
            }
        }
        return null
    }
}
