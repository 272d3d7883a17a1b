/*
 * Models a game-detail response envelope with an integer code, a message and a data list of
 * GameInfoBean objects. The nested DataDTO tree declares a parallel shape of the same game record,
 * with its own platform, about-info and package classes. Because of the data field's type, an
 * envelope read into this class holds GameInfoBean items, not DataDTO ones. Every member is a
 * public field with no logic, so values stay as whatever fills them sets them, and unset fields
 * keep Java's defaults of 0 and null.
 */
package com.ld.base.network.entry;

import java.util.List;

public class GameDetailBean {
    public int code;
    /**
     * Typed as GameInfoBean rather than DataDTO, so readers of this list get GameInfoBean's
     * fields, its Serializable support and its parcelable nested beans.
     */
    public List<GameInfoBean> data;
    public String message;

    /**
     * Differs from GameInfoBean by carrying package_ad_img_url and lacking couponConfigs and
     * appTypeList, so the two classes cannot be swapped without losing those fields.
     */
    public static class DataDTO {
        public String accountPurchaseUrl;
        public String app_comment;
        public String app_context;
        public String app_download_url;
        public String app_img_url_1;
        public String app_img_url_2;
        public String app_img_url_3;
        public String app_img_url_4;
        public String app_img_url_5;
        public String app_package_name;
        public int app_type;
        public String app_type_list;
        public String app_version;
        public String app_video_url;
        public String bbs_url;
        public int game_download_num;
        public int game_size;
        public String game_slt_url;
        public String gamename;
        public int id;
        public int is_good;
        public int isactivity;
        public int isintercept;
        public int istwocode;
        public String key_conf;
        public int menu_id;
        public String mnqdownloadurl;
        public String package_ad_img_url;
        public String qq;
        public int reser_num;
        public String reser_time;
        public int status;
        public int tag_id;
        public String thirdPartyRechargeUrl;
        public String update_context;
        public String update_time;
        public String update_time_str;
        public int version_code;
        public String video_ad_img_url;
        /**
         * These three lists stay null, not empty, unless something assigns them, so iterating them
         * needs a null check first.
         */
        public List<AppPlatformInfosDTO> appPlatformInfos;
        public List<GameAboutInfosDTO> gameAboutInfos;
        public List<PackageInfosDTO> packageInfos;

        public static class AppPlatformInfosDTO {
            public String app_download_url;
            public String app_package_name;
            public int app_size;
            public String app_version;
            public int app_version_code;
            public int appid;
            public int id;
            public int platform;
            public int sort;
            public int status;
        }

        public static class GameAboutInfosDTO {
            public int aboutid;
            public String action_desc;
            public String action_img_url;
            public String action_link;
            public String action_title;
            public int action_type;
            public String create_time;
            public int gameid;
            public int id;
            public int status;
        }

        public static class PackageInfosDTO {
            public String game_name;
            public int gameid;
            public int id;
            public int isapp;
            public int isreser;
            public int logindays;
            public int num;
            public String package_condition;
            public String package_content;
            public String package_desc;
            public String package_function;
            public String package_name;
            public String package_slt_url;
            public String package_type;
            public String phonecheck;
            public int platform;
            public int sort;
            public int status;
            public int totalnum;
            public int viplevel;
        }
    }
}
