/*
 * Describes one store game with download, media and reservation fields, plus per-platform build
 * info in appPlatformInfos.
 */
package com.ld.base.network.entry;

import java.util.List;

public class StoreGameDataBean {
    /**
     * Numeric version for comparisons; the display version lives in
     * AppPlatformInfosBean.app_version.
     */
    public int version_code;
    public String gamename;
    public String app_download_url;
    public String game_slt_url;
    public String key_conf;
    public int id;
    public int status;
    public String reser_time;
    public int reser_num;
    public int isactivity;
    public String app_img_url_1;
    public String app_img_url_2;
    public String app_video_url;
    public String video_ad_img_url;
    public int game_download_num;
    public int game_size;
    public String app_comment;

    public int menu_id;

    public int istwocode;


    public int isgift;

    public String app_package_name;

    public int app_type;
    /**
     * Each entry gives one platform its own package, version and download link, which can differ
     * from the top-level ones.
     */
    public List<AppPlatformInfosBean> appPlatformInfos;
    public int tag_id;
    public String thirdPartyRechargeUrl;
    public String accountPurchaseUrl;
    public String app_type_list;

    /**
     * platform is an int code with no mapping defined here.
     */
    public static class AppPlatformInfosBean {

        public String app_version;
        public int app_version_code;
        public String app_package_name;
        public String app_download_url;
        public int platform;
        public int app_size;
        public int appid;
        public int id;
        public int sort;
        public int status;
    }
}
