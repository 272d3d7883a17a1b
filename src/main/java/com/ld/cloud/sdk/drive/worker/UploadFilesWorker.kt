/*
 * Runs file uploads one at a time as WorkManager requests chained under a single unique work name,
 * and each request carries its UploadFileInfo as JSON inside a tag. The companion enqueues files,
 * reads the queue back from WorkManager by parsing those tags, and orders it by the enqueue stamp
 * it assigns. Each worker passes its file to UploadHelper2 and forwards progress to a LiveData, to
 * the worker's progress Data and to an ongoing notification whose title carries a remaining-time
 * estimate. When it finishes it posts a success or failure event, and on failure it rebuilds the
 * queue from the remaining files.
 */
package com.ld.cloud.sdk.drive.worker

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
import com.ld.cloud.sdk.base.event.EventBus
import com.ld.yunphone.bean.UploadFileCallBackBean
import com.ld.yunphone.bean.UploadFileInfo
import com.ld.yunphone.service.HWFactory
import com.ld.cloud.sdk.base.net.CloudSdk
import com.ld.cloud.sdk.base.util.JsonUtils
import com.ld.cloud.sdk.base.util.Logger2
import com.ld.cloud.sdk.base.util.ResourceUtil
import com.ld.cloud.sdk.base.util.TimeUnitUtils
import com.ld.cloud.sdk.base.util.ToastUtil
import com.ld.cloud.sdk.drive.R
import com.ld.cloud.sdk.drive.activity.TransmissionNotificationActivity
import com.ld.cloud.sdk.drive.service.RetryWithDelay
import com.ld.cloud.sdk.drive.service.UploadHelper2
import com.ld.cloud.sdk.drive.task.UploadProgressCallback
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Comparator
import java.util.concurrent.TimeUnit

/**
 * One instance handles one queued file: fileInfo is read from the instance's own tags, and the
 * progress fields below belong to this instance only.
 */
