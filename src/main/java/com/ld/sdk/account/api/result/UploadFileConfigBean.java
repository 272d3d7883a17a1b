package com.ld.sdk.account.api.result;

/** Where a file is uploaded to (uploadUrl) and where it can be read after (fileUrl). */
public class UploadFileConfigBean {
    public String uploadUrl;
    public String fileUrl;
}
