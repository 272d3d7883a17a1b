/*
 * Holds a parsed recommendation response: a status code, a message and a list of DataDTO sections.
 * Each section carries whichever content lists its kind uses (games, subjects, image cards,
 * banners, a menu, tabs, forum plates and topics, articles, old images). getItemType maps the
 * section's listname to an integer view type for a multi-item list adapter. SubjectsDTO and
 * GamesDTO extend BaseNode, and their getChildNode returns null, so they are leaf nodes. Sections
 * whose listname matches no known value get DEFAULT.
 */
package com.ld.game.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ld.game.model.IRecommendInfo;

import java.util.List;

public class RecommendDataBean {

    /**
     * Item type that getItemType returns for any listname outside its table, which keeps unknown
     * sections apart from the known types 0 to 10.
     */
    public static final int DEFAULT = -1; 

    public int code;
    public String message;
    public List<DataDTO> data;

    /**
     * Every field starts at the Java default (null, 0, false) until assigned, so list fields such
     * as games, tabs or bannerlist may be null and need checks before use.
     */
    public static class DataDTO implements MultiItemEntity {

        public int id;
        public String aboutid;
        public String listname;
        public String platform;
        public String listdesc;
        public String menuname;
        public int sort;
        public boolean status;
        public int size;

        public List<GameInfoBean> games;
        public List<SubjectsDTO> subjects;
        public List<CardBean> imgs;
        public List<CardBean> bannerlist;

        public MenuDTO menu;

        public List<LegendTab> tabs;
        public static class MenuDTO{
            public int menuid;
            public String menuname;
            public String menuTitleUrl;
            public String menuBgUrl;
            public int menuClass;
            public int menutype;
            public int layouttype;
            public String menuDesc;
            public String menuBannerUrl;
            public List<GameInfoBean> games;
            public int sort;
            public int status;
            public int importantFlag;
        }

        public List<ForumBean> forumPlates;

        public List<HotPostBean> forumTopics;
        public List<BannerBean> menuConfigs;
        public List<LeiFenRecommBean> articles;
        public List<OldImage> oldimgs;
        public static class SubjectsDTO extends BaseNode {
            public String cover;
            public String content;
            public String title;
            public String subTitle;
            public int viewNum;//浏览数
            public int id;
            public int sort;
            public int status;
            public List<Mappings> mappings;

            /**
             * Returns null rather than an empty list, so a subject node has no children in the
             * node tree, and code that walks children must handle null.
             */
            @Override
            public List<BaseNode> getChildNode() {
                return null;
            }

            public static class Mappings{
            }
        }
        

        /**
         * Game entry usable both as a leaf BaseNode and as an IRecommendInfo with a fixed
         * recommend item type.
         */
        public static class GamesDTO extends BaseNode implements IRecommendInfo {

            public String key_conf;
            public long game_size;
            public String app_download_url;
            public int version_code;
            public String app_package_name;
            public String app_version;
            public String app_comment;
            public String video_ad_img_url;
            public int reser_num;
            public int id;
            public int tag_id;
            public String app_img_url_1;
            public String app_img_url_2;
            public String app_img_url_3;
            public String app_img_url_4;
            public int is_good;

            public String app_img_url_5;
            public int app_type;

            public String mnqdownloadurl;
            public String thirdPartyRechargeUrl;

          public String game_slt_url;

          public String gamename;

          public String qq;
          public String reser_time;
          public String update_context;
          public String update_time;
          public String update_time_str;

          public String bbs_url;
          public String app_video_url;

          public String app_context;

          public int status;
          public int istwocode;
          public String accountPurchaseUrl;
          public int isactivity;
          public int menu_id;
          public int game_download_num;
          public String app_type_list;
          public List<String> appTypeList;
          public List<GameInfoBean.PackageInfosBean> packageInfos;

          public List<GameInfoBean.GameAboutInfosBean> gameAboutInfos;

          public List<GameInfoBean.AppPlatformInfosBean> appPlatformInfos;

          public int isintercept;

            /**
             * Every GamesDTO reports type 4, whatever its field values.
             */
            @Override
            public int getRecommItemType() {
                return 4;
            }

            @Override
            public List<BaseNode> getChildNode() {
                return null;
            }
        }

        @Override
        public int getItemType() {
            // Matching is exact and case-sensitive, and listname must be non-null or equals throws
            // NullPointerException. For example, "menu&unlimited" gives 7, while "Menu" or
            // "banner3" fall through to DEFAULT. "banner", "banner1" and "banner2" are separate
            // keys mapping to 8, 0 and 1.
            if (listname.equals("banner1")) {
                return 0;
            }
            else if (listname.equals("banner2")) {
                return 1;
            }
            else if (listname.equals("menu1")) {
                return 2;
            }
            else if (listname.equals("menu")) {
                return 3;
            }
           else if (listname.equals("subject")) {
                return 4;
            }
           else if (listname.equals("package")) {
                return 5;
            }
           else if (listname.equals("LastMore")) {
                return 6;
            }
           else if (listname.equals("menu&unlimited")) {
                return 7;
            }
           else if (listname.equals("banner")) {
                return 8;
            }
           else if (listname.equals("hot&topic")) {
                return 9;
            }
           else if (listname.equals("bbs&plate")) {
                return 10;
            }
            
            else return DEFAULT;
        }
    }
}
