/*
 * Describes one entry of a multi-type list: getItemType reports list_type as the entry's item
 * type, and the entry can carry a single game in data and several games in gamelist, each with its
 * package details. The nested bean classes are plain field holders with no logic.
 */
package com.ld.projectcore.bean;

import com.ld.rvadapter.base.entity.MultiItemEntity;

import java.util.List;

public class TypelistRsp implements MultiItemEntity {

    /**
     * Single-game payload; gamelist holds a list of games with the same field set.
     */
    public DataBean data;
    public int id;
    public String list_title;
    public String list_content;
    public String list_game_slt_url;
    public String list_bg;
    /**
     * Defaults to 3, so an entry whose list_type is never assigned reports item type 3 from
     * getItemType.
     */
    public int list_type = 3;
    public List<GamelistBean> gamelist;

    @Override
    public int getItemType() {
        return list_type;
    }

    /**
     * Field set matches GamelistBean one for one, yet the two are separate types, so values cannot
     * be passed between them without copying fields.
     */
    public static class DataBean {

        public int id;
        public int menu_id;
        public int app_type;
        public int sort;
        public int is_good;
        public String package_ad_img_url;
        public String reserve_ad_img_url;
        public String gamename;
        public String game_slt_url;
        public String app_version;
        public String app_package_name;
        public String app_type_list;
        public String app_download_url;
        /**
         * Counts such as game_download_num and app_like_num are ints, while times such as
         * reser_time, create_time and update_time are kept as Strings and not parsed here.
         */
        public int game_download_num;
        public int app_like_num;
        public int game_size;
        public String reser_time;
        public int platform_num;
        public int reser_num;
        public int status;
        public String app_desc;
        public String app_context;
        public String app_comment;
        public String app_img_url_1;
        public String app_img_url_2;
        public String app_img_url_3;
        public String app_img_url_4;
        public String app_video_url;
        public String video_ad_img_url;
        public String create_time;
        public String update_time;
        public int version_code;
        /**
         * Null until assigned; nothing here creates an empty list.
         */
        public List<PackageInfosBean> packageInfos;

        public static class PackageInfosBean {

            public int id;
            public int sort;
            public int status;
            public int platform;
            public String package_function;
            public int gameid;
            public String game_name;
            public String package_name;
            public String package_desc;
            public String package_content;
            public String phonecheck;
            public String package_slt_url;
        }
    }

    /**
     * Same fields as DataBean, but its packages use PackageInfosBeanX rather than
     * DataBean.PackageInfosBean.
     */
    public static class GamelistBean {

        public int id;
        public int menu_id;
        public int app_type;
        public int sort;
        public int is_good;
        public String package_ad_img_url;
        public String reserve_ad_img_url;
        public String gamename;
        public String game_slt_url;
        public String app_version;
        public String app_package_name;
        public String app_type_list;
        public String app_download_url;
        public int game_download_num;
        public int app_like_num;
        public int game_size;
        public String reser_time;
        public int platform_num;
        public int reser_num;
        public int status;
        public String app_desc;
        public String app_context;
        public String app_comment;
        public String app_img_url_1;
        public String app_img_url_2;
        public String app_img_url_3;
        public String app_img_url_4;
        public String app_video_url;
        public String video_ad_img_url;
        public String create_time;
        public String update_time;
        public int version_code;
        public List<PackageInfosBeanX> packageInfos;

        /**
         * Field-for-field twin of DataBean.PackageInfosBean, kept as its own type, so a list of
         * one cannot be assigned to a field of the other.
         */
        public static class PackageInfosBeanX {

            public int id;
            public int sort;
            public int status;
            public int platform;
            public String package_function;
            public int gameid;
            public String game_name;
            public String package_name;
            public String package_desc;
            public String package_content;
            public String phonecheck;
            public String package_slt_url;
        }
    }
}
