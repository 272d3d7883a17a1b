/*
 * Holds the details of one app download: a task id, the source URL, the local save path of the
 * apk, its package name, a display name and an icon URL. Every setter returns the same object, so
 * an item can be filled in one chained expression such as new
 * DownloadItem().setTaskId(3).setName("x"). toString prints the fields inside braces for logging.
 */
package com.ld.projectcore.bean;

public class DownloadItem {
    private int taskId;//下载ID
    private String downloadUrl;//下载地址
    private String path;//apk保存路径
    private String apkPackageName;//安装包包名
    private String name;//名称
    private String imgUrl;//下载的图标

    public int getTaskId() {
        return taskId;
    }

    public DownloadItem setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public DownloadItem setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getPath() {
        return path;
    }

    public DownloadItem setPath(String path) {
        this.path = path;
        return this;
    }

    public String getName() {
        return name;
    }

    public DownloadItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public DownloadItem setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public DownloadItem setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
        return this;
    }
    @Override
    public String toString() {
        // Values are joined without quotes, so a null field prints as the text null and the result
        // is not valid JSON.
        return "{" +
                "taskId:" + taskId +
                ",downloadUrl:" + downloadUrl +
                ",path:" + path +
                ", apkPackageName:" + apkPackageName +
                ", name:" + name +
                ", imgUrl:" + imgUrl +
                '}';
    }
}
