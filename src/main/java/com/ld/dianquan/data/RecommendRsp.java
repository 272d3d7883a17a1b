/*
 * Groups a list of typed sections with a list of image entries; both lists are public and stay
 * null until assigned.
 */
package com.ld.dianquan.data;

import java.util.List;

public class RecommendRsp {


    public List<TypelistRsp> typelist;
    public List<ImglistBean> imglist;


    /**
     * One image entry: title, description, link and urls as text, plus type, status and recommend
     * values as ints.
     */
    public static class ImglistBean {

        public String auth;
        public String cdnl;
        public String create_time;
        public String descs;
        public int id;
        public int img_type;
        public String link;
        public int recommend;
        public String reser_time;
        public int status;
        public String title;
        public String update_time;
        public String urls;
    }
}
