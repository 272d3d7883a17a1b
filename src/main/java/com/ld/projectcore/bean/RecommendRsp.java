/*
 * Recommend page response combining a list of image banners (ImglistBean) with a list of
 * TypelistRsp groups. Each banner carries its image URLs, link, text, status, timestamp strings
 * and recommend code.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class RecommendRsp {

    public List<ImglistBean> imglist;
    public List<TypelistRsp> typelist;

    public static class ImglistBean {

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

        
        public String auth;

        public String cdnl;
    }
}
