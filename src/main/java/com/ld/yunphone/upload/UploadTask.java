/*
 * Uploads one local file to an OBS bucket as a Runnable and reports the result through
 * UploadCallback. run() builds a client from the ObsSettings credentials and endpoint, and puts
 * the file under the client-log/ prefix, optionally inside a sub-folder. It then calls back with
 * the object URL on status 200, or with a SmileException carrying the status or error code
 * otherwise. The client is closed through UploadHelper in the finally block, which runs whether
 * the upload succeeds or fails.
 */
package com.ld.yunphone.upload;

import android.text.TextUtils;

import com.ld.cloud.sdk.drive.task.ObsSettings;
import com.ld.projectcore.net.SmileException;
import com.ld.yunphone.service.UploadHelper;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UploadTask implements Runnable{
    ObsSettings obsConfig;
    UploadCallback callback;
    String fileName;
    String localDirectory;
    String subDirectory;
    /**
     * This constructor leaves subDirectory null, and run() treats null as no sub-folder.
     */
    public UploadTask(ObsSettings obsConfig, String fileName, String localDirectory, UploadCallback callback){
        this.obsConfig = obsConfig;
        this.callback = callback;
        this.fileName = fileName;
        this.localDirectory = localDirectory;
    }
    public UploadTask(ObsSettings obsConfig, String fileName, String localDirectory, String subDirectory, UploadCallback callback){
        this.obsConfig = obsConfig;
        this.callback = callback;
        this.fileName = fileName;
        this.localDirectory = localDirectory;
        this.subDirectory = subDirectory;
    }

    @Override
    public void run(){
        // Each run builds its own client from the stored credentials, and that client is closed in
        // the finally block below.
        ObsClient obsClient = new ObsClient(obsConfig.accessKey, obsConfig.secretKey, obsConfig.securityToken, obsConfig.endPoint);
        File file = new File(localDirectory, fileName);
        try {
            FileInputStream fis = new FileInputStream(file);
            PutObjectResult result = null;
            // For fileName "a.log", no subDirectory gives the key client-log/a.log, and
            // subDirectory "dev1" gives client-log/dev1/a.log. An empty subDirectory is treated
            // the same as null.
            if(TextUtils.isEmpty(subDirectory)){
                result = obsClient.putObject(obsConfig.bucketName,"client-log/"+fileName, fis);
            }else {
                String key = "client-log/"+subDirectory + "/"+fileName;
                result = obsClient.putObject(obsConfig.bucketName, key, fis);
            }

            // The callback runs when an upload result comes back; OBS errors and a missing
            // file are reported to it from the catch blocks.
            if(result!=null && callback!=null){
                // Only status 200 counts as success, so any other status, such as 403, reaches the
                // callback as a SmileException built from the status code text and 上传失败.
                if(result.getStatusCode()==200){
                    callback.done(result.getObjectUrl(),null);
                }else {
                    callback.done(null,new SmileException(String.valueOf(result.getStatusCode()),"上传失败"));
                }
            }

        } catch (ObsException e) {
            // The OBS error is logged through UploadHelper before the callback receives its
            // response code.
            UploadHelper.getInstance(null).logObsException(e);
            if(callback!=null){
                callback.done(null,new SmileException(String.valueOf(e.getResponseCode()),"上传失败"));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if(callback!=null){
                // A file that cannot be opened is reported with the exception's message in the
                // position where other failures put a status code.
                callback.done(null,new SmileException(e.getMessage(),"上传失败"));
            }
        }finally{
            // This close runs on every path out of the try, including runtime exceptions, which
            // are not caught here and propagate to whoever runs the task.
            UploadHelper.getInstance(null).close(obsClient);
        }
    }
}
