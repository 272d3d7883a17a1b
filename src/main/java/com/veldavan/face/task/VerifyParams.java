/*
 * Holds the inputs for one verification task: the task identifiers, the request to send, whether
 * extra files go through OSS, and two lists of upload items that VerifyTask feeds to the OSS
 * uploader. Items can be looked up by their index across both lists. The lists are created only
 * when a non-empty taskId is supplied.
 */
package com.veldavan.face.task;

import android.text.TextUtils;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.request.VerifyRequest;
import com.veldavan.face.network.oss.OssUploader.OssUploadItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VerifyParams {
    public String taskId;
    public String taskToken;
    public VerifyRequest request;
    public boolean needOss;
    public List<OssUploadItem> contentFiles;
    public List<OssUploadItem> extraContentFiles;

    public VerifyParams(String taskId, String taskToken) {
        // With an empty or null taskId nothing is assigned, so the id, the token and both lists
        // stay null.
        if (!TextUtils.isEmpty(taskId)) {
            this.taskId = taskId;
            this.taskToken = taskToken;
            // Copy-on-write lists let an upload iterate them while other threads add items without
            // a ConcurrentModificationException.
            contentFiles = new CopyOnWriteArrayList<>();
            extraContentFiles = new CopyOnWriteArrayList<>();
        }
    }

    public VerifyParams setRequest(VerifyRequest request) {
        this.request = request;
        return this;
    }

    public VerifyParams setNeedOss(boolean isNeed) {
        this.needOss = isNeed;
        return this;
    }

    /**
     * Searches contentFiles first, then extraContentFiles, and returns the value of the first item
     * whose idx matches. An index present in both lists resolves to the contentFiles entry. A miss
     * or null lists yield an empty string.
     */
    public String findValueByIndex(int index) {
        if (contentFiles != null) {
            for (OssUploadItem item : contentFiles) {
                if (item.idx == index) {
                    return item.value;
                }
            }
        }
        if (extraContentFiles != null) {
            for (OssUploadItem item : extraContentFiles) {
                if (item.idx == index) {
                    return item.value;
                }
            }
        }
        return "";
    }

    public List<OssUploadItem> getContentFiles() {
        return this.contentFiles;
    }

    public void addContentFile(OssUploadItem item) {
        // Null items are ignored rather than stored.
        if (item == null) {
            return;
        }
        this.contentFiles.add(item);
    }

    public List<OssUploadItem> getExtraContentFiles() {
        return this.extraContentFiles;
    }

    public void addExtraContentFile(OssUploadItem item) {
        if (item == null) {
            return;
        }
        this.extraContentFiles.add(item);
    }

    public VerifyRequest getRequest() {
        return this.request;
    }

    public boolean isNeedOss() {
        return this.needOss;
    }

    public void addContentFile(int idx, String folder, String fileName, byte[] bytesData, OSSConfig ossConfig) {
        this.contentFiles.add(new OssUploadItem(idx, folder, fileName, bytesData, ossConfig));
    }

    public void addExtraContentFile(int idx, String folder, String fileName, byte[] bytesData, OSSConfig ossConfig) {
        this.extraContentFiles.add(new OssUploadItem(idx, folder, fileName, bytesData, ossConfig));
    }
}
