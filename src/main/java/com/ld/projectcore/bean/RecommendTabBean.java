/*
 * Ad entry with the same fields as RecommendRsp.ImglistBean, except that auth is an int here
 * rather than a string.
 */
package com.ld.projectcore.bean;

/**
 * 页面广告信息
 */
public class RecommendTabBean {
    public int id;
    public int img_type;
    public String urls;
    public String link;
    public String descs;
    public String title;
    public int status;
    public String create_time;
    public String update_time;
    public int recommend;
    public String reser_time;

    
    public int auth;

    public String cdnl;
}
