package com.ld.projectcore.bean;

import java.util.List;

/**
 * A page of the files in the account's drive (cph/user/file/mine) with its records read as YunApk,
 * as the older transfer list's history shows them (UploadApkRsp reads the same page for the
 * finished-upload list).
 */
public class YunApkPage {
    private int pages;
    private List<YunApk> records;

    public int getPages() {
        return pages;
    }

    public List<YunApk> getRecords() {
        return records;
    }
}
