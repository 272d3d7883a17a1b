/*
 * Holds one download's progress and result. Identity rests on the package name alone: equals and
 * hashCode ignore id, byte counts, status and path, so two snapshots of the same package compare
 * equal at any progress. clone builds a fresh instance field by field without calling
 * Object.clone, so Cloneable is not needed.
 */
package com.ld.game.download.bean;

import java.util.Objects;

/**
 * 安装文件信息
 */
public class DownloadTaskInfo {
    public static final int update = 1123;
    public static final int delete = 1124;
    /**
     * 安装文件Id
     */
    public String id;
    /**
     * 下载包名
     * 用做匹配唯一id
     */
    public String packageName;
    /**
     * Bytes received so far; together with totalBytes it gives progress, e.g. 512 of 2048 is 25%.
     */
    public long soFarBytes;
    //文件大小
    public long totalBytes;
    //下载状态
    public int status;
    //下载速度
    public int speed;
    //下载路径
    public String path;
    public int errorCode;

    @Override
    public String toString() {
        return "DownloadTaskInfo{" +
                "id='" + id + '\'' +
                ", packageName='" + packageName + '\'' +
                ", soFarBytes=" + soFarBytes +
                ", totalBytes=" + totalBytes +
                ", status=" + status +
                ", speed=" + speed +
                ", path='" + path + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }

    @Override
    public DownloadTaskInfo clone() {
        DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
        downloadTaskInfo.id = this.id;
        downloadTaskInfo.packageName = this.packageName;
        downloadTaskInfo.soFarBytes = this.soFarBytes;
        downloadTaskInfo.totalBytes = this.totalBytes;
        downloadTaskInfo.status = this.status;
        downloadTaskInfo.speed = this.speed;
        downloadTaskInfo.path = this.path;
        downloadTaskInfo.errorCode = this.errorCode;
        return downloadTaskInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadTaskInfo that = (DownloadTaskInfo) o;
        // Only packageName decides equality; two instances with null package names are equal.
        return Objects.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        // Matches equals: null package name hashes to 0.
        return packageName != null ? packageName.hashCode() : 0;
    }

}
