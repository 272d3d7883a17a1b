/*
 * Uploads a local path in two steps. First, upload asks ApiClient for an upload config named by
 * the folder plus the file's name; on success, FileUpload sends the file there. The public upload
 * methods differ only in their folder, and the upload steps report 1000 with the file URL on
 * success and 1001 otherwise. setUser must run first, because every upload reads the stored
 * context and uid.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.UploadFileConfigBean;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads images and videos of the user: the server names the upload address of each file
 * (folder + file name), FileUpload sends it. An uploaded avatar's address is then set as the account's portrait.
 */
public class ImageUploader {

    private static ImageUploader instance;
    /**
     * Both are set by setUser and serve every later upload until setUser runs again.
     */
    private Context context;
    private String uid;

    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    public void setUser(Context context, String uid) {
        this.context = context;
        this.uid = uid;
    }

    public void uploadAvatarImage(String path, OSSProgressCallback<PutObjectRequest> progress, final UploadImageListener listener) {
        upload("appimg/avatar/", path, new UploadImageListener() {
            @Override
            public void callBack(int code, String url) {
                // A failed upload goes straight back to the listener; only a success goes on to
                // set the portrait.
                if (code != 1000) {
                    listener.callBack(code, url);
                    return;
                }
                // From here on the listener hears uploadPortrait's result rather than the
                // upload's, passed through by the method reference.
                AccountMgr.getInstance().uploadPortrait(url, listener::callBack);
            }
        });
    }

    public void uploadArticleImage(String path, String isLdLecture, OSSProgressCallback<PutObjectRequest> progress, UploadImageListener listener) {
        upload("appimg/article/", path, listener);
    }

    public void uploadFeedbackImage(String path, OSSProgressCallback<PutObjectRequest> progress, UploadImageListener listener) {
        upload("appimg/feedback/", path, listener);
    }

    public void uploadFeedbackVideo(String path, OSSProgressCallback<PutObjectRequest> progress, UploadImageListener listener) {
        upload("appimg/video/", path, listener);
    }

    /** Uploads the files one after the other; answers with every URL, or the first failure. */
    public void uploadImageList(final List<String> paths, String isLdLecture, final String dir,
                                OSSProgressCallback<PutObjectRequest> progress, final UploadImageListListener listener) {
        // Starts at index 0 with an empty list that each step appends to.
        uploadNext(paths, 0, dir, new ArrayList<String>(), listener);
    }

    private void uploadNext(final List<String> paths, final int index, final String dir, final List<String> urls,
                            final UploadImageListListener listener) {
        // Past the last path all URLs are collected. An empty path list answers success at once
        // with no URLs.
        if (index >= paths.size()) {
            listener.callBack(1000, "上传成功", urls);
            return;
        }
        upload(dir, paths.get(index), new UploadImageListener() {
            @Override
            public void callBack(int code, String data) {
                if (code != 1000) {
                    // On failure the URLs already uploaded come along and the remaining paths are
                    // not tried. Example: with three paths and the second failing, urls holds one
                    // entry.
                    listener.callBack(code, data, urls);
                    return;
                }
                urls.add(data);
                // The next upload starts from this callback, so the files go strictly one after
                // another in list order.
                uploadNext(paths, index + 1, dir, urls, listener);
            }
        });
    }

    private void upload(String dir, final String path, final UploadImageListener listener) {
        AccountMgr mgr = AccountMgr.getInstance();
        // The object name is dir followed by what Utils.splitVideoName1 returns for the path.
        ApiClient.getInstance(context).getUploadFileConfig(uid, mgr.getSign(), mgr.getGameId(),
                dir + Utils.splitVideoName1(path), new com.ld.sdk.account.listener.RequestCallback<ApiResponse<UploadFileConfigBean>>() {
                    @Override
                    public void callback(ApiResponse<UploadFileConfigBean> data) {
                        // A null answer reads as a network error and a refused one passes on the
                        // server's message, both with code 1001.
                        if (data == null || !data.isSuccess() || data.data == null) {
                            listener.callBack(1001, data == null ? "网络异常！" : data.message);
                            return;
                        }
                        // Each file gets its own FileUpload, which calls the listener directly.
                        new FileUpload().init(context, path, data.data, listener);
                    }
                });
    }
}
