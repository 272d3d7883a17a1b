/*
 * Keeps an in-memory record of download tasks keyed by package name and pushes snapshots of them
 * to a single registered listener. Updates enter through addOrUpdateDownloadTaskInfo. A record
 * already in the map is changed in place; otherwise the record is added to both the map and the
 * list. After that, every list entry is cloned and the new list is passed to onCallback. clear
 * removes a package from both structures, publishes a snapshot, then asks the listener to delete
 * the task; the install and uninstall callbacks only forward that delete request. With no listener
 * set, changes are still recorded but nobody is notified.
 */
package com.ld.game.download.manager

import android.util.Log
import com.ld.game.download.bean.DownloadTaskInfo
import com.ld.game.download.bean.TasksManagerModel
import java.util.concurrent.ConcurrentHashMap

object FloatingDownloadManager {
    private val TAG = "FloatingDownloadManager";

    private val TAG_TEST = "xiaoli"

    /**
     * Only one listener is held, so a later setDownLoadListener call replaces the earlier one.
     */
    private var listener: IDownloadListener? = null
    @JvmStatic
    fun setDownLoadListener(listener: IDownloadListener) {
        this.listener = listener
    }

    @JvmStatic
    fun downloadComplete(taskModel: TasksManagerModel) {
        listener?.downloadComplete(taskModel)
    }

    @JvmStatic
    fun clear(taskId: Int,packageName: String) {

        // The map entry goes first, then every list entry with that package name; removing through
        // the iterator lets the loop change the list it is walking.
        downloadTaskInfoMap.remove(packageName)
        val iterator: MutableIterator<DownloadTaskInfo> = downloadTaskInfoList.iterator()
        while (iterator.hasNext()) {
            val next: DownloadTaskInfo = iterator.next()
            if (next.packageName == packageName) {
                iterator.remove()
            }
        }

        // The listener gets a new list filled with clone() results, not the internal list itself.
        val downloadTaskInfos = ArrayList<DownloadTaskInfo>()
        downloadTaskInfoList.forEach {
            downloadTaskInfos.add(it.clone())
        }
        listener?.onCallback(downloadTaskInfos)

        // The delete request comes after the snapshot, so the listener has already seen the list
        // without this package when asked to delete it.
        listener?.deleteAndClearTask(packageName);
    }

    @JvmStatic
    fun installApkSuccess(packageName: String) {
        // Only forwards the request; the map and list still hold this package's record.
        listener?.deleteAndClearTask(packageName);
    }

    @JvmStatic
    fun unInstallApkSuccess(packageName: String) {
        listener?.deleteAndClearTask(packageName);
    }

    /**
     * The list keeps the order used for snapshots, and the map gives lookup by package name. Both
     * hold the same object references, so an in-place update made through the map also shows in
     * the list.
     */
    private val downloadTaskInfoList: ArrayList<DownloadTaskInfo> = arrayListOf()
    private val downloadTaskInfoMap = ConcurrentHashMap<String, DownloadTaskInfo>()

    /**
     * 添加或修改
     */
    @JvmStatic
    fun addOrUpdateDownloadTaskInfo(downloadTaskInfo: DownloadTaskInfo) {
        // Lookup goes through the map. Example: the first report for package "a" adds it; a second
        // report for "a" copies its fields onto the stored object, and the list size stays 1.
        val findDownloadTaskInfo = findDownloadTaskInfo(downloadTaskInfo)
        if (findDownloadTaskInfo == null) {
            Log.d(TAG_TEST, "添加进去，包名为:" + downloadTaskInfo.packageName)
            addDownloadTaskInfo(downloadTaskInfo)
        } else {
            findDownloadTaskInfo.packageName = downloadTaskInfo.packageName
            findDownloadTaskInfo.soFarBytes = downloadTaskInfo.soFarBytes
            findDownloadTaskInfo.totalBytes = downloadTaskInfo.totalBytes
            findDownloadTaskInfo.speed = downloadTaskInfo.speed
            findDownloadTaskInfo.status = downloadTaskInfo.status
            findDownloadTaskInfo.errorCode = downloadTaskInfo.errorCode
            findDownloadTaskInfo.path = downloadTaskInfo.path
        }
        // A snapshot is published on both the add and the update path.
        val downloadTaskInfos = ArrayList<DownloadTaskInfo>()
        downloadTaskInfoList.forEach {
            downloadTaskInfos.add(it.clone())
        }
        listener?.onCallback(downloadTaskInfos)
    }

    /**
     * 添加
     */
    @JvmStatic
    private fun addDownloadTaskInfo(downloadTaskInfo: DownloadTaskInfo) {
        val packageName = downloadTaskInfo.packageName
        // Any map entry for the package is overwritten, while the list guard keeps at most one
        // list entry per package name added here.
        downloadTaskInfoMap[packageName] = downloadTaskInfo
        if (downloadTaskInfoList.none { it.packageName == downloadTaskInfo.packageName }) {
            downloadTaskInfoList.add(downloadTaskInfo)
        }
    }

    /**
     * This removes the entry from both the list and the map, so a later update for the same
     * package adds it to the list again.
     */
    fun removeData(downloadTaskInfo: DownloadTaskInfo) {
        val packageName = downloadTaskInfo.packageName
        val findDownloadTaskInfo = findDownloadTaskInfo(packageName)
        // If no list entry matches, null is passed and the list is unchanged; this method sends
        // nothing to the listener.
        downloadTaskInfoList.remove(findDownloadTaskInfo)
        downloadTaskInfoMap.remove(packageName)
        Log.d(TAG_TEST, "源数据大小为:" + downloadTaskInfoList.size)
    }


    /**
     * 查询是否存在
     */
    private fun findDownloadTaskInfo(downloadTaskInfo: DownloadTaskInfo): DownloadTaskInfo? {
        return downloadTaskInfoMap[downloadTaskInfo.packageName]
    }

    /**
     * Scans the list in order and returns the first entry with a matching package name through a
     * return from inside forEach, or null if none matches.
     */
    private fun findDownloadTaskInfo(packageName: String): DownloadTaskInfo? {
        var tempdownloadTaskInfo: DownloadTaskInfo? = null;
        downloadTaskInfoList.forEach {
            if (it.packageName == packageName) {
                tempdownloadTaskInfo = it;
                return it;
            }
        }
        return tempdownloadTaskInfo;
    }


    interface IDownloadListener {
        fun onCallback(downloadTaskInfoList: java.util.ArrayList<DownloadTaskInfo>)

        fun deleteAndClearTask(packageName: String)

        fun downloadComplete(taskModel: TasksManagerModel)
    }
}
