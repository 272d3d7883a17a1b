/*
 * Holds one page of a paged game list: the paging counters total, size, current and pages, the
 * count flags, and the games on that page in records. The sample shows total 4 with size 10 and
 * pages 1, so all four records arrive on a single page.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class GameClassifyRsp {


    /**
     * total : 4
     * size : 10
     * current : 1
     * optimizeCountSql : true
     * searchCount : true
     * pages : 1
     */

    public int total;
    public int size;
    public int current;
    public boolean hitCount;
    public boolean optimizeCountSql;
    public boolean searchCount;
    public int pages;
    public List<?> orders;
    public List<RecordsBean> records;

    /**
     * One game in the list; field names keep the snake_case keys of the sample, and app_type_list
     * holds several type ids in one comma-separated string such as 3,4.
     */
    public static class RecordsBean {

        /**
         * id : 241
         * app_type_list : 3,4
         * game_size : 52
         * gamename : 小花仙：公主之心
         * app_version : 3.5.0
         * app_package_name : com.kwai.bolt
         * game_download_num : 10000
         * app_comment : 测试--更新·修复部分手机小游戏加载不全问题·更新已有游戏库测试
         * reser_time : 2021-11-18
         * status : 1
         * version_code : 300
         */

        public int id;
        public String app_type_list;
        public int game_size;
        public String game_slt_url;
        public String gamename;
        public String app_download_url;
        public String app_img_url_1;
        public String app_version;
        public String app_package_name;
        public int game_download_num;
        public String app_comment;
        public String reser_time;
        public int status;
        public int version_code;
    }
}
