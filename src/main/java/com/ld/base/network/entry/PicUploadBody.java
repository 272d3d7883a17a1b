/*
 * Builds an upload request for one picture, filling fixed default values for ip, origin and
 * relationId.
 */
package com.ld.base.network.entry;

import com.blankj.utilcode.util.FileUtils;

public class PicUploadBody {

    private String fileUrl;
    private String ip;
    private String origin;
    private String relationId;
    private String userId;
    private String fileName;

    public PicUploadBody(String fileUrl, String userId) {
        this.fileUrl = fileUrl;
        this.ip = "0";
        this.origin = "ZS";
        this.relationId = "0";
        this.userId = userId;
        // Takes the last path segment, so "/sdcard/pics/a.jpg" gives "a.jpg".
        this.fileName = FileUtils.getFileName(fileUrl);
    }


}
