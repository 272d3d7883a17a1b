/*
 * Describes one section of a list: title, content, background and image text, a type number, and
 * the games it holds. getItemType returns list_type, so a multi-type adapter draws each section
 * with the layout tied to that number. A section can carry both a single DataBean and a gamelist;
 * the class itself does not choose between them or check list_type.
 */
package com.ld.dianquan.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TypelistRsp implements MultiItemEntity {

    public DataBean data;
    public String list_title;
    public String list_content;
    public int list_type;
    public String list_game_slt_url;
    public String list_bg;
    public int relatedid;
    /**
     * Null until assigned; each entry repeats the game listing fields plus version_code and its
     * packages.
     */
    public List<GamelistBean> gamelist;

    @Override
    public int getItemType() {
        return list_type;
    }


    /**
     * One game in the section, with the same fields as DataBean; the two are separate types, so a
     * value of one cannot be assigned to the other without copying field by field.
     */
    public static class GamelistBean {

        public String app_comment;
        public String app_context;
        public String app_desc;
        public String app_download_url;
        public String app_img_url_1;
        public String app_img_url_2;
        public String app_img_url_3;
        public int app_like_num;
        public String app_package_name;
        public int app_type;
        public String app_type_list;
        public String app_version;
        public String app_video_url;
        public String create_time;
        public int game_download_num;
        public int game_size;
        public String game_slt_url;
        public String gamename;
        public int id;
        public int is_good;
        public int menu_id;
        public String package_ad_img_url;
        public int platform_num;
        public int reser_num;
        public String reser_time;
        public String reserve_ad_img_url;
        public int sort;
        public int status;
        public String update_time;

        public String video_ad_img_url;
        public String app_img_url_4;
        public int version_code;
        public List<PackageInfosBeanX> packageInfos;


        /**
         * Package entry with twelve fields: the parcelable package fields minus num, package_code
         * and isGit, and with no parceling of its own.
         */
        public static class PackageInfosBeanX {

            public int id;
            public int gameid;
            public int platform;
            public String package_slt_url;
            public String package_desc;
            public String package_name;
            public String game_name;
            public String package_content;
            public int status;
            public int sort;
            public String package_function;
            public String phonecheck;


        }

    }

    /**
     * Single game attached to the section, with the same fields as GamelistBean but its own nested
     * package type.
     */
    public static class DataBean {

        public String app_comment;
        public String app_context;
        public String app_desc;
        public String app_download_url;
        public String app_img_url_1;
        public String app_img_url_2;
        public String app_img_url_3;
        public int app_like_num;
        public String app_package_name;
        public int app_type;
        public String app_type_list;
        public String app_version;
        public String app_video_url;
        public String create_time;
        public int game_download_num;
        public int game_size;
        public String game_slt_url;
        public String gamename;
        public int id;
        public int is_good;
        public int menu_id;
        public String package_ad_img_url;
        public int platform_num;
        public int reser_num;
        public String reser_time;
        public String reserve_ad_img_url;
        public int sort;
        public int status;
        public String update_time;

        public String video_ad_img_url;
        public String app_img_url_4;
        public int version_code;
        public List<PackageInfosBean> packageInfos;


        /**
         * Has the same twelve fields as PackageInfosBeanX under a different type, so lists of the
         * two are not interchangeable.
         */
        public static class PackageInfosBean {

            public int id;
            public int gameid;
            public int platform;
            public String package_slt_url;
            public String package_desc;
            public String package_name;
            public String game_name;
            public String package_content;
            public int status;
            public int sort;
            public String package_function;
            public String phonecheck;


        }

    }
}
