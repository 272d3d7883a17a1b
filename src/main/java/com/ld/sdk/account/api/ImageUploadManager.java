/*
 * Uploads compressed images and feedback videos to an OSS bucket and reports a public URL through
 * UploadImageListener. init must run first: it builds the OSS client and the Handler that
 * callbacks are posted to, and it stores the uid used in object keys. Images go through
 * compressImage, then checkImage (size limits, extension, object key), then startUpload. Videos
 * skip compression and go straight to startUpload. Avatar uploads also send the URL to the account
 * server before the listener is told. List uploads send one image at a time, chained through the
 * shared currentIndex.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.account.imagecompress.CompressionPredicate;
import com.ld.sdk.account.imagecompress.Luban;
import com.ld.sdk.account.imagecompress.MyOSSAuthCredentialsProvider;
import com.ld.sdk.account.imagecompress.OnCompressListener;
import com.ld.sdk.account.imagecompress.oss.ClientConfiguration;
import com.ld.sdk.account.imagecompress.oss.ClientException;
import com.ld.sdk.account.imagecompress.oss.OSS;
import com.ld.sdk.account.imagecompress.oss.OSSClient;
import com.ld.sdk.account.imagecompress.oss.ServiceException;
import com.ld.sdk.account.imagecompress.oss.callback.OSSCompletedCallback;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.internal.OSSAsyncTask;
import com.ld.sdk.account.imagecompress.oss.model.ObjectMetadata;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectResult;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传操作管理类
 */
public class ImageUploadManager {

    /**
     * Index of the image currently being sent by onArticleImageListUpload. It is reset to 0 on
     * each call to that method.
     */
    private int currentIndex;//当前上传的位置
    public static final String AVATAR_IMAGE = "avatar_image";
    private Handler mHandler;
    /**
     * 上传视频的文件名
     */
    public static final String FEEDBACK_VIDEO_IMAGE = "feedback_video_image";
    /**
     * 上传反馈图片的文件名
     */
    public static final String FEEDBACK_IMAGE = "feedback_image";

    /**
     * 上传文章图片的路径
     */
    public static final String ARTICLE_IMAGE_PATH = "appimg/article/";
    /**
     * 上传头像的路径
     */
    public static final String AVATAR_IMAGE_PATH = "appimg/avatar/";
    /**
     * 上传反馈图片的路径
     */
    public static final String FEEDBACK_PATH = "appimg/feedback/";
    /**
     * 上传反馈视频的路径
     */
    public static final String VIDEO_PATH = "appimg/video/";


    /**
     * OSS 鉴权策略服务器地址
     */
    public static final String stsServer = "https://auth.example/aliyun/oss/policy";

    /**
     * 阿里云OSS的存储桶名
     */
    public static final String BUCKET_NAME = "ldstore";

    /**
     * 阿里云OSS的节点地址
     */
    public static final String ENDPOINT = "https://oss-cn-shanghai.aliyuncs.com";

    /**
     * 阿里云图片的服务器地址
     */
    public static final String DOMAIN_NAME = "https://cdn.example/";

    /**
     * 单例
     */
    private static ImageUploadManager instance;

    /**
     * App自身的UA，由系统UA过滤非可见ASCII字符后得到
     */
    private String mUserAgent;

    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 接受每个任务的实例
     */
    private OSSAsyncTask mOSSAsyncTask;
    /**
     * 用户id
     */
    private String mUid;
    /**
     * 阿里云操作对象
     */
    private OSS oss;

    /**
     * ImageUploadManager单例
     *
     * @return
     */
    public static synchronized ImageUploadManager getInstance() {
        // Lazily created. The method is synchronized, so concurrent first calls still produce one
        // instance.
        if (instance == null) {
            instance = new ImageUploadManager();
        }
        return instance;
    }

