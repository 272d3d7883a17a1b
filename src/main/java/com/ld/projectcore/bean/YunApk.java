package com.ld.projectcore.bean;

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
}
