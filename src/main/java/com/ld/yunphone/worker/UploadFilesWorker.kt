/*
 * Uploads one file as a WorkManager job and shows its progress in a notification, and manages the
 * shared queue of such jobs. Each job carries its UploadFileInfo as JSON inside a tag, so the
 * worker and the companion queue rebuild file info from the tags of queued work. The companion
 * chains every upload into one unique work name with APPEND_OR_REPLACE, so files upload one after
 * another in enqueue order. While a file uploads, progress callbacks update the notification with
 * an estimated remaining time and publish the raw progress bean as work progress.
 */
package com.ld.yunphone.worker

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.u
import com.ld.projectcore.R
import com.ld.projectcore.event.EventManager
import com.ld.projectcore.utils.ToastUtils
import com.ld.yunphone.activity.TransmissionNotificationActivity
import com.ld.yunphone.bean.UploadFileCallBackBean
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.yunphone.file.UploadProgressListener
import com.ld.yunphone.service.HWFactory
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Runs one upload per instance and receives its progress callbacks, so the progress and timing
 * fields below belong to that single file.
 */
class UploadFilesWorker(
    val context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters), UploadProgressListener {
    private val notificationManager: NotificationManager =
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var lastProgress = 0
    private var estimatedRemaining: Long = 0
    /**
     * Set when the instance is built, so the first time estimate measures from worker creation.
     */
    private var lastElapsedTime: Long = SystemClock.elapsedRealtime()
    /**
     * May be null when no tag holds parsable file info.
     */
    private val fileInfo = parseFileInfo(tags)

    override fun createWork(): Single<Result> {
        // On a fresh instance this is still 0, so the start notification appears before any
        // progress arrives.
        if (lastProgress == 0) {
            showStartNotification()
        }
        // retry(5) resubscribes up to five more times on error before onErrorReturn turns the
        // error into a failed Result.
        return HWFactory.getInstance()
            .uploadFilesIterableObservable(listOf(fileInfo), this@UploadFilesWorker)
            .retry(5)
            .toList()
            .map {
                EventManager.getInstance()
                    .post(66, fileInfo)
                notificationManager.cancel(NOTIFICATION_ID)
                Result.success()
            }.onErrorReturn {
                ToastUtils.show("上传失败,请重试:${it.message ?: ""}")
                // Rebuilds the queue without this file, because in a unique chain, work appended
                // after a failed unit would otherwise fail with it.
                replaceOtherUploads(context)
                EventManager.getInstance()
                    .post(65, fileInfo)
                notificationManager.cancel(NOTIFICATION_ID)
                Result.failure()
            }
    }

    override fun onProgress(uploadFileCallBackBean: UploadFileCallBackBean) {
        // Skips zero and backward progress, so a retry that restarts from a lower value leaves the
        // notification where it was.
        if (uploadFileCallBackBean.currentProgress > 0
            && uploadFileCallBackBean.currentProgress >= lastProgress
        ) {
            saveProgress(uploadFileCallBackBean)
            notificationManager.notify(
                NOTIFICATION_ID,
                buildNotification(
                    progress = uploadFileCallBackBean.currentProgress,
                    title = getFileName(fileInfo),
                )
            )
        }
        // At 100 the notification is removed even though it was just updated.
        if (uploadFileCallBackBean.currentProgress == MAX_PROGRESS) {
            notificationManager.cancel(NOTIFICATION_ID)
        }
    }

    /**
     * createWork's Single is subscribed on the IO pool.
     */
    override fun getBackgroundScheduler(): Scheduler {
        return Schedulers.io()
    }

    override fun onStopped() {
        super.onStopped()
    }

    /**
     * Publishes the whole bean as JSON under PROGRESS_ARG so observers of the work can read it;
     * any error is swallowed.
     */
    private fun saveProgress(bean: UploadFileCallBackBean) {
        runCatching {
            val progress = Data.Builder()
                .putString(PROGRESS_ARG, GsonUtils.toJson(bean))
                .build()
            setProgressAsync(progress)
        }
    }

    private fun showStartNotification() {
        // Channels exist only from Android O; this one is low importance, with no lights,
        // vibration or sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            )
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }
        // Progress 0 gives an indeterminate bar and empty text.
        NotificationManagerCompat.from(context).notify(
            NOTIFICATION_ID,
            buildNotification(
                title = getFileName(fileInfo),
                progress = 0,
            )
        )
    }

    /**
     * Tapping the notification opens TransmissionNotificationActivity in a new task. The title
     * also carries the remaining-time text, so every build updates the timing fields.
     */
    private fun buildNotification(
        priority: Int = NotificationCompat.PRIORITY_LOW,
        title: String,
        progress: Int
    ): Notification {
        val intent = Intent(
            applicationContext,
            TransmissionNotificationActivity::class.java
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        @SuppressLint("UnspecifiedImmutableFlag")
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle("$title${formatRemainingTime(progress)}")
            .setContentText(if (progress == 0) "" else "上传中：$progress%")
            .setSmallIcon(R.drawable.logo)
            .setContentIntent(pendingIntent)
            .setPriority(priority)
            .setProgress(
                MAX_PROGRESS, progress, progress == 0
            ).build()
    }

    private fun getFileName(info: UploadFileInfo?): String {
        return info?.name ?: "上传通知"
    }

    private fun replaceOtherUploads(context: Context) {
        val active = getUploads(context)
            .filterNot { it.path == fileInfo?.path }
        if (active.isNotEmpty()) {
            WorkManager.getInstance(context)
                .cancelUniqueWork(WORKER_TAG)
            enqueueUploads(context, active)
        }
    }

    /**
     * Estimates remaining time from the rate since the last accepted step. Example: 5000 ms
     * elapsed while progress went from 20 to 30 gives 5000 * 70 / 10 = 35000 ms, which is kept and
     * shown in the seconds branch.
     */
    private fun formatRemainingTime(progress: Int): String {
        if (progress in 0..100){
            val now = SystemClock.elapsedRealtime()
            /**
             * 计算流逝时间
             */
            val elapsed = now - lastElapsedTime
            val delta = progress - lastProgress
            // Both guards avoid dividing by zero and ignore repeated progress values, and
            // lastProgress only moves forward here.
            if (elapsed > 0 && delta > 0) {
                val remaining = elapsed * (MAX_PROGRESS - progress) / delta
                // Estimates of one second or less are not stored, so the previous estimate stays.
                if (remaining > 1000) {
                    estimatedRemaining = remaining
                }
                lastProgress = progress
                lastElapsedTime = now
            }
        }
        // Chooses seconds below one minute, minutes below one hour, and hours otherwise. An empty
        // suffix is shown when the computed count is not positive.
        return if (estimatedRemaining < 60 * 1000) {
            val seconds = u.e(estimatedRemaining, 1000)
            if (seconds > 0) "(约" + seconds + "秒内完成)" else ""
        } else if (estimatedRemaining < 60 * 60 * 1000) {
            val minute = u.e(estimatedRemaining, 60 * 1000)
            if (minute > 0) "(约" + minute + "分钟内完成)" else ""
        } else {
            val hour = u.e(estimatedRemaining, 60 * 60 * 1000)
            if (hour > 0) "(约" + hour + "小时内完成)" else ""
        }
    }

    companion object UploadQueue {
        const val WORKER_TAG = "tag_upload_files_worker"
        const val FILE_INFO_TAG = "tag_upload_file_info"
        const val PROGRESS_ARG = "argument_progress"
        const val CHANNEL_ID = "2"
        const val CHANNEL_NAME = "云盘"
        /**
         * All uploads share this one notification ID, so only one upload notification exists at a
         * time.
         */
        const val NOTIFICATION_ID = 1221
        const val MAX_PROGRESS = 100

        /**
         * Blocks the calling thread on the WorkManager future. Because results are added only
         * after mapping finishes, any error returns an empty list.
         */
        private fun queryWorkInfos(
            context: Context,
            states: List<WorkInfo.State>
        ): List<UploadFileInfo> {
            val result = mutableListOf<UploadFileInfo>()
            runCatching {
                val query = WorkQuery.Builder
                    .fromUniqueWorkNames(listOf(WORKER_TAG))
                    .addStates(states)
                    .build()
                WorkManager.getInstance(context)
                    .getWorkInfos(query)
                    .get()
                    .mapNotNull {
                        // Work whose tags lack parsable file info is dropped.
                        parseFileInfo(it.tags)
                    }
                    .apply(result::addAll)
            }
            return result
        }

        fun getUploads(context: Context): List<UploadFileInfo> {
            return queryWorkInfos(
                context,
                listOf(
                    WorkInfo.State.RUNNING,
                    WorkInfo.State.ENQUEUED,
                    WorkInfo.State.BLOCKED
                )
            )
                .sortedWith { info1, info2 -> compareEnqueue(info1, info2) }
        }

        private fun compareEnqueue(info1: UploadFileInfo, info2: UploadFileInfo): Int {
            val enqueue1 = info1.enqueue
            val enqueue2 = info2.enqueue
            return enqueue1.compareTo(enqueue2)
        }

        /**
         * Only returns the pending list without entries matching the path; no work is cancelled
         * here. It walks backwards so removeAt does not shift indices still to be visited.
         */
        fun removeUpload(context: Context, remove: UploadFileInfo): List<UploadFileInfo> {
            val active = getUploads(context)
                .toMutableList()
            for (index in (active.size - 1) downTo 0) {
                if (active[index].path == remove.path) {
                    active.removeAt(index)
                }
            }
            return active
        }

        fun getRunningUploads(context: Context): List<UploadFileInfo> {
            return queryWorkInfos(
                context,
                listOf(WorkInfo.State.RUNNING)
            )
        }

        /**
         * Drops entries whose path matches an upload still pending in the chain, so the same file
         * is not appended twice. Entries with null paths are never dropped.
         */
        private fun excludeQueued(
            context: Context,
            active: List<UploadFileInfo>
        ): List<UploadFileInfo> {
            val queued = getUploads(context)
            return if (queued.isNotEmpty() && active.isNotEmpty())
                active.filter { uploading ->
                    queued.none {
                        uploading.path != null
                                && it.path != null
                                && uploading.path == it.path
                    }
                }
            else
                active
        }

        /**
         * The first tag that contains the marker and parses as JSON wins. The return inside
         * runCatching leaves the function, and a parse error moves on to the next tag.
         */
        fun parseFileInfo(tags: Set<String>): UploadFileInfo? {
            tags.forEach {
                if (it.isNotEmpty() && it.contains(FILE_INFO_TAG)) {
                    val data = it.replace(FILE_INFO_TAG, "")
                    runCatching {
                        return GsonUtils.fromJson(
                            data,
                            UploadFileInfo::class.java
                        )
                    }
                }
            }
            return null
        }

        /**
         * Clears the shared notification and cancels the whole unique chain, including running
         * work.
         */
        fun cancelAll(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
            notificationManager.cancel(NOTIFICATION_ID)
            WorkManager.getInstance(context)
                .cancelUniqueWork(WORKER_TAG)
        }

        /**
         * When nothing is running, the pending uploads are collected and the chain is cancelled,
         * so they are re-enqueued together with the new ones in a fresh chain. Otherwise the new
         * ones are appended after the running chain.
         */
        fun enqueueUploads(context: Context, active: List<UploadFileInfo>?) {
            val uploads = mutableListOf<UploadFileInfo>()
            if (getRunningUploads(context).isEmpty()) {
                val queued = getUploads(context)
                uploads.addAll(queued)
                cancelAll(context)
            }
            active?.let {
                uploads.addAll(it)
            }
            val enqueueUploads = excludeQueued(context, uploads)
            if (enqueueUploads.isNotEmpty()) {
                enqueueUploads.forEachIndexed { index, info ->
                    info.enqueue = SystemClock.elapsedRealtime() + index + 1
                    val data = GsonUtils.toJson(info)
                    val request = OneTimeWorkRequest.Builder(UploadFilesWorker::class.java)
                        .addTag("$FILE_INFO_TAG$data")
                        .keepResultsForAtLeast(1, TimeUnit.MINUTES)
                        .build()
                    // Each request joins the same unique name, so it waits for the ones before it.
                    WorkManager.getInstance(context).enqueueUniqueWork(
                        WORKER_TAG, ExistingWorkPolicy.APPEND_OR_REPLACE, request
                    )
                }
            }
        }

    }
}
