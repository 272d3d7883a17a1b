/*
 * Uploads a list of files one after another with RxJava and registers each one with the server.
 * For each file the chain computes the md5 if it is missing, then asks the server for a matching
 * stored record. A rejected file is marked forbidden. A known file reuses the stored cloud copy
 * and only saves its metadata. A new file gets OBS credentials, is uploaded through UploadFactory,
 * and then has its metadata saved. If the local and stored paths disagree, the md5 is altered with
 * Md5Helper.fixMd5 and the check runs once more. Subscription happens on io threads and results
 * arrive on the Android main thread.
 */
package com.ld.cloud.sdk.drive.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.ld.cloud.sdk.base.PrilaLor;
import com.ld.cloud.sdk.base.base.LDResult;
import com.ld.yunphone.bean.UploadFileCallBackBean;
import com.ld.yunphone.bean.UploadFileInfo;
import com.ld.yunphone.bean.UploadFileStatus;
import com.ld.yunphone.bean.UploadFileType;
import com.ld.cloud.sdk.base.bean.YunApk;
import com.ld.cloud.sdk.base.internal.CloudDiskCallback;
import com.ld.cloud.sdk.base.net.CloudSdk;
import com.ld.cloud.sdk.base.net.SmileException;
import com.ld.cloud.sdk.base.util.FileUtils2;
import com.ld.cloud.sdk.base.util.Logger2;
import com.ld.cloud.sdk.base.util.Md5Helper;
import com.ld.cloud.sdk.drive.R;
import com.ld.cloud.sdk.drive.internal.ObsTokenCache;
import com.ld.cloud.sdk.drive.task.ObsSettings;
import com.ld.cloud.sdk.drive.task.ProgressCallback;
import com.ld.cloud.sdk.drive.task.UploadProgressCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

public class UploadHelper2 {
    public static int maxSize = 65526;

    private static volatile UploadHelper2 instance;
    private static final Object lock = new Object();

    /**
     * Double-checked locking on a volatile field, so the singleton is created once even under
     * concurrent first calls.
     */
    public static UploadHelper2 getInstance() {
        if (instance == null)
            synchronized (lock) {
                if (instance == null)
                    instance = new UploadHelper2();
            }
        return instance;
    }

    public static int ipToInt(String ip) {
        byte[] address;
        try {
            //将当前对象的网络接口地址转换为字节数组
            address = InetAddress.getByName(ip).getAddress();
        } catch (UnknownHostException e) {
            return 0;
        }

        // Java bytes are signed, so 0xA8 reads as -88 and would sign-extend into the higher
        // octets; each mask keeps only its own eight bits.
        int first = (address[0] << 24) & 0xFF000000;
        int second = (address[1] << 16) & 0x00FF0000;
        int third = (address[2] << 8) & 0x0000FF00;
        int fourth = address[3] & 0x000000FF;
        //返回组合后的int数据
        return first | second | third | fourth;
    }

    /**
     *是否是最顶层Activity
     */

    public static boolean isTopActivity(Activity activity) {

        return isActivityOnTop(activity, activity.getClass().getName());
    }

    /**
     *获取指定activity是否是最顶层Activity
     */

    public static boolean isActivityOnTop(Activity ctx, String activityClassName) {

        // A null activity or empty name returns false. getRunningTasks(1) returns only the most
        // recent task, and recent Android versions limit it to the caller's own tasks.
        if (ctx == null || TextUtils.isEmpty(activityClassName)) {

            return false;
        }

        boolean isOnTop = false;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);

