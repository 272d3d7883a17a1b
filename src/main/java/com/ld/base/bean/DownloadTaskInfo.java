/*
 * Plain data holder for a download task's path, package, status, byte counts, speed and error
 * code, plus two int constants.
 */
package com.ld.base.bean;

/**
 * 下载信息
 */

public class DownloadTaskInfo {

    public static final int update = 1123;
    public static final int delete = 1124;
    public String path;
    public String packageName;
    public int status;
    public int soFarBytes;
    public int totalBytes;
    public int speed;
    public int errorCode;
    public String id;

}
