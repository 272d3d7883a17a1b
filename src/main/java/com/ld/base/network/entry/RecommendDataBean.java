/*
 * Models the recommendation page response: a list of sections, each tagged by listname and
 * carrying the lists that section needs. getItemType turns listname into a view type from 0 to 7,
 * or DEFAULT, for a multi-type adapter. SubjectsDTO and GamesDTO extend BaseNode with no children,
 * so they act as leaf nodes in a node tree. GamesDTO also reports a fixed recommendation item type
 * through IRecommendInfo.
 */
package com.ld.base.network.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.base.client.home.recom.IRecommendInfo;

import java.util.List;

public class RecommendDataBean {

    /**
     * Returned for any listname not matched below, so callers need a fallback view for -1.
     */
    public static final int DEFAULT = -1;

    public int code;
    public String message;
    public List<DataDTO> data;

    public static class DataDTO implements MultiItemEntity {


        /**
         * Matching is exact and case-sensitive, so "LastMore" gives 6 but "lastmore" gives -1.
         * listname must be non-null, since the first equals call on null throws
         * NullPointerException. "menu" and "menu&unlimited" are distinct keys, giving 3 and 7.
         */
        @Override
        public int getItemType() {
            if (listname.equals("banner1")) {
                return 0;
            }
            if (listname.equals("banner2")) {
                return 1;
            }
            if (listname.equals("menu1")) {
                return 2;
            }

            if (listname.equals("menu")) {
                return 3;
            }

            if (listname.equals("subject")) {
                return 4;
            }
            if (listname.equals("package")) {
                return 5;
            }
            if (listname.equals("LastMore")) {
                return 6;
            }
            if (listname.equals("menu&unlimited")) {
                return 7;
            }
            return DEFAULT;
        }


        /**
         * Only some of the lists below are filled for a given section; which ones depends on
         * listname, so the unused ones may be null.
         */
        public int id;
        public String menuname;
        public String listname;
        public String platform;
        public String listdesc;
        public int size;
        public int sort;
        public boolean status;
        public String aboutid;
        /**
         * bannerlist and imgs share the CardBean element type.
         */
        public List<CardBean> bannerlist;
        public  List<CardBean> imgs;
        public MenuDTO menu;
        public List<SubjectsDTO> subjects;
        /**
         * Uses GameInfoBean, not the GamesDTO class declared below.
         */
        public List<GameInfoBean> games;
        public List<LeiFenRecommBean> articles;//资讯实体类
        public List<ForumBean> forumPlates;//页面布局模块
        public List<HotPostBean> forumTopics;//贴子相关实体类

        public static class MenuDTO {
            public int menuid;
            public String menuname;
            public int menutype;
            public int importantFlag;
            public int sort;
            public String menuDesc;
            /**
             * Layout and class codes are plain ints with no mapping defined here.
             */
            public int layouttype;
            public int menuClass;
            public String menuTitleUrl;
            public String menuBannerUrl;
            public String menuBgUrl;
            public int status;
            public List<GameInfoBean> games;
        }

        /**
         * As a BaseNode it can sit in a node-based adapter; returning null from getChildNode
         * leaves it without children.
         */
        public static class SubjectsDTO extends BaseNode   {

            public int id;
            public String title;
            public String subTitle;
            public String cover;
            public String content;
            public int viewNum;
            public int status;
            public int sort;
            /**
             * Mappings declares no fields, so its entries hold no data.
             */
            public List<Mappings> mappings;


            @Override
            public List<BaseNode> getChildNode() {
                return null;
            }

            public static class Mappings {

            }
        }

        /**
         * Same leaf-node shape as SubjectsDTO, plus IRecommendInfo.
         */
        public static class GamesDTO extends BaseNode implements IRecommendInfo {

            @Override
            public List<BaseNode> getChildNode() {
                return null;
            }

            public int id;
            public String gamename;
            public String app_context;
            public String app_comment;
            public String key_conf;
            public String game_slt_url;

            /**
             * version_code is numeric, while app_version is a display string.
             */
            public int version_code;
            public String app_version;
            public String reser_time;
            public int reser_num;
            public int status;
            public int game_download_num;
            public int is_good;
            public int isactivity;
            /**
             * Size is an int count with no unit given here.
             */
            public int game_size;
            public String app_download_url;
            public List<GameInfoBean.GameAboutInfosBean> gameAboutInfos;
            public List<GameInfoBean.PackageInfosBean> packageInfos;

            public int app_type;
            public List<GameInfoBean.AppPlatformInfosBean> appPlatformInfos;
            public String app_package_name;
            public int isintercept;

            /**
             * Up to five screenshot links, numbered 1 to 5, each possibly null.
             */
            public String app_img_url_1;

            public String app_img_url_2;
            public String app_img_url_3;

            public String app_img_url_4;

            public String app_img_url_5;
            public String app_video_url;
            public String video_ad_img_url;//视频底部图片


            public String qq;


            public String thirdPartyRechargeUrl;
            public String accountPurchaseUrl;
            public int istwocode;
            public String update_time_str;
            public String update_context;
            public String update_time;

            public String bbs_url;

            public String mnqdownloadurl;
            /**
             * Both a single string and a list form of the app types are kept, and either can be
             * null.
             */
            public String app_type_list;
            public List<String> appTypeList;

            public int tag_id;
            public int menu_id;

            /**
             * Always 4 for every instance, whatever its fields hold.
             */
            @Override
            public int getRecommItemType() {
                return 4;
            }
        }


    }
}
