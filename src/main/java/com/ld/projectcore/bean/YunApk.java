package com.ld.projectcore.bean;

import android.text.TextUtils;

/**
 * A server answer of ProjectApiService; its fields come with the screens that read them.
 * A file the drive holds (cph/user/file/check): the one of an md5 an upload would send.
 */
public class YunApk {
    private String appName;
    private String packageName;
    private String md5;
    private String path;
    private String icon;
    private long size;
    // a drive record's id, version and type (1 an apk), as the older transfer list reads them
    private int id;
    private String version;
    private int fileType;
    /** The transfer list's button state (not sent): 0 no phone, 1 push, 2 pushing, 3 done, 4 retry. */
    private transient int btState;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public String getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public int getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public int getFileType() {
        return fileType;
    }

    public int getBtState() {
        return btState;
    }

    public void setBtState(int btState) {
        this.btState = btState;
    }

    /** An app to install rather than a file to push: the drive's apk type, or a package name other than "other". */
    public boolean isApk() {
        return fileType == 1 || (!TextUtils.isEmpty(packageName) && !"other".equals(packageName));
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