        if (taskInfos != null && taskInfos.size() > 0) {

            ComponentName componentName = taskInfos.get(0).topActivity;

            if (componentName != null && activityClassName.equals
                    (componentName.getClassName())) {
                isOnTop = true;
            }
        }
        return isOnTop;
    }

    /**
     * Null entries are skipped, and a null or empty list gives 0, which is boxed into the Long
     * result.
     */
    public Long totalSize(List<UploadFileInfo> files) {
        long totalSize = 0l;
        if (files != null && !files.isEmpty()) {
            for (UploadFileInfo file : files) {
                if (file != null) {
                    totalSize += file.getSize();
                }
            }
        }
        return totalSize;
    }

    /**
     * Subscribing and disposing happen on io threads, and downstream events are delivered on the
     * Android main thread.
     */
    private static ObservableSource applySchedulers(Observable upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 调用此接口实现线程切换
     */
    public static <T> ObservableTransformer<T, T> schedulerTransformer() {
        return upstream -> applySchedulers(upstream);
    }

    /**
     * concatMap subscribes to a file's chain only after the previous one completes, so files go
     * strictly in order. An error from any file ends the whole stream and skips the remaining
     * files.
     */
    public Observable<UploadFileInfo> uploadAll(List<UploadFileInfo> files, UploadProgressCallback progressCallback) {
        return Observable.fromIterable(files)
                .concatMap(file -> uploadOne(progressCallback, file))
                .compose(schedulerTransformer());
    }

    private ObservableSource<UploadFileInfo> uploadOne(UploadProgressCallback progressCallback, UploadFileInfo file) throws Exception {
        return uploadWithCheck(file, progressCallback);
    }

    /**
     * Also re-entered from handleCheckResult after the md5 is fixed; that md5 is then non-empty,
     * so the first step keeps it and only the server lookup repeats.
     */
    private Observable<UploadFileInfo> uploadWithCheck(UploadFileInfo file, UploadProgressCallback progressCallback) {
        return computeMd5Flow(file)
                .flatMap(fileInfo -> fetchYunApk(fileInfo))
                .flatMap(result -> handleCheckResult(file, progressCallback, result));
    }

    private ObservableSource<LDResult<YunApk>> fetchYunApk(UploadFileInfo file) throws Exception {
        return queryYunApk(file.getMd5(),file.getPackageName());
    }

    private ObservableSource<UploadFileInfo> handleCheckResult(UploadFileInfo file, UploadProgressCallback progressCallback, LDResult<YunApk> result) throws Exception {
        YunApk yunApk = result.getData();
        // A code of -1 skips the upload; the file is emitted as a normal item, with the forbid
        // flag set, after the SDK callback receives the message.
        if (result.getCode() != null && result.getCode().intValue() == -1) {
            //非法apk，停止上传，弹窗提示
            String msg = file.getUploadFileType() == UploadFileType.APK ? PrilaLor.getAppContext().getString(R.string.drive_upload_app_not_compliant) : PrilaLor.getAppContext().getString(R.string.drive_upload_file_not_compliant);
            CloudDiskCallback callback = CloudSdk.getInstance().getCallback();
            if (callback != null) {
                callback.onSessionExpired(msg);
            }
            file.setForbid(true);
            return Observable.<UploadFileInfo>create(emitter -> emitInfo(file, emitter)).subscribeOn(Schedulers.io());
        } else if (yunApk == null || TextUtils.isEmpty(yunApk.getMd5())) {
            return queryDriveSession()
                    .flatMap(settings -> uploadWithSession(file, progressCallback, settings))
                    .flatMap(fileInfo -> saveUploadInfo(fileInfo));
        } else {
            String filePathMd5 = FileUtils2.getPathMd5(file.getPath());
            String resPathMd5 = FileUtils2.getPathMd5(yunApk.getPath());
            // && binds tighter than ||, so this reads as "path md5s equal and stored path
            // non-empty", or "local md5 null", or "md5 already fixed". After one fix, isFixMd5 is
            // true, so a second pass always lands here unless the file is rejected or has no
            // record.
            if (filePathMd5.equals(resPathMd5) && !TextUtils.isEmpty(yunApk.getPath()) || file.getMd5() == null || file.isFixMd5()) {
                // Server values replace local ones only when non-empty or positive. The stored
                // path becomes both the apk url and the upload url, and saveApk then registers the
                // file without uploading bytes.
                if (!TextUtils.isEmpty(yunApk.getAppName())) {
                    //包含非法字符
                    file.setName(FileUtils2.sanitizeFileName(yunApk.getAppName()));
                }
                if (!TextUtils.isEmpty(yunApk.getPackageName())) {
                    file.setPackageName(yunApk.getPackageName());
                }
                if (!TextUtils.isEmpty(yunApk.getMd5())) {
                    file.setMd5(yunApk.getMd5());
                }
                if (yunApk.getSize() > 0) {
                    file.setSize(yunApk.getSize());
                }
                if (!TextUtils.isEmpty(yunApk.getIcon())) {
                    file.setIconUrl(yunApk.getIcon());
                }
                if (!TextUtils.isEmpty(yunApk.getPath())) {
                    file.setApkUrl(yunApk.getPath());
                    file.setUploadFileUrl(yunApk.getPath());
                }
                return saveApk(file);
            } else {
                //前端计算的文件md5和后端返回不一致或者云上文件地址为null,需要重新计算md5并上传
                file.setMd5(Md5Helper.fixMd5(file.getMd5()));
                // The flag is set before recursing, which limits the mismatch path to one extra
                // round.
                file.setFixMd5(true);
                return uploadWithCheck(file, progressCallback);
            }
        }
    }

    /**
     * 不合法发送ok状态，告知刷新文件列表
     */
    private static void emitInfo(UploadFileInfo file, ObservableEmitter<UploadFileInfo> emitter) throws Exception {
        emitter.onNext(file);
        emitter.onComplete();
    }

    private ObservableSource<UploadFileInfo> uploadWithSession(UploadFileInfo file, UploadProgressCallback progressCallback, ObsSettings settings) throws Exception {
        return uploadObservable(settings, file, progressCallback);
    }

    private ObservableSource<UploadFileInfo> saveUploadInfo(UploadFileInfo fileInfo) throws Exception {
        return saveApk(fileInfo);
    }

    private Observable<UploadFileInfo> computeMd5Flow(UploadFileInfo file) {
        return Observable.<UploadFileInfo>create(emitter -> computeMd5(file, emitter)).subscribeOn(Schedulers.io());
    }

    /**
     * 实际开始计算了文件的md5
     */
    private static void computeMd5(UploadFileInfo file, ObservableEmitter<UploadFileInfo> emitter) throws Exception {
        // Emits nothing once disposed. The md5 is computed only when missing, so a recursive pass
        // keeps the fixed value.
        if (emitter == null || emitter.isDisposed()) {
            return;
        }
        if (TextUtils.isEmpty(file.getMd5())) {
            file.setMd5(FileUtils2.getFileMd5(file.getPath()));
        }
        emitter.onNext(file);
        emitter.onComplete();
    }

    private Observable<UploadFileInfo> uploadObservable(ObsSettings settings, UploadFileInfo file, UploadProgressCallback progressCallback) {
        return Observable.<UploadFileInfo>create(emitter -> uploadEmitter(settings, file, progressCallback, emitter)).subscribeOn(Schedulers.io());
    }

    /**
     * Bridges UploadFactory's callback into the stream. Progress becomes UPLOADING beans for the
     * optional listener. Completion emits the returned info, or passes the error to tryOnError,
     * which drops it silently if the stream is already disposed.
     */
    private void uploadEmitter(ObsSettings settings, UploadFileInfo file, UploadProgressCallback progressCallback, ObservableEmitter<UploadFileInfo> emitter) throws Exception {
        if (emitter == null || emitter.isDisposed()) {
            return;
        }
        UploadFactory.getInstance().upload(settings, file, new ProgressCallback<UploadFileInfo>() {
            @Override
            public void onProgress(String message, int progress) {
                if (progressCallback != null) {
                    UploadFileCallBackBean bean = new UploadFileCallBackBean(UploadFileStatus.UPLOADING, progress, message);
                    progressCallback.onUploadProgress(bean);
                }
            }

            @Override
            public void onComplete(UploadFileInfo uploadFileInfo, SmileException e) {
                if (e == null) {
                    emitter.onNext(uploadFileInfo);
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(e);
                }
            }
        });
    }


    /**
     * 发送request request验证是否合规
     */
    private Observable<LDResult<YunApk>> queryYunApk(String md5,String packageName) {
        // Looks up a stored record by package name and md5 on an io thread.
        return ObsTokenCache.getInstance().fetchApk(packageName, md5).subscribeOn(Schedulers.io());
    }

    private Observable<ObsSettings> queryDriveSession() {
        return ObsTokenCache.getInstance().fetchCredentials().subscribeOn(Schedulers.io());
    }

    /**
     * Builds the form parameters for the metadata request. Names are sanitized first, and an empty
     * file name falls back to the md5. fileType is 1 for APK, 2 for PICTURE and 3 for FILE. Any
     * other type sends no fileType and an empty url.
     */
    private Observable<UploadFileInfo> saveApk(UploadFileInfo file) {
        Logger2.log("saveApk -->" + file.toString());
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", CloudSdk.getInstance().getUserId());
        params.put("token", CloudSdk.getInstance().getToken());
        params.put("md5", file.getMd5());
        params.put("size", String.valueOf(file.getSize()));
        file.setFileName(FileUtils2.sanitizeFileName(file.getFileName()));
        file.setName(FileUtils2.sanitizeFileName(file.getName()));
        if (TextUtils.isEmpty(file.getFileName())) {
            file.setFileName(file.getMd5());
        }
        String imgOssUrl = "";
        if (file.getUploadFileType() == UploadFileType.APK) {
            params.put("fileType", String.valueOf(1));
            if (file.getPackageName() != null) {
                params.put("packageName", file.getPackageName());
            }
            if (file.getVersion() != null) {
                params.put("version", file.getVersion());
            }
            // appName falls back from the display name to the file name, then to an empty string.
            if (!TextUtils.isEmpty(file.getName())) {
                params.put("appName", file.getName());
            } else if (!TextUtils.isEmpty(file.getFileName())) {
                params.put("appName", file.getFileName());
            } else {
                params.put("appName", "");
            }
            imgOssUrl = file.getApkUrl();
        } else if (file.getUploadFileType() == UploadFileType.PICTURE) {
            params.put("fileType", String.valueOf(2));
            String fileName = (file.getFileName() != null) ? file.getFileName() : "file";
            params.put("fileName", fileName);
            imgOssUrl = file.getUploadFileUrl();
        } else if (file.getUploadFileType() == UploadFileType.FILE) {
            params.put("fileType", String.valueOf(3));
            String fileName = (file.getFileName() != null) ? file.getFileName() : "file";
            params.put("fileName", fileName);
            imgOssUrl = file.getUploadFileUrl();
        }
        // minSdkVersion is sent only when it is 7 or higher (pictures and plain files have none).
        if (file.getMinSdkVersion() != null && file.getMinSdkVersion() >= 7){
            params.put("minSdkVersion", String.valueOf(file.getMinSdkVersion()));
        }
        // The icon url and the chosen file url are sent along with the parameters, and each
        // response is passed through checkResponse.
        return ObsTokenCache.getInstance().request(params, imgOssUrl, file.getIconUrl())
                .map(result -> checkResponse(file, result))
                .subscribeOn(Schedulers.io());
    }

    private static UploadFileInfo checkResponse(UploadFileInfo file, LDResult result) throws Exception {
        // A non-success code only forwards its message to the SDK callback's onSessionExpired; the
        // file is still returned, so the stream completes normally either way.
        if (result != null && result.getCode() != null && result.getCode().intValue() != CloudSdk.getInstance().getSucceedCode()) {
            CloudDiskCallback callback = CloudSdk.getInstance().getCallback();
            if (callback != null && result.getMsg() != null){
                callback.onSessionExpired(result.getMsg());
            }
        }
        return file;
    }
}
