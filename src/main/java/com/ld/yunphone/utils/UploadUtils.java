/*
 * Uploads a local APK file and its icon to OBS object storage and then registers the result with
 * the app's server, reporting to the caller through two listener interfaces. The flow starts in
 * upload: it hashes the file, asks the server whether that MD5 is already known, and either
 * re-registers the server's existing record or starts a background thread. That thread uploads the
 * icon, then the APK, and on success calls setPhoneUpload to register the URLs. All uploads share
 * one ObsClient and the listener fields of the shared instance, so the listeners must be set
 * before upload is called.
 */
package com.ld.yunphone.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadFileInputStream;
import com.ld.projectcore.base.bean.BaseBean;
import com.ld.projectcore.bean.UploadApkInfo;
import com.ld.projectcore.bean.YunApk;
import com.ld.projectcore.net.NetApi;
import com.ld.projectcore.utils.LogUtil;
import com.ld.sdk.account.AccountApiImpl;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;
import com.obs.services.model.UploadFileRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import lombok.SneakyThrows;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadUtils {
    /**
     * Single OBS client created in the constructor and reused by every upload this instance runs.
     */
    private ObsClient obsClient;
    private final ObjectMetadata metadata;
    private static UploadUtils instance;
    /**
     * Lock object used only by getInstance while it creates the shared instance.
     */
    private static final Object KEY = new Object();
    private IUploadStateLister uploadStateLister;

    private IProgressLister iProgressLister;

    public void setUploadStateLister(IUploadStateLister uploadStateLister) {
        this.uploadStateLister = uploadStateLister;
    }

    public void setIProgressLister(IProgressLister iProgressLister) {
        this.iProgressLister = iProgressLister;
    }

    /**
     * Lazily creates one shared instance; the second null check inside the lock stops two racing
     * threads from each building a client. Listeners set on the shared instance are seen by every
     * caller, and a later setter call replaces the earlier listener.
     */
    public static UploadUtils getInstance() {
        if (instance == null) {
            synchronized (KEY) {
                if (instance == null) {
                    instance = new UploadUtils();
                }
            }
        }
        return instance;
    }
    public UploadUtils(){
        obsClient = new ObsClient("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY", "obs.cn-east-2.myhuaweicloud.com");
       metadata = new ObjectMetadata();


    }
    /**
     * Hashes the file and asks the server whether an APK with that MD5 is already known. If the
     * server returns a non-empty MD5, its stored record is reused and nothing is uploaded.
     * Otherwise the icon and APK are uploaded off the main thread. A null body ends the flow
     * with no listener call; a network failure reports failure. Returns this so calls can be chained.
     */
    public UploadUtils upload(UploadApkInfo mUploadApkInfo){
        // The MD5 is computed on the calling thread before any network call. It is both the
        // server's deduplication key and the name of the uploaded objects.
        String md5 = FileUtils.getFileMD5ToString(mUploadApkInfo.getPath());
        NetApi.getInstance().getApiService("default_service").getYunCheck(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign, md5).enqueue(new Callback<BaseBean<YunApk>>() {
            @Override
            public void onResponse(Call<BaseBean<YunApk>> call, Response<BaseBean<YunApk>> response) {
                if (response.body() != null) {
                    // A result with a non-empty MD5 means the server already holds this APK. Its
                    // stored path and icon are sent back as the record, so no bytes are uploaded.
                    if (response.body().results!=null&&!TextUtils.isEmpty(response.body().results.getMd5())){
                        NetApi.getInstance().getApiService("default_service").setPhoneUpload(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign, response.body().results.getMd5(), response.body().results.getAppName(), response.body().results.getPath(),response.body().results.getIcon(), response.body().results.getPackageName(), response.body().results.getSize()).enqueue(new Callback<BaseBean>() {
                            @Override
                            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                                if (response.body() != null) {
                                    if (response.body().code.equals("0")) {
                                        uploadStateLister.succeed(mUploadApkInfo);
                                    } else {
                                        uploadStateLister.failure(String.valueOf(response.body().code));
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<BaseBean> call, Throwable t) {
                                uploadStateLister.failure(t.getMessage());
                            }
                        });
                    }else {
                        // The MD5 is stored before the thread starts because uploadStream builds
                        // its object key from getMd5().
                        mUploadApkInfo.setMd5(md5);
                        // The OBS put calls block, so both uploads run on a new thread. Listener
                        // calls made from here arrive on that thread, not on the Retrofit callback
                        // thread.
                        new Thread(){

                            @Override
                            public void run() {
                                super.run();
                                try {
                                    // The icon goes to "pic/apkIcon/<md5>.png". For example, an
                                    // MD5 of "ab12" gives "pic/apkIcon/ab12.png". Exceptions that
                                    // escape uploadPointPic, such as an unreadable icon file, are
                                    // caught here and end the flow before the APK upload starts.
                                    uploadPointPic(mUploadApkInfo,mUploadApkInfo.getIconPath(),"apkIcon/"+md5+".png");
                                } catch (Exception e) {
                                    uploadStateLister.failure(e.getMessage());
                                    return;
                                }
                                // An ObsException during the icon upload is caught inside
                                // uploadPointPic, so in that case this APK upload still runs.
                                uploadStream(mUploadApkInfo);
                            }
                        }.start();
                    }

                }
            }
            @Override
            public void onFailure(Call<BaseBean<YunApk>> call, Throwable t) {
                uploadStateLister.failure(t.getMessage());
            }
        });
        return this;
    }
    @SneakyThrows
    private void uploadPointPic(UploadApkInfo mUploadApkInfo,String path,String fileKey){
        // Both the icon and the APK are written to the same bucket. Only the key prefix ("pic/" or
        // "apk/") separates them.
        String bucketName = "sdk.19ee055b951ea4d0";
        String objectKey = "pic/"+fileKey;
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/png");

        // The icon file is opened here, so a missing icon path fails before any request is sent.
        UploadFileInputStream uploadFileInputStream = new UploadFileInputStream(new File(path));
        request.setMetadata(metadata);
        try {
            request.setInput(uploadFileInputStream);
        } catch (ObsException e) {
            LogUtil.e("PutObject","setInput="+e.getMessage());
        }
        // The public-read ACL lets the object URL stored on the info object be fetched without
        // signed requests.
        request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
        request.setProgressInterval(1024 * 1024L);

        try {
            PutObjectResult result = obsClient.putObject(request);
            // The icon URL is set only on HTTP 200. Otherwise it keeps its earlier value, and
            // setPhoneUpload later sends that value.
            if (result.getStatusCode()==200){
                mUploadApkInfo.setIconUrl(result.getObjectUrl());
            }
        } catch (ObsException e) {
            // This upload failure reports to the state listener. The APK upload below reports
            // its ObsException too.
            uploadStateLister.failure(e.getErrorCode());
            LogUtil.e("PutObject","ObsException " + e.getErrorMessage());
        }
    }
    private void uploadStream(UploadApkInfo mUploadApkInfo) {
        String bucketName = "sdk.19ee055b951ea4d0";
        // The key depends only on the file's MD5, e.g. "apk/ab12.apk". Uploading the same file
        // again targets the same object.
        String objectKey = "apk/"+mUploadApkInfo.getMd5()+".apk";
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(new File(mUploadApkInfo.getPath()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploadStateLister.failure(e.getMessage());
            return;
        }
        try {
            request.setInput(fileInputStream);
        } catch (ObsException e) {
            LogUtil.e("PutObject",e.getMessage());
        }
        // Uses a fresh metadata object per call, so concurrent uploads keep their own length.
        ObjectMetadata metadata = new ObjectMetadata();
        // The content length comes from the size recorded on the info object and tells the client
        // how many bytes to send from the stream.
        metadata.setContentLength(mUploadApkInfo.getSize());
        request.setMetadata(metadata);
        // Progress is reported about once per 1 MiB transferred, so a 50 MiB APK produces roughly
        // 50 callbacks.
        request.setProgressInterval(1024 * 1024L);
        request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
        request.setProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressStatus status) {
                // iProgressLister is used without a null check, so it must be set before upload.
                // The value is a percentage from 0 to 100.
                iProgressLister.progress( status.getTransferPercentage());
            }
        });
        try {
            PutObjectResult result = obsClient.putObject(request);
            // Registration with the server happens only on HTTP 200. Any other status marks
            // the upload as interrupted and reports failure.
            if (result.getStatusCode()==200){
                mUploadApkInfo.setApkUrl(result.getObjectUrl());
                mUploadApkInfo.setUpinterrupt(false);
                // Registration runs asynchronously, so the final succeed or failure for this
                // upload comes from that request's callback.
                setPhoneUpload(mUploadApkInfo);
            }else{
                mUploadApkInfo.setUpinterrupt(true);
                LogUtil.e("PutObject","result.getStatusCode() != 200");
                uploadStateLister.failure(String.valueOf(result.getStatusCode()));
            }
        } catch (ObsException e) {
            LogUtil.e("PutObject",e.getMessage());
            uploadStateLister.failure(e.getErrorCode());
        }
    }

    /**
     * An alternative multipart upload to the same APK key. It uses 5 parallel tasks and 10 MiB
     * parts, so a 35 MiB file becomes four parts: three full parts and one of 5 MiB. With
     * checkpointing on, an interrupted upload can resume from the parts already finished. Failures
     * in this method are only logged and never reach the state listener.
     */
    private void uploadPoint(ObsClient obsClient,UploadApkInfo mUploadApkInfo) {
        String bucketName = "sdk.19ee055b951ea4d0";
        String objectKey = "apk/"+mUploadApkInfo.getMd5()+".apk";
        UploadFileRequest request = new UploadFileRequest(bucketName, objectKey);
        mUploadApkInfo.setUpinterrupt(false);
        request.setUploadFile(mUploadApkInfo.getPath());
        request.setTaskNum(5);
        request.setProgressInterval(1024 * 1024L);
        request.setPartSize(10 * 1024 * 1024L);
        request.setEnableCheckpoint(true);
        request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
        request.setProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressStatus status) {
                LogUtil.e("PutObject",mUploadApkInfo.getName()+".TransferPercentage:" + status.getTransferPercentage());
                LogUtil.e("PutObject"," mUploadApkInfo.getSsize()="+mUploadApkInfo.getSsize());
                iProgressLister.progress( status.getTransferPercentage());
                // Progress and average speed are also stored on the info object, so anything
                // holding that object can read the current transfer state.
                mUploadApkInfo.setProgress(status.getTransferPercentage());
                mUploadApkInfo.setAverageSpeed(status.getAverageSpeed());
            }
        });
        request.setProgressInterval(1024 * 1024L);
        try {
            CompleteMultipartUploadResult result = obsClient.uploadFile(request);
            LogUtil.e("PutObject",mUploadApkInfo.getName()+" .result.getStatusCode():" + result.getStatusCode()+";getObjectUrl="+result.getObjectUrl()+";");
            if (result.getStatusCode()==200){
                mUploadApkInfo.setApkUrl(result.getObjectUrl());
                mUploadApkInfo.setUpinterrupt(false);
                setPhoneUpload(mUploadApkInfo);
            }else{
                LogUtil.e("PutObject","result.getStatusCode() != 200");
            }
        } catch (ObsException e) {
           LogUtil.e("PutObject","ObsException:"+e.getMessage());
        }
    }

    /**
     * Sends the uploaded APK's URLs and metadata to the server. The state listener hears succeed
     * only when the response code is "0"; any other code reports failure, and a null body produces no callback.
     */
    private void setPhoneUpload(UploadApkInfo   mUploadApkInfo) {
        // The session id and sign are read at call time from the current account session. The APK
        // URL and icon URL sent here are the ones set by the upload methods.
        NetApi.getInstance().getApiService("default_service").setPhoneUpload(AccountApiImpl.getInstance().getCurSession().sessionId, AccountApiImpl.getInstance().getCurSession().sign, mUploadApkInfo.getMd5(), mUploadApkInfo.getName(), mUploadApkInfo.getApkUrl(),mUploadApkInfo.getIconUrl(), mUploadApkInfo.getPackageName(), mUploadApkInfo.getSize()).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() != null) {
                    // The response code is compared as the string "0"; any other value, including
                    // a numeric-looking one, counts as failure.
                    if (response.body().code.equals("0")) {
                        uploadStateLister.succeed(mUploadApkInfo);
                    } else {
                        uploadStateLister.failure(String.valueOf(response.body().code));
                    }
                }

            }
            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                uploadStateLister.failure(t.getMessage());
            }
        });
    }


    /**
     * Receives the outcome of an upload. During one upload failure can be reported for the icon
     * and then succeed or failure again for the APK.
     */
    public interface IUploadStateLister{
         void succeed(UploadApkInfo mUploadApkInfo);
         void failure(String errorCode);
    }
    /**
     * Receives the APK transfer percentage from the OBS progress callbacks.
     */
    public interface IProgressLister{
        void progress(int progress);
    }
}
