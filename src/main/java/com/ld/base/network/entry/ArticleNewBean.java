/*
 * Single-article response: code and message wrap one DataDTO, which carries the article's title,
 * cover, content and time, its counters in numInfo and a linked game in gameInfo.
 */
package com.ld.base.network.entry;

import java.util.List;

/**
 * Describe: 文章新接口观察返回bean
 *
 */
public class ArticleNewBean {

    public int code;
    public String message;
    public DataDTO data;

    public static class DataDTO {
        public String id;
        public int fid;
        public String title;
        public int relateId;
        public String cover;
        public String content;
        public String createTime;
        public NumInfoDTO numInfo;
        public GameInfo gameInfo;


        /**
         * Counters for the article: views, supports and collections, each as an int.
         */
        public static class NumInfoDTO {
            public int viewNum;
            public int supported;
            public int collected;
        }

        public static class GameInfo {
            public int id;
            public int status;
            public String gameName;
            public String gameSltUrl;
            public String appPackageName;
            public int gameDownloadNum;
            public int gameSize;
            public int versionCode;
            public String appType;
            public String createTime;
            public String updateTime;
            /**
             * appTypeList is a list of strings while appType is a single string, so both forms can
             * be filled side by side.
             */
            public List<String> appTypeList;
            public String appDownloadUrl;
            public String appDesc;
            public int reserNum;
        }
    }
}
