/*
 * An image with a target type, target URL and related id, plus video, title and remark fields used
 * for sharing.
 */
package com.ld.base.network.entry;

public class ImgBean {
    public int targetType;
    public String targetUrl;
    public String url;
    public int relateId;
    //分享相关字段
    public String videoUrl;
    public String title;
    public String remark;
}
