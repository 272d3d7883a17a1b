/*
 * Holds a list response whose entries each describe one section of a page: code and message sit
 * beside a list of DataDTO, and each DataDTO carries that section's banners, articles or games
 * together with its listname. DataDTO implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, so a multi-type adapter calls getItemType on each entry to pick a
 * layout. That choice rests only on listname, and entries with an unknown listname fall to
 * DEFAULT.
 */
package com.ld.base.network.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ActivityNewBean {

    /**
     * View type returned for any section whose listname is not recognised; being negative, it
     * stays apart from the 0 and 1 used for known sections.
     */
    public final static int DEFAULT = -1;

    public int code;
    public String message;
    public List<DataDTO> data;

    /**
     * One page section; which of bannerlist, articles or games holds its content follows from the
     * listname read in getItemType.
     */
    public static class DataDTO implements MultiItemEntity {

        public int id;
        public boolean status;
        public int sort;
        public String aboutid;
        public String platform;
        public String listname;
        public String listdesc;
        public String menuname;
        public int size;
        /**
         * Banner entries reuse CardBean, so each one also follows CardBean's link-type rules.
         */
        public List<CardBean> bannerlist;
        public List<ArticlesDTO> articles;
        /**
         * Element type is the GamesDTO nested in RecommendDataBean, so that class's fields decide
         * what each game entry keeps.
         */
        public List<RecommendDataBean.DataDTO.GamesDTO> games;

        public static class GamesDTO {

            public int id;
            public String gamename;
            public String game_slt_url;
            public String app_package_name;
            public String app_type_list;
            public List<PackageInfosDTO> packageInfos;

            public static class PackageInfosDTO {

                public int id;
                public int gameid;
                public String game_name;
                public String package_name;
                public String package_type;
                public String package_slt_url;
                public String package_desc;
                public String package_content;
                public String package_function;
                public String package_condition;
                public int viplevel;
                public int isreser;
                public int isapp;
                public String phonecheck;
                public int logindays;
                public int platform;
                public int sort;
                public int status;
                public int num;
                public int totalnum;
                public int threshold;

            }
        }

        public static class BannerlistDTO {

            public int status;
            public int sort;
            public int id;
            public String title;
            public String urls;
            public String cdnl;
            public String descs;
            public String createTime;
            public String updateTime;
            public String auth;
            public int indexId;
            public int imgType;
            public int recommend;
            public String link;
            public String reserTime;
        }

        public static class ArticlesDTO {

            public String id;
            public int fid;
            public String title;
            public int relateId;
            public int status;
            public String type;
            public String createTime;
            public String cover;
            public String remark;
        }

        /**
         * Maps listname to a view type: "banner1" gives 0, "package" gives 1, and anything else
         * gives DEFAULT, so "video" yields -1. The match is exact and case-sensitive, and listname
         * must not be null because equals is called on it.
         */
        @Override
        public int getItemType() {
            if (listname.equals("banner1")) {
                return 0;
            } else if (listname.equals("package")) {
                return 1;
            }
            return DEFAULT;
        }
    }
}
