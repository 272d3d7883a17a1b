/*
 * Sends one local file through OkHttp as the raw body of an HTTP PUT to config.uploadUrl, and
 * reports to the listener on OkHttp's callback thread. On success the URL handed back is
 * config.fileUrl, which the server gave beforehand; nothing is read from the upload's own answer.
 * Each instance keeps only its latest call, and clearOSSClient cancels that call.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.ld.sdk.account.api.result.UploadFileConfigBean;
import com.ld.sdk.account.listener.UploadImageListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads one file with a PUT to the address the server gave; answers 1000 and the file's URL, or 1001. */
public class FileUpload {

    private Call call;

    public void init(Context context, String filePath, UploadFileConfigBean config, final UploadImageListener listener) {
        final String fileUrl = config.fileUrl;
        Request request = new Request.Builder().url(config.uploadUrl)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath))).build();
        call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.callBack(1001, "上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any 2xx status counts as success. The body is closed unread so the connection
                // can be released.
                boolean ok = response.isSuccessful();
                response.close();
                listener.callBack(ok ? 1000 : 1001, ok ? fileUrl : "上传失败");
            }
        });
    }

    public void clearOSSClient() {
        if (call != null) {
            // OkHttp reports a cancelled enqueued call through onFailure, so the listener then
            // hears 1001.
            call.cancel();
            call = null;
        }
    }
}
