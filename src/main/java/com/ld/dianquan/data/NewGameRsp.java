/*
 * Plain holder of one game entry as public fields: text, image and video urls, counts, type,
 * timestamps and status numbers. It has no methods, so ints stay 0 and references stay null until
 * something assigns them.
 */
package com.ld.dianquan.data;

import java.util.List;

public class NewGameRsp {


    public String app_comment;
    public String app_context;
    public String app_desc;
    public String app_download_url;
    public String app_img_url_1;
    public String app_img_url_2;
    public String app_img_url_3;
    public String app_img_url_4;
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
    /**
     * The element type is a wildcard, so readers get Object items and must cast them.
     */
    public List<?> packageInfos;
}
