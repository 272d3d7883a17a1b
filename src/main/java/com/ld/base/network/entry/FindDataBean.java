/*
 * Response listing page sections: code and message sit beside a list of DataDTO, and each DataDTO
 * keeps one section's content in bannerlist, subjects, menu or menulist. DataDTO implements
 * MultiItemEntity, so a multi-type adapter calls getItemType on each entry and gets a view type
 * chosen only from listname. Menu sections carry game entries, and each game can list gift
 * packages in packageInfos and per-platform builds in appPlatformInfos. Several field types point
 * at classes in RecommendDataBean and HomeNewBean instead of the nested ones here, so those
 * classes decide which fields are kept.
 */
package com.ld.base.network.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

//找点 返回bean
public class FindDataBean {

    /**
     * View type for any unrecognised listname; kept apart from the values 0 to 3 used for known
     * sections.
     */
    public final static int DEFAULT = -1;

    public int code;
    public String message;
    public List<DataDTO> data;
    /**
     * One page section; which of its lists carries the content depends on listname.
     */
    public static class DataDTO implements MultiItemEntity{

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
         * menu holds one MenuDTO while menulist holds several MenulistDTO entries, so a section
         * can carry either shape.
         */
        public MenuDTO menu;
        /**
         * Banner entries reuse CardBean, so when they are shown, CardBean's getItemType may reset
         * an unknown linkType to -1.
         */
        public List<CardBean> bannerlist;
        public List<MenulistDTO> menulist;


        /**
         * Typed as RecommendDataBean.DataDTO.SubjectsDTO, so that class's fields decide what each
         * subject keeps, not the SubjectsDTO declared below.
         */
        public List<RecommendDataBean.DataDTO.SubjectsDTO> subjects;


        /**
         * Maps listname by exact, case-sensitive match: "banner1" gives 0, "subject" 1, "menu" 2,
         * "mainmenu" 3, and anything else DEFAULT. "mainmenu" fails the first three checks and
         * returns 3, and "Menu" returns -1. A null listname throws NullPointerException, because
         * equals is called on it.
         */
        @Override
        public int getItemType() {
            if (listname.equals("banner1")) {
                return 0;
            } else if (listname.equals("subject")) {
                return 1;
            } else if (listname.equals("menu")) {
                return 2;
            } else if (listname.equals("mainmenu")) {
                return 3;
            }
            return DEFAULT;
        }

        public static class SubjectsDTO {

            public String title;
            public String subTitle;
            public int sort;
            public String content;
            public int status;
            public String cover;
            public int viewNum;
            public int id;


        }

        /**
         * Menu descriptor with an id, name, description, title, background and banner image
         * addresses, type, status, sort and layouttype, plus the games listed under it.
         */
        public static class MenulistDTO {

            public int menuid;
            public String menuname;
            public String menuDesc;
            public int menuClass;
            public String menuTitleUrl;
            public String menuBgUrl;
            public String menuBannerUrl;
            public int menutype;
            public int status;
            public int importantFlag;
            public int sort;
            public int layouttype;
            /**
             * Element type comes from HomeNewBean.DataDTO.MenuDTO, so that class's GamesDTO fields
             * decide what each game keeps, not the GamesDTO nested directly below.
             */
            public List<HomeNewBean.DataDTO.MenuDTO.GamesDTO> games;

            /**
             * Game entry with version, size, download count, images, links, reservation data and
             * type information.
             */
            public static class GamesDTO {

