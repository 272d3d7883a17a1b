/*
 * Models the newer home-page response: an envelope whose data list holds sections, each of which
 * picks its adapter view type from its listname string. A section may carry banner cards, a list
 * of menus, or one menu with its games. Those games are GamesDTO nodes that fit into a node-based
 * list and report a fixed item type. HomeNewLoadBean reuses GamesDTO, so any change to that class
 * reaches both.
 */
package com.ld.base.network.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.base.client.home.FindGame.model.ItemNode;

import java.util.List;

public class HomeNewBean {

    /**
     * The value -1 lies outside the 0 to 5 range that getItemType can return.
     */
    public static final int DEFAULT = -1;

    public int code;
    public List<DataDTO> data;
    public String message;

    public static class DataDTO implements MultiItemEntity {
        /**
         * aboutid is a String here, while the other ids in this class are ints.
         */
        public String aboutid;
        /**
         * Typed as CardBean, not as the BannerlistDTO class declared below.
         */
        public List<CardBean> bannerlist;
        public int id;
        public String listdesc;
        public String listname;
        public MenuDTO menu;
        public List<MenuBean> menulist;
        public String menuname;
        public int sort;
        /**
         * status is a boolean on sections, unlike the int status of MenuDTO and GamesDTO.
         */
        public boolean status;

        @Override
        public int getItemType() {
            // listname must not be null, because equals is called on it. Matching is exact and
            // case-sensitive: "banner1" gives 0, "menu1" gives 1, "banner2" gives 2, "LastMore"
            // gives 3 and "mainmenu" gives 5.
            if (listname.equals("banner1")) {
                return 0;
            } else if (listname.equals("menu1")) {
                return 1;
            } else if (listname.equals("banner2")) {
                return 2;
            } else if (listname.equals("LastMore")) {
                return 3;
            }else if (listname.equals("mainmenu")){
                return 5;
            }
            // Any other name, including "Banner1" with a capital B, falls through to 4, so 4 is
            // the catch-all section type and 5 is assigned out of sequence.
            return 4;
        }

        /**
         * All three fields are Strings here, whereas MenuDTO keeps menuid and menutype as ints.
         */
        public static class MenuBean {
            public String menuid;
            public String menuname;
            public String menutype;
        }

        public static class BannerlistDTO {
            public String auth;
            public String cdnl;
            public String createTime;
            public String descs;
            public int id;
            public int imgType;
            public int indexId;
            public String link;
            public int recommend;
            public String reserTime;
            public int sort;
            public int status;
            public String title;
            public String updateTime;
            public String urls;
        }

        /**
         * A single menu together with its games; menulist beside it carries only the id, name and
         * type strings of several menus.
         */
        public static class MenuDTO {
            public int importantFlag;
            public int layouttype;
            public String menuBannerUrl;
            public String menuBgUrl;
            public int menuClass;
            public String menuTitleUrl;
            public int menuid;
            public String menuname;
            public int menutype;
            public int sort;
            public int status;
            public List<GamesDTO> games;

            /**
             * Extends ItemNode and overrides getChildNode and getType, so each game acts as a leaf
             * node of type 4.
             */
            public static class GamesDTO extends ItemNode {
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
                public List<AppPlatformInfosDTO> appPlatformInfos;
                public List<PackageInfosDTO> packageInfos;
                /**
                 * Like GameInfoBean, keeps both the raw app_type_list string and a list form, but
                 * unlike GameInfoBean it has no isintercept field.
                 */
                public List<String> appTypeList;
                //是否展示礼包图标 0=不展示,1=展示
                public int isgift;
                //非安卓类型的
                public String other_app_types;
                //是否展示拓展游戏角标 0=不展示,1=展示
                public int displayGiftIcon;

                /**
                 * Returns a null child list, so a game node never expands.
                 */
                @Override
                public List<BaseNode> getChildNode() {
                    return null;
                }

                /**
                 * Returns 4 whatever the game's own fields hold.
                 */
                @Override
                public int getType() {
                    //多场景列表
                    return 4;
                }

                /**
                 * Has the same ten fields as GameInfoBean.AppPlatformInfosBean but is neither
                 * Serializable nor Parcelable.
                 */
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
                    /**
                     * threshold appears only in this package variant, not in
                     * GameInfoBean.PackageInfosBean; phonecheck stays a String, as it is there.
                     */
                    public int threshold;
                    public int totalnum;
                    public int viplevel;
                }
            }
        }
    }
}
