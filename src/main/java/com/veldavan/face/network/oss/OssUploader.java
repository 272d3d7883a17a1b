/*
 * A shared uploader that holds a queue of items. startUpload walks the queue in order and puts
 * each item's bytes with OkHttp, blocking the calling thread until each response arrives. It
 * reports each file and then the totals. Items stay queued after an upload, so clear is called
 * before a new batch is queued.
 */
package com.veldavan.face.network.oss;

import android.content.Context;

import com.veldavan.face.config.OSSConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts the queued items one after another to endpoint/folder/fileName of each item's OSS config,
 * on the calling thread, and reports each file and then the totals.
 */
public class OssUploader {
    public static OssUploader instance = new OssUploader();
    /**
     * The list is copy-on-write, so the loop iterates over the list as it was when the loop began.
     * Items added during the loop wait for the next startUpload.
     */
    public final List<OssUploadItem> items = new CopyOnWriteArrayList<>();
    public OkHttpClient client = new OkHttpClient();

    public static OssUploader getInstance() {
        return instance;
    }

    public void clear() {
        items.clear();
    }

    public void addItem(OssUploadItem item) {
        items.add(item);
    }

    public void startUpload(Context context, OssUploadCallback callback) {
        int succeeded = 0;
        for (OssUploadItem item : items) {
            String errorMsg;
            try {
                // Trailing slashes are stripped so that exactly one slash comes before the folder:
                // "host/" and "host//" both become "host".
                String endpoint = item.ossConfig.endpoint.replaceAll("/+$", "");
                Request request = new Request.Builder()
                        .url(endpoint + "/" + item.folder + "/" + item.value)
                        .put(RequestBody.create(MediaType.parse("application/octet-stream"), item.data))
                        .build();
                try (Response response = client.newCall(request).execute()) {
                    // try-with-resources closes the response. A status outside 2xx turns its
                    // reason phrase into the error text.
                    errorMsg = response.isSuccessful() ? null : response.message();
                }
            } catch (Exception e) {
                errorMsg = e.getMessage();
            }
            boolean stop;
            if (errorMsg == null) {
                succeeded++;
                stop = callback.onFileSuccess(item.idx, item.folder, item.value);
            } else {
                // A failure always reports type 0 and no index, only the folder and the name.
                stop = callback.onFileFailed(0, item.folder, item.value, errorMsg);
            }
            if (stop) {
                break;
            }
        }
        // The total is the queue size, not the number attempted: three items with a stop after the
        // first success give onFinish(3, 1).
        callback.onFinish(items.size(), succeeded);
    }

    public static class OssUploadItem {
        public int idx;
        public String folder;
        public String value;
        public byte[] data;
        public OSSConfig ossConfig;

        public OssUploadItem(int idx, String folder, String fileName, byte[] data, OSSConfig ossConfig) {
            this.idx = idx;
            this.folder = folder;
            this.value = fileName;
            this.data = data;
            this.ossConfig = ossConfig;
        }
    }

    public interface OssUploadCallback {
        /** The type tells the kind of failure: 0 when the put did not go through. True stops the upload. */
        boolean onFileFailed(int type, String folder, String fileName, String errorMsg);

        /** True stops the upload. */
        boolean onFileSuccess(int idx, String folder, String fileName);

        void onFinish(int total, int succeeded);
    }
}
