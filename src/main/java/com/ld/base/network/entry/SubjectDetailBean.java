/*
 * Models a subject detail response as a nested tree: data holds subjects, each subject holds
 * mappings, each mapping links one gameId to a gameInfo, and each gameInfo holds its packageInfos.
 * Any level may be null, so reading a package means null-checking data, mappings, gameInfo and
 * packageInfos in turn.
 */
package com.ld.base.network.entry;

import java.util.List;

public class SubjectDetailBean {

    public String message;
    public int code;
    public List<DataDTO> data;

    public static class DataDTO {

        public int id;
        public String cover;
        public String title;
        public String content;
        public List<MappingsDTO> mappings;

        public static class MappingsDTO {

            public int id;
            /**
             * gameId should be read next to gameInfo.id; nothing here forces the two to agree.
             */
            public int gameId;
            public String description;
            public GameInfoDTO gameInfo;

            public static class GameInfoDTO {

                public int id;
                public String gamename;
                public int game_size;
                public String game_slt_url;
                public String reser_time;
                public int version_code;
                public int status;
                public String app_download_url;
                public String app_img_url_1;
                public String app_video_url;
                public String video_ad_img_url;
                public String app_package_name;
                /**
                 * The string and list forms of app types are both carried, and either can be null.
                 */
                public String app_type_list;
                public List<String> appTypeList;
                public List<PackageInfosDTO> packageInfos;

                /**
                 * Shares the common package fields with PackageInfo and adds totalnum, threshold,
                 * viplevel, isreser, logindays, package_condition, isapp and package_type. It is
                 * not Parcelable and has no package_code or isGit.
                 */
                public static class PackageInfosDTO {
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
                    public int num;
                    public int totalnum;
                    public String package_function;
                    public String phonecheck;
                    public int threshold;
                    public int viplevel;
                    public int isreser;
                    public int logindays;
                    public String package_condition;
                    public int isapp;
                    public String package_type;

                }
            }
        }
    }
}
