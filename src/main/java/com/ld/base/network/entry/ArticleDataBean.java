package com.ld.base.network.entry;

import java.util.List;

/**
 * Page of article records: total, size, current and pages describe the paging state, and records
 * holds the entries of the current page, each able to point to a game through gameInfo.
 */
public class ArticleDataBean {

    public int total;
    public int size;
    public int current;
    public boolean hitCount;
    public boolean optimizeCountSql;
    public boolean searchCount;
    public int pages;
    public List<RecordsBean> records;
    /**
     * Typed List<?>, so the shape of each element is left open.
     */
    public List<?> orders;

    /**
     * Counters such as thumbup, comments and views are ints, and isThumbup and isFavorite are ints
     * as well, not booleans.
     */
    public static class RecordsBean {

        public int id;
        public String title;
        public int linkType;
        public String cover;
        public String ctime;
        public int duration;
        public int layout;
        public String type;
        public int favorite;
        public int isFavorite;
        public int isThumbup;
        public int thumbup;
        public int comments;
        public int views;
        public int videoCurrent;
        public String author;
        public String content;
        public String portrait;
        public GameInfoDTO gameInfo;
    }

    /**
     * Game summary attached to a record; gameSize and versionCode are numbers and the rest are
     * text.
     */
    public static class GameInfoDTO {
        public int id;
        public String gamename;
        public String appDownloadUrl;
        public String appPackageName;
        public String appComment;
        public String appTypeList;
        public String gameSltUrl;
        public int gameSize;
        public int versionCode;
        public int status;
    }
}