    /**
     * 初始化 OSS
     *
     * @param context 上下文
     * @param uid     用户id
     */
    public void init(Context context, String uid) {
        // A Handler built without arguments binds to the looper of the thread calling init. Every
        // progress and result callback that is posted later runs on that thread.
        mHandler = new Handler();
        mUid = uid;
        mContext = context;
        /**
         * 鉴权Provider
         */
        MyOSSAuthCredentialsProvider credentialProvider = new MyOSSAuthCredentialsProvider(stsServer, uid);

        /**
         * OSS网络配置
         */
        ClientConfiguration conf = new ClientConfiguration();
        /**
         * 连接超时
         */
        conf.setConnectionTimeout(5 * 1000);
        /**
         * socket超时
         */
        conf.setSocketTimeout(5 * 1000);
        /**
         * 最大并发请求数
         */
        conf.setMaxConcurrentRequest(10);
        /**
         * 失败后最大重试次数
         */
        conf.setMaxErrorRetry(2);
        /**
         * 不开启httpdns
         */
        conf.setHttpDnsEnable(false);
        // The new client replaces any earlier one. startUpload checks this field, so uploads fail
        // with a not-initialized message until init has run.
        oss = new OSSClient(context, ENDPOINT, credentialProvider, conf);
    }

    /**
     * 图片/视频上传
     *
     * @param imagePath 图片路径
     * @param objectKey 上传给阿里的OSS的服务器后文件名
     * @param type      需要上传图片的文件名
     * @param callback  进度回调
     * @param listener  上传结果回调
     */
    private void startUpload(String imagePath, String objectKey, final String type, final OSSProgressCallback<PutObjectRequest> callback, final UploadImageListener listener) {
        if (oss == null) {
            // This failure is reported synchronously on the calling thread, unlike upload results,
            // which are posted through mHandler.
            listener.callBack(0, "图片库未初始化");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, imagePath);
        /**
         * 上传到阿里云文件的文件类型
         */
        ObjectMetadata metadata = new ObjectMetadata();
        // Only the feedback-video type gets a MIME type chosen from its extension; every other
        // type is sent as generic binary. An unlisted extension such as ".mkv" reports code 0 and
        // nothing is uploaded.
        if (type == FEEDBACK_VIDEO_IMAGE) {
            String videoType = Utils.splitVideoName(imagePath);
            switch (videoType) {
                case ".mp4":
                    //mp4视频
                    metadata.setContentType("video/mp4");
                    break;
                case ".avi":
                    //avi视频
                    metadata.setContentType("video/x-msvideo");
                    break;
                case ".wmv":
                    //wmv视频
                    metadata.setContentType("video/x-ms-wmv");
                    break;
                case ".3gp":
                    //第三代合作伙伴项目制定的一个多媒体容器格式
                    metadata.setContentType("video/3gpp");
                    break;
                default:
                    listener.callBack(0, "不支持该视频格式");
                    return;
            }
        } else {
            metadata.setContentType("application/octet-stream");
        }
        // The User-Agent is built once by getUserAgent and reused for later uploads.
        metadata.setHeader("User-Agent", getUserAgent());
        put.setMetadata(metadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(final PutObjectRequest request, final long currentSize, final long totalSize) {
                // Progress is reported on the OSS worker thread and re-posted to the Handler's
                // thread. A null callback is simply skipped.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onProgress(request, currentSize, totalSize);
                        }
                    }
                });
            }
        });

        // Only the most recently started task is kept, so cancelTask can stop just that one. Each
        // image of a list upload replaces the previous task.
        mOSSAsyncTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The public address is DOMAIN_NAME followed by the object key. For
                        // example, the key "appimg/feedback/<time>_<uid>.jpg" is appended after
                        // the CDN prefix.
                        final String url = DOMAIN_NAME + request.getObjectKey();
                        if (type.equals(AVATAR_IMAGE)) {
                            /**
                             * 上传头像图片成功后，告诉服务器上传的图片地址
                             */
                            AccountMgr.getInstance().uploadPortrait(url, new RequestListener() {
                                @Override
                                public void callback(int code, String result) {
                                    listener.callBack(code, result);
                                }
                            });
                        } else {
                            // Code 1 is the success signal that onArticleImageListUpload checks,
                            // with the URL as data.
                            listener.callBack(1, url);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("FileUpload", "onFailure " + clientExcepion.getMessage());
                            listener.callBack(0, "上传失败，网络异常 " + clientExcepion.getMessage());
                        }
                    });
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.callBack(0, "上传失败，" + serviceException.getRawMessage() + "，错误码 " + serviceException.getErrorCode());
                        }
                    });
                }
            }
        });
    }

    /**
     * 文章内图片上传
     *
     * @param articleImagePath 文章图片本地路径
     * @param type             上传的文件名
     * @param callback         上传进度回调
     * @param listener         上传结果回调
     */
    public void onArticleImageUpload(final String articleImagePath, String type, final OSSProgressCallback<PutObjectRequest> callback, final UploadImageListener listener) {
        // A type other than AVATAR_IMAGE or FEEDBACK_IMAGE makes checkImage put the type into the
        // object key.
        compressImage(articleImagePath, type, ARTICLE_IMAGE_PATH, callback, listener);
    }

    /**
     * 头像图片上传
     *
     * @param avatarImagePath 头像图片本地路径
     * @param callback        上传进度回调
     * @param listener        上传结果回调
     */
    public void onAvatarImageUpload(final String avatarImagePath, final OSSProgressCallback<PutObjectRequest> callback, final UploadImageListener listener) {
        compressImage(avatarImagePath, AVATAR_IMAGE, AVATAR_IMAGE_PATH, callback, listener);
    }

    /**
     * 反馈图片上传
     *
     * @param feedbackImagePath 反馈图片本地路径
     * @param callback          上传进度回调
     * @param listener          上传结果回调
     */
    public void onFeedbackImageUpload(final String feedbackImagePath, final OSSProgressCallback<PutObjectRequest> callback, final UploadImageListener listener) {
        compressImage(feedbackImagePath, FEEDBACK_IMAGE, FEEDBACK_PATH, callback, listener);
    }

    /**
     * 反馈视频上传
     *
     * @param feedbackVideoPath 反馈视频本地路径
     * @param callback          上传进度回调
     * @param listener          上传结果回调
     */
    public void onFeedbackVideoUpload(final String feedbackVideoPath, final OSSProgressCallback<PutObjectRequest> callback, final UploadImageListener listener) {
        // Videos skip compression and the size checks. The extension returned by splitVideoName
        // ends the key, giving for example "appimg/video/<time>_<uid>.mp4".
        String videoType = Utils.splitVideoName(feedbackVideoPath);
        String objectKey = VIDEO_PATH + Utils.getDateTimeFromMillisecond() + "_" + mUid + videoType;
        startUpload(feedbackVideoPath, objectKey, FEEDBACK_VIDEO_IMAGE, callback, listener);
    }

    /***
     * 文章内多张图片上传
     * @param articleImageListData 本地待上传文章图片列表
     * @param type  需要上传图片的文件名
     * @param path  上传图片的路径
     * @param callback 进度回调
     * @param listener  结果回调
     */
    public void onArticleImageListUpload(final List<String> articleImageListData, final String type, final String path, final OSSProgressCallback<PutObjectRequest> callback, final UploadImageListListener listener) {
        // A null or empty list is reported at once with code 0 and a null list, and no upload
        // starts.
        if (articleImageListData == null || articleImageListData.size() == 0) {
            listener.callBack(0, "列表为空", null);
            return;
        }
        currentIndex = 0;
        final List<String> imageList = new ArrayList<>();
        // This listener chains the uploads: each result advances currentIndex, then either records
        // the URL or reports the failure and stops. With three paths that all succeed,
        // currentIndex reaches 3 after the third result, and the listener gets code 1 with the
        // three URLs in input order. Passing "this" on each step reuses the same chaining
        // listener.
        final UploadImageListener temp = new UploadImageListener() {
            @Override
            public void callBack(int code, String data) {
                currentIndex++;
                if (code == 1) {
                    imageList.add(data);
                } else if (listener != null) {
                    listener.callBack(code, data, null);
                    return;
                }
                // Once the last item is done the list upload ends here, whether or not a listener
                // was given.
                if (currentIndex == articleImageListData.size()) {
                    if (listener != null) {
                        listener.callBack(1, "上传成功", imageList);
                    }
                    return;
                }
                // Each next image starts only after the previous result arrives, so the images
                // upload one at a time.
                compressImage(articleImageListData.get(currentIndex), type, path, callback, this);
            }
        };
        compressImage(articleImageListData.get(currentIndex), type, path, callback, temp);
    }

    /**
     * 压缩完成后图片的检测
     *
     * @param imagePath 压缩完成的文件路径
     * @param type      上传的文件名
     * @param path      接上传的oos路径
     * @param callback  进度回调
     * @param listener  结果回调
     */
    private void checkImage(String imagePath, String type, String path, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener) {
        /**
         * 获取文件大小
         */
        long size = Utils.getFileSizeByPath(imagePath);
        // A size of 0 is treated as a failed lookup, and the upload stops.
        if (size == 0) {
            listener.callBack(0, "获取文件大小失败");
            return;
        }
        /**
         * 头像图片的大小
         */
        if (size > 1024 * 1024 / 2 && path.equals(AVATAR_IMAGE_PATH)) {
            listener.callBack(0, "图片大小不能超过500K");
            return;
        }
        /**
         * 文章、反馈图片的大小
         */
        if (size > 1024 * 1024 && (path.equals(ARTICLE_IMAGE_PATH) || path.equals(FEEDBACK_PATH))) {
            listener.callBack(0, "图片大小不能超过1MB");
            return;
        }
        String imageType = Utils.splitVideoName(imagePath);
        // An empty suffix ends the upload, because the suffix is required as the last part of the
        // object key.
        if (imageType.equals("")) {
            listener.callBack(0, "获取图片后缀失败");
            return;
        }
        String objectKey;
        /**
         * 头像图片、反馈图片上传
         */
        if (type.equals(AVATAR_IMAGE) || type.equals(FEEDBACK_IMAGE)) {
            objectKey = path + Utils.getDateTimeFromMillisecond() + "_" + mUid + imageType;
        } else {
            objectKey = path + type + "_" + Utils.getDateTimeFromMillisecond() + "_" + mUid + imageType;
        }
        startUpload(imagePath, objectKey, type, callback, listener);
    }

    /**
     * 图片压缩
     *
     * @param imagePath 待压缩的文件路径
     * @param type      上传的文件名
     * @param path      接上传的oos路径
     * @param callback  进度回调
     * @param listener  结果回调
     */
    private void compressImage(final String imagePath, final String type, final String path, final OSSProgressCallback<PutObjectRequest> callback, final UploadImageListener listener) {
        // The compressed output goes to the external cache dir when one exists; otherwise
        // the internal cache dir is used.
        String targetPath = imagePath;
        // If mContext is null or the lookup throws, targetPath stays equal to the source image
        // path.
        try {
            if (mContext != null && mContext.getExternalCacheDir() != null) {
                targetPath = mContext.getExternalCacheDir().getAbsolutePath();
            } else if (mContext != null) {
                targetPath = mContext.getCacheDir().getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Luban.with(mContext)
                .load(imagePath)
                .ignoreBy(100)
                .setTargetDir(targetPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // The predicate returns false for empty paths and for names ending in
                        // ".gif" in any letter case.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Size limits are checked on the compressed file, not on the original.
                        checkImage(file.getPath(), type, path, callback, listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends that upload with code 0, which also stops a
                        // list upload when a listener is present.
                        listener.callBack(0, "压缩图片失败");
                    }
                }).launch();
    }

    private String getUserAgent() {
        // The value is computed once and cached. It is only rebuilt while it is null or empty.
        if (mUserAgent == null || mUserAgent.equals("")) {
            StringBuilder result = new StringBuilder();
            String userAgent = System.getProperty("http.agent");
            // When the "http.agent" system property is missing, a fixed agent string is cached and
            // used instead.
            if (userAgent == null) {
                mUserAgent = "Mozilla/5.0 (Linux; Android 5.1.1; oppo r9tm Build/LYZ28N) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/39.0.0.0 Safari/537.36";
                return mUserAgent;
            }
            int length = userAgent.length();

            for (int i = 0; i < length; i++) {
                char ch = userAgent.charAt(i);
                if (ch > 0x1F && ch < 0x7f) {
                    result.append(ch);
                } else {
                    result.append(String.format("\\u%04x", (int) ch));
                }
            }
            mUserAgent = result.toString();
            // When Utils.isChinese reports true for the filtered string, a fixed agent replaces it
            // and is cached.
            if (Utils.isChinese(mUserAgent)) {
                return mUserAgent = "Dalvik/2.1.0 (Linux; U; Android 5.1.1; xiaomi 6 Build/LMY48Z)";
            }
        }
        return mUserAgent;
    }

    /**
     * 取消当前上传任务
     */
    public void cancelTask() {
        // Nothing is cancelled if no upload has been started, since mOSSAsyncTask is only set in
        // startUpload.
        if (mOSSAsyncTask != null) {
            // Only the task stored by the last startUpload is cancelled.
            mOSSAsyncTask.cancel();
        }
    }

    public void clearOSSClient() {
        // After this, startUpload reports the not-initialized failure until init is called again.
        oss = null;
    }

}