class UploadFilesWorker(
    val context: Context, workerParameters: WorkerParameters
) : RxWorker(context, workerParameters), UploadProgressCallback {

    private val notificationManager =
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Null when no tag carries the prefix or its JSON fails to parse; the list given to uploadAll
     * then holds a null entry, and the notification falls back to a generic name.
     */
    private val fileInfo: UploadFileInfo? = parseFileInfo(tags)

    /**
     * Baselines for the remaining-time estimate: formatRemainingTime measures elapsed time and
     * progress gained since these values and also moves them forward, so lastProgress also gates
     * onUploadProgress.
     */
    private var lastUpdateTime = SystemClock.elapsedRealtime()
    private var lastProgress: Int = 0
    /**
     * Last estimate above one second, in milliseconds; it stays on screen until a newer estimate
     * over one second replaces it.
     */
    private var miniRemainMillisecond: Long = 0


    override fun createWork(): Single<Result> {
        Logger2.d("createWork:")
        // lastProgress starts at 0 on a new instance, so the initial indeterminate notification is
        // posted before any progress arrives.
        if (lastProgress == 0) {
            showProgressNotification()
        }
        // Errors first go through RetryWithDelay(3, 3000) for resubscription, and whatever still
        // fails reaches onErrorReturn and becomes a failure Result instead of an error signal.
        return UploadHelper2.getInstance().uploadAll(mutableListOf(fileInfo), this)
            .retryWhen(RetryWithDelay(3, 3000))
            .toList()
            .map {
                onUploadSuccess(this, it)
            }
            .onErrorReturn {
                onUploadFailure(this, it)
            }
    }


    private fun onUploadFailure(
        worker: UploadFilesWorker,
        throwable: Throwable
    ): Result {
        ToastUtil.show(ResourceUtil.getString(worker.context, R.string.drive_upload_failed_please_try_again) + ":" + (throwable.message ?: ""))
        // In a WorkManager chain the dependents of a failed request fail with it, so the remaining
        // files are cancelled and enqueued again as a new chain.
        worker.cancelOtherUploads(worker.context)
        // Listeners receive this worker's file info, which may be null.
        EventBus.getInstance().post("event_upload_file_failed", worker.fileInfo)
        worker.notificationManager.cancel(NOTIFICATION_ID)

        return Result.failure()
    }


    private fun onUploadSuccess(
        worker: UploadFilesWorker,
        files: List<UploadFileInfo>
    ): Result {
        EventBus.getInstance().post("event_upload_file_success", worker.fileInfo)
        worker.notificationManager.cancel(NOTIFICATION_ID)
        return Result.success()
    }


    /**
     * The Single from createWork is subscribed on the io scheduler instead of RxWorker's default
     * executor-backed scheduler.
     */
    override fun getBackgroundScheduler(): Scheduler {
        return Schedulers.io()
    }




    override fun onStopped() {
        super.onStopped()
    }


    override fun onUploadProgress(uploadFileCallBackBean: UploadFileCallBackBean) {
        // The older transfer page (yunphone TransmissionFragment) follows uploads through HWFactory's callBack.
        HWFactory.getInstance().callBack.postValue(uploadFileCallBackBean)
        // Only positive progress that has not gone backwards is shown; lastProgress is advanced
        // inside buildNotification, so after 40 an update of 35 is ignored while a repeated 40
        // still refreshes the notification.
        if (uploadFileCallBackBean.currentProgress > 0 && uploadFileCallBackBean.currentProgress >= lastProgress) {
            saveProgress(uploadFileCallBackBean)
            notificationManager.notify(
                NOTIFICATION_ID,
                buildNotification(
                    NotificationCompat.PRIORITY_LOW,
                    getDisplayName(fileInfo),
                    uploadFileCallBackBean.currentProgress
                )
            )
        }

        // At 100 the notification just posted is removed again, so a finished file leaves none
        // behind.
        if(uploadFileCallBackBean.currentProgress == 100){
            notificationManager.cancel(NOTIFICATION_ID)
        }
    }

    private fun saveProgress(file: UploadFileCallBackBean) {
        // Observers of this WorkInfo can read the whole callback bean as JSON under
        // ARGUMENT_PROGRESS; any exception from serialising or from setProgressAsync is dropped.
        runCatching {
            val data = Data.Builder()
                .putString(ARGUMENT_PROGRESS, JsonUtils.toJson(file))
                .build()
            setProgressAsync(data)
        }
    }


    private fun showProgressNotification() {
        // Make a channel if necessary
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library

            val name: CharSequence = CHANNEL_NAME
            // Low importance with lights, vibration and sound turned off keeps the frequent
            // progress updates silent.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null,null)
            val notificationManager = this.notificationManager
            // Creating a channel whose ID already exists does not fail, so this runs again for
            // every new worker.
            notificationManager.createNotificationChannel(channel)
        }
        // Progress 0 makes buildNotification show an indeterminate bar with empty text.
        NotificationManagerCompat.from(context).notify(
            NOTIFICATION_ID,
            buildNotification(
                NotificationCompat.PRIORITY_LOW,
                getDisplayName(fileInfo),
                0
            )
        )
    }

    private fun buildNotification(
        priority: Int,
        displayName: String,
        progress: Int
    ): Notification {
        val intent = Intent(
            applicationContext, TransmissionNotificationActivity::class.java
        ).also {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // From Android 12 a PendingIntent must declare its mutability; FLAG_MUTABLE is used only
        // when both the app's target and the device are at API 31 or above, otherwise
        // FLAG_UPDATE_CURRENT.
        val mutableFlag = if (applicationContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            intent,
            mutableFlag
        )
        // formatRemainingTime is also called for its side effect: each notification built here
        // updates the estimate baselines.
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle(displayName + formatRemainingTime(progress))
            .setContentText(
                if (progress == 0) "" else ResourceUtil.getString(context, R.string.drive_uploading)+"："+ "$progress%"
            )
            .setContentIntent(pendingIntent)
            .setPriority(priority)
            .setProgress(MAX_PROGRESS, progress, progress == 0)
        // When no icon is configured, no small icon is set.
        CloudSdk.getInstance().notificationIcon?.let {
            notification.setSmallIcon(it)
        }
        return notification.build()
    }

    private fun getDisplayName(fileInfo: UploadFileInfo?): String {
        return fileInfo?.name ?: ResourceUtil.getString(context, R.string.drive_upload_notification)
    }

    /**
     * Reads the queue, drops every entry that shares this worker's path, and cancels the whole
     * unique chain only when something remains, which is then enqueued again.
     */
    private fun cancelOtherUploads(context: Context) {
        val waitingUploads = getSortedUploads(context).filter {
            it.path != fileInfo?.path
        }
        if (waitingUploads.isNotEmpty()) {
            WorkManager.getInstance(context).cancelUniqueWork(WORKER_TAG)
            enqueueUploads(context, waitingUploads)
        }
    }

    companion object {
        const val WORKER_TAG = "tag_upload_files_worker"
        const val TAG_FILE_INFO = "tag_upload_file_info"
        const val ARGUMENT_PROGRESS = "argument_progress"
        const val CHANNEL_ID = "2"
        const val CHANNEL_NAME = "cloud_disk"
        const val NOTIFICATION_ID = 1221
        const val MAX_PROGRESS = 100

        /**
         * The queue as it stands now, read again on every call.
         */
        private var sharedUploadFiles: List<UploadFileInfo>? = null

        /**
         * Refreshes the cached list and returns it under the companion's lock, so concurrent
         * callers query WorkManager one after another; the value is the list from getSortedUploads
         * and is not null.
         */
        fun getPendingUploads(context: Context): List<UploadFileInfo>? {
            return synchronized(this) {
                sharedUploadFiles = getSortedUploads(context)
                sharedUploadFiles
            }
        }

        /**
         * Blocks the calling thread on the WorkManager future; an exception leaves the list as
         * filled so far, which may be empty, and requests whose tags hold no parsable file info
         * are skipped.
         */
        private fun queryUploadFiles(context: Context, workStates: List<WorkInfo.State>): List<UploadFileInfo> {
            val result = mutableListOf<UploadFileInfo>()
            runCatching {
                val query = WorkQuery.Builder.fromUniqueWorkNames(listOf(WORKER_TAG))
                    .addStates(workStates)
                    .build()
                val workInfos = WorkManager.getInstance(context).getWorkInfos(query)
                workInfos.get().forEach {
                    val fileInfo = parseFileInfo(it.tags)
                    if (fileInfo != null) {
                        result.add(fileInfo)
                    }
                }
            }
            return result
        }


        /**
         * 返回去掉与 remove 路径相同项后的上传列表
         */
        fun removeUploadFile(context: Context, remove: UploadFileInfo): MutableList<UploadFileInfo> {
            // Only the returned copy changes; nothing is cancelled in WorkManager.
            val waitingUploads = getSortedUploads(context).toMutableList()
            // Walking from the end means removeAt never shifts an index still to be visited; every
            // match is removed, and a null remove.path also drops every entry whose path is null.
            var i = waitingUploads.size - 1
            while (i >= 0) {
                if(waitingUploads.get(i).path == remove.path) {
                    waitingUploads.removeAt(i)
                }
                i--
            }
            return waitingUploads
        }


        fun getRunningUploads(context: Context): List<UploadFileInfo> {
            return queryUploadFiles(context, listOf(WorkInfo.State.RUNNING))
        }


        /**
         * Returns the running request together with enqueued and blocked ones, in ascending
         * enqueue order, which enqueueUploads assigns in submission order.
         */
        fun getSortedUploads(context: Context): List<UploadFileInfo> {
            var workStates = (listOf(WorkInfo.State.RUNNING,
                    WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED))
            return queryUploadFiles(context, workStates).sortedWith (Comparator {
                    fileInfo: UploadFileInfo, other: UploadFileInfo ->
                fileInfo.enqueue.compareTo(other.enqueue) })
        }

        /**
         * Keeps an incoming file unless a queued entry has the same non-null path; when the queue
         * is empty or the input is null or empty, the input is returned unchanged.
         */
        private fun filterDuplicates(context: Context,
                                     waitingUploads: List<UploadFileInfo>?): List<UploadFileInfo>? {
            val sortedUploads = getSortedUploads(context)
            if (sortedUploads.isNotEmpty() && !waitingUploads.isNullOrEmpty()) {
                return waitingUploads.filter { newItem ->
                    sortedUploads.none { oldItem ->
                        newItem.path != null && oldItem.path != null && newItem.path == oldItem.path
                    }
                }
            }
            return waitingUploads
        }


        /**
         * The first tag whose text, with every occurrence of the prefix removed, parses as
         * UploadFileInfo wins; tags that fail to parse are skipped silently.
         */
        fun parseFileInfo(tags: Set<String>): UploadFileInfo? {
            tags.forEach {
                if (it.isNotEmpty() && it.contains(TAG_FILE_INFO)) {
                    val replace = it.replace(TAG_FILE_INFO, "")
                    try {
                        return JsonUtils.fromJson(replace, UploadFileInfo::class.java)
                    } catch (e: Throwable) {
                    }
                }
            }
            return null
        }

        /**
         * Removes the shared progress notification and cancels every request in the unique chain.
         */
        fun cancelAll(context: Context) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(NOTIFICATION_ID)
            WorkManager.getInstance(context).cancelUniqueWork(WORKER_TAG)
        }


        @SuppressLint("EnqueueWork")
        fun enqueueUploads(context: Context, itemsToEnqueue: List<UploadFileInfo>?) {
            var nextOrder = 0L
            val uploadFiles: MutableList<UploadFileInfo> = mutableListOf()
            // With nothing running, the queued files are collected and the chain is cancelled, so
            // they are submitted again together with the new files; with an upload running, the
            // new files are only appended.
            val runningUploads = getRunningUploads(context)
            if (runningUploads.isEmpty()) {
                uploadFiles.addAll(getSortedUploads(context))
                cancelAll(context)
            }
            itemsToEnqueue?.let { uploadFiles.addAll(itemsToEnqueue) }
            // 过滤已经存在的任务(上述加入的)
            val dupRemovedFiles = filterDuplicates(context, uploadFiles)
            dupRemovedFiles?.let {
                if(it.isNotEmpty()) {
                    dupRemovedFiles.forEach { fileInfo ->
                        fileInfo.enqueue = SystemClock.elapsedRealtime() + 1 + nextOrder++
                        val json = JsonUtils.toJson(fileInfo)
                        // The file info travels as a tag, which is how parseFileInfo and the queue
                        // queries find it again; finished results stay queryable for at least one
                        // minute.
                        val uploadWorker = OneTimeWorkRequest.Builder(UploadFilesWorker::class.java)
                            .addTag(TAG_FILE_INFO + json)
                            .keepResultsForAtLeast(1, TimeUnit.MINUTES)
                            .build()
                        WorkManager.getInstance(context)
                            .enqueueUniqueWork(
                                WORKER_TAG,
                                ExistingWorkPolicy.APPEND_OR_REPLACE,
                                uploadWorker
                            )
                    }
                }
            }
        }
    }

    private fun formatRemainingTime(progress: Int): String{
        // Progress outside 0..100 leaves the baselines alone but still formats the last estimate.
        if (progress in 0..100) {

            val now = SystemClock.elapsedRealtime()
            val deltaTimeMillisecond = now - lastUpdateTime
            val deltaProgress = progress - lastProgress

            // The baselines move only when both time and progress have grown, so a repeated or
            // lower value leaves them unchanged.
            if (deltaTimeMillisecond > 0 && deltaProgress > 0) {
                // Example: going from 20 to 30 in 5000 ms gives 5000 * 70 / 10 = 35000 ms
                // remaining.
                val remainMillisecond = deltaTimeMillisecond * (MAX_PROGRESS - progress) / deltaProgress
                // An estimate of one second or less is ignored, and the previous estimate stays.
                if(remainMillisecond > 1000) {
                    miniRemainMillisecond = remainMillisecond
                }
                lastProgress = progress
                lastUpdateTime = now
            }
        }

        // Under a minute the estimate is shown in seconds, under an hour in minutes, otherwise in
        // hours, each converted by TimeUnitUtils; a conversion result of 0 or less adds no suffix.
        if (miniRemainMillisecond < 60000) {
            val s = TimeUnitUtils.convert(miniRemainMillisecond, 1000)
            if(s > 0){
                return String.format(
                    ResourceUtil.getString(
                        context,
                        R.string.drive_completed_in_about_seconds,
                        s.toString()))
            }
            return ""
        }
        if (miniRemainMillisecond < 3600000) {
            val m = TimeUnitUtils.convert(miniRemainMillisecond, 1000 * 60)
            if(m > 0){
                return ResourceUtil.getString(
                    context,
                    R.string.drive_completed_in_about_minutes,
                    m.toString())
            }
            return ""
        }
        val h = TimeUnitUtils.convert(miniRemainMillisecond, 1000 * 60 * 60)
        if(h > 0){
            return ResourceUtil.getString(
                context,
                R.string.drive_completed_in_about_hours,
                h.toString())
        }
        return ""
    }
}
