/*
 * Deletes cached .xapk files once they are older than a retention period, and the period gets
 * shorter as the app's cache directory grows; it runs as one-off unique WorkManager work. doWork
 * first asks UploadFilesWorker for pending uploads and returns failure without deleting anything
 * while any exist. It then lists the xapk directory, selects files whose age in days reaches the
 * retention period, deletes them, and reports success only when every deletion returned true.
 */
package com.ld.cloud.sdk.drive.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.ld.cloud.sdk.base.util.FileUtils2
import com.ld.cloud.sdk.base.util.Logger2
import com.ld.cloud.sdk.base.util.ProcessUtils2
import com.ld.cloud.sdk.base.util.TimeUtils
import com.ld.cloud.sdk.drive.utils.XapkDirs
import java.io.File
import kotlin.math.abs

/**
 * Xapk文件管理，有上传任务时不清理
 * 根据缓存目录大小决定保留天数，分为：[1天, 3天, 7天, 15天, 30天]，超过保留天数的xapk文件被删除
 */
class XApkManagerWorker(
    private val context: Context,
    params: WorkerParameters
): CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "xapk-manager"

        /**
         * 尝试启动。
         */
        @JvmStatic
        fun scheduleCleanup(context: Context) {
            // KEEP leaves a cleanup that is already enqueued or running in place and drops this
            // request; any exception from getInstance or enqueue is swallowed.
            val appContext = context.applicationContext
            val request = OneTimeWorkRequest.Builder(XApkManagerWorker::class.java).build()
            runCatching {
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    TAG, ExistingWorkPolicy.KEEP, request
                )
            }
        }

        /**
         * Only regular files whose extension FileUtils2 reports as exactly "xapk" are counted.
         */
        private fun isXapkFile(file: File): Boolean = file.isFile && FileUtils2.getFileExtension(file) == "xapk"
    }

    override suspend fun doWork(): ListenableWorker.Result {
        // Any pending upload skips the cleanup with a failure result.
        val pendingUploads = UploadFilesWorker.getPendingUploads(context)
        if (!pendingUploads.isNullOrEmpty()) {
            return ListenableWorker.Result.failure()
        }
        Logger2.d("xapk-当前运行的进程: ${ProcessUtils2.getProcessName(context)}")

        val total = FileUtils2.getDirSize(context.cacheDir.path)
        // Integer division rounds down to whole GiB. For example, 6.9 GiB gives 6, which keeps
        // files for 15 days.
        val totalG = total/1024/1024/1024
        Logger2.d("xapk路径:${XapkDirs.getXapkDir(context)}")
        val fileArray = FileUtils2.listFiles(XapkDirs.getXapkDir(context)) { isXapkFile(it) }
        Logger2.d("apk-total: ${fileArray}")

        // Example: a cache of 12 GiB falls into the third band and keeps files for 7 days, while
        // 20 GiB or more keeps them for 1 day.
        val keepDay = when {
            (totalG < 5) -> 30
            (totalG < 10) -> 15
            (totalG < 15) -> 7
            (totalG < 20) -> 3
            else -> 1
        }

        val deleteResults = mutableListOf<Boolean>()
        val delFileArray = fileArray.filter {
            Logger2.d("当前:${it.name}, modify: ${it.lastModified()}, cur:${System.currentTimeMillis()}")
            // abs lets a file with a future modification time count by its distance in days as
            // well; 86400000 is one day in milliseconds.
            abs(TimeUtils.daysBetween(it.lastModified(), System.currentTimeMillis(), 86400000)) >= keepDay
        }
        Logger2.d("过滤xapk删除时间: ${keepDay}, 符合时间的文件总数:${delFileArray.size}")
        delFileArray.forEach {

           // A deletion that throws is logged and records nothing, and a false return is recorded
           // as false, so either case makes the counts below differ.
           runCatching {
                FileUtils2.deleteFile(it)
            }.onSuccess {
                deleteResults.add(it)
            }.onFailure {
               Logger2.d("xapk管理文件删除失败: ${it.message}")
           }
        }
        val deletedResult = deleteResults.filter {
            it
        }
        // Success needs one true result for each selected file, so a run with no candidates at all
        // also succeeds.
        return if (deletedResult.size == delFileArray.size) {
            ListenableWorker.Result.success()
        } else {
            ListenableWorker.Result.failure()
        }
    }
}
