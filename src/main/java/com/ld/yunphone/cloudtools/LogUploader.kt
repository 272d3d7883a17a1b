/*
 * Zips the log files from a cache directory on an RxJava IO thread and uploads the archive to
 * object storage, in a folder named after the account user name, device model and date. uploadLogs
 * schedules the work and keeps the subscription in a shared disposable, which cancelUpload
 * disposes. zipLogs keeps files whose names contain today's date in either of two formats and
 * deletes the rest. It then fetches storage credentials before handing the zip to UploadHelper.
 * Failures are only logged.
 */
package com.ld.yunphone.cloudtools

import android.os.Build
import com.blankj.utilcode.util.ZipUtils
import com.ld.cloud.sdk.drive.internal.ObsTokenCache
import com.ld.cloud.sdk.drive.task.ObsSettings
import com.ld.projectcore.net.SmileException
import com.ld.projectcore.utils.LogUtils
import com.ld.projectcore.utils.TimeUtils
import com.ld.sdk.account.AccountApiImpl
import com.ld.yunphone.service.UploadHelper
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.io.File

/**
 * 日志上传
 *
 */
class LogUploader {

    companion object {
        /**
         * Holds only the most recent uploadLogs subscription; each new call overwrites it, so
         * cancelUpload cannot reach earlier runs.
         */
        private var disposable: Disposable? = null

        /**
         * 取消上传
         */
        @JvmStatic
        fun cancelUpload() {
            disposable?.dispose()
        }

        @JvmStatic
        fun uploadLogs(cachePath: String, isXlog: Boolean = false) {
            // Exceptions thrown while building and subscribing the chain are swallowed here.
            kotlin.runCatching {
                        com.ld.projectcore.utils.LogUtils.log("cachePath", cachePath)
                // A single emitted item makes zipLogs run exactly once on an IO scheduler thread.
                disposable = Observable.just("")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe { zipLogs(cachePath, isXlog, it) }
            }
        }

        private fun zipLogs(cachePath: String, isXlog: Boolean, dateTime: String) {
            val dir = File(cachePath)
            // A missing path or a plain file ends the run with nothing zipped or deleted.
            if (!dir.exists() || !dir.isDirectory) {
                return
            }
            val files = dir.list() ?: return

            val logs = mutableListOf<String>()
            val today = System.currentTimeMillis()
            // Today's date is formatted in two patterns, dashed and compact, so file names using
            // either one count as current.
            val dateOther = TimeUtils.formatDateTimeWithPattern(today, "yyyy-MM-dd")
            val date = TimeUtils.formatDateTimeWithPattern(today, "yyyyMMdd")

            files.forEach { content ->
                val file = File(dir, content)
                if (file.isFile) {
                    if (file.name.isNullOrEmpty()) return
                    if (file.name.contains(date)) {
                        logs.add(file.absolutePath)
                    } else if (file.name.contains(dateOther)) {
                        logs.add(file.absolutePath)
                    } else {
                        // Files matching neither pattern are deleted before any upload, so they
                        // are gone even if the upload later fails; subdirectories are left alone.
                        file.delete()
                    }
                }
            }
            if (logs.isNotEmpty()) {
                // The archive is written into cachePath itself, with its name chosen by isXlog.
                val zipFile = if (isXlog) "log.zip" else "xlog.zip"
                ZipUtils.zipFiles(logs, "$cachePath/$zipFile")
                // The upload only happens when a current session has a user name; otherwise the
                // zip stays on disk.
                AccountApiImpl.getInstance().getCurSession()?.userName?.let { userName ->
                    ObsTokenCache.getInstance().fetchCredentials().subscribe({
                        uploadZip(zipFile, cachePath, userName, dateOther, it)
                    }, { e ->
                        onUploadError(e)
                    })
                }
            }
        }


        private fun uploadZip(zip: String, cachePath: String, userName: String, dateTime: String, it: ObsSettings?) {
            // Null settings mean nothing is uploaded; the remote folder is userName_MODEL/date,
            // using the dashed date.
            it?.let {s->
                UploadHelper.getInstance(s).upload(zip, cachePath, "${userName}_${Build.MODEL}/${dateTime}") { key, e ->
                    onUploadResult(key, e)
                }
            }
        }

        private fun onUploadError(e: Throwable?) {
            e?.let {
                LogUtils.log("上传日志获取参数OBS失败", "失败: ${it.message ?: ""}")
            }
        }

        /**
         * A null error means success, and nothing is logged then.
         */
        private fun onUploadResult(key: String?, e: SmileException?) {
            e?.let {
                LogUtils.log("OBS上传日志失败", "失败: ${it.message ?: ""}")
            }
        }
    }

}