                public int id;
                public String gamename;
                public String game_slt_url;
                public int version_code;
                public String app_version;
                public int game_size;
                public String app_context;
                public String app_comment;
                public String update_context;//版本-更新内容
                public String update_time;
                public int game_download_num;
                public String app_package_name;
                public int is_good;
                public int tag_id;
                public String app_img_url_3;
                public int reser_num;
                public String reser_time;
                public String app_img_url_4;
                /**
                 * The type list can arrive two ways: app_type_list as one string and appTypeList
                 * as a list with no fixed element type, and each is filled independently of the
                 * other.
                 */
                public String app_type_list;
                public List<?> appTypeList;
                public String qq;
                /**
                 * app_type is an int code while other_app_types is a string.
                 */
                public int app_type;
                public String app_img_url_5;
                public String update_time_str;
                public String app_img_url_1;
                public String app_img_url_2;
                public String key_conf;
                public String bbs_url;
                public String app_download_url;
                public int istwocode;
                public int menu_id;
                public String app_video_url;
                public String package_ad_img_url;
                public String video_ad_img_url;
                public String accountPurchaseUrl;
                public String mnqdownloadurl;
                public String other_app_types;
                /**
                 * Gift packages for this game; each entry carries limits such as viplevel,
                 * logindays, num, totalnum and threshold.
                 */
                public List<PackageInfosDTO> packageInfos;
                public int status;
                public int isintercept;
                public int isactivity;

                /**
                 * One entry per platform build, each with its own version code, size, package name
                 * and download address, separate from the top-level app_download_url.
                 */
                public List<AppPlatformInfosDTO> appPlatformInfos;
                public int displayGiftIcon;
                public String thirdPartyRechargeUrl;

                /**
                 * Same field names and types as ActivityNewBean's PackageInfosDTO, one for one,
                 * but a separate class, so a change to one does not reach the other.
                 */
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

                /**
                 * platform, status and sort are ints; app_version is text while app_version_code
                 * is the numeric version.
                 */
                public static class AppPlatformInfosDTO {

                    public int app_size;
                    public String app_version;
                    public int app_version_code;
                    public String app_download_url;
                    public String app_package_name;
                    public int id;
                    public int appid;
                    public int platform;
                    public int status;
                    public int sort;
                }
            }
        }

        /**
         * Same fields as MenulistDTO, but here games holds the GamesDTO nested inside this class.
         */
        public static class MenuDTO {

            public int menuid;
            public String menuname;
            public String menuDesc;
            public int menuClass;
            public String menuTitleUrl;
            public String menuBgUrl;
            public String menuBannerUrl;
            public int menutype;
            public int status;
            public int importantFlag;
            public int sort;
            public int layouttype;
            public List<GamesDTO> games;

            /**
             * Field for field the same as MenulistDTO.GamesDTO; the two are separate classes, so
             * an edit to one must be repeated in the other to keep them alike.
             */
            public static class GamesDTO {

                public int id;
                public String gamename;
                public String game_slt_url;
                public int version_code;
                public String app_version;
                public int game_size;
                public String app_context;
                public String app_comment;
                public String update_context;//版本-更新内容
                public String update_time;
                public int game_download_num;
                public String app_package_name;
                public int is_good;
                public int tag_id;
                public String app_img_url_3;
                public int reser_num;
                public String reser_time;
                public String app_img_url_4;
                public String app_type_list;
                public List<?> appTypeList;
                public String qq;
                public int app_type;
                public String app_img_url_5;
                public String update_time_str;
                public String app_img_url_1;
                public String app_img_url_2;
                public String key_conf;
                public String bbs_url;
                public String app_download_url;
                public int istwocode;
                public int menu_id;
                public String app_video_url;
                public String package_ad_img_url;
                public String video_ad_img_url;
                public String accountPurchaseUrl;
                public String mnqdownloadurl;
                public String other_app_types;
                public List<PackageInfosDTO> packageInfos;
                public int status;
                public int isintercept;
                public int isactivity;

                public List<AppPlatformInfosDTO> appPlatformInfos;
                public int displayGiftIcon;
                public String thirdPartyRechargeUrl;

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

                public static class AppPlatformInfosDTO {

                    public int app_size;
                    public String app_version;
                    public int app_version_code;
                    public String app_download_url;
                    public String app_package_name;
                    public int id;
                    public int appid;
                    public int platform;
                    public int status;
                    public int sort;
                }
            }
        }
    }
}
