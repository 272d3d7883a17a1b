/*
 * Holds one game entry from a new-games list, with timestamps, status, size, download and like
 * counts, images, video, version, menu and sort data, download and package details, type tags,
 * reservation data and the game name. It carries much the same data as GameDetailRsp but is a
 * plain field holder without Parcel support.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class NewGameRsp {

    /**
     * id : 243
     * create_time : 2021-07-15 16:08:13
     * update_time : 2021-07-15 16:08:14
     * is_good : 0
     * status : 1
     * game_size : 100
     * game_download_num :
     * app_comment : 《.
     * app_context :
     * app_img_url_1 :
     * app_img_url_2 :
     * app_img_url_3 :
     * app_img_url_4 :
     * app_video_url :
     * app_version :
     * app_like_num :
     * app_type :
     * menu_id :
     * platform_num :
     * sort :
     * app_download_url :
     * app_package_name : 11
     * app_desc : 11
     * package_ad_img_url :
     * reserve_ad_img_url :
     * video_ad_img_url :
     * app_type_list : 冒险,古风
     * reser_num :
     * reser_time :
     * gamename : 11
     * packageInfos : []
     */

    public int id;
    public String create_time;
    public String update_time;
    public int is_good;
    public int status;
    public int game_size;
    public int game_download_num;
    public String app_comment;
    public String app_context;
    public String app_img_url_1;
    public String app_img_url_2;
    public String app_img_url_3;
    public String app_img_url_4;
    public String app_video_url;
    public String app_version;
    public int app_like_num;
    public int app_type;
    public int menu_id;
    public int platform_num;
    public int sort;
    public String app_download_url;
    public String app_package_name;
    public String app_desc;
    public String package_ad_img_url;
    public String reserve_ad_img_url;
    public String video_ad_img_url;
    public String app_type_list;
    public int reser_num;
    public String reser_time;
    public String gamename;
    public String game_slt_url;
    /**
     * Typed as a wildcard list, so callers get plain Object elements and need a cast or
     * conversion; the sample shows it empty.
     */
    public List<?> packageInfos;
}
