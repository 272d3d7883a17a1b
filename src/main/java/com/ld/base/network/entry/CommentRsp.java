/*
 * Paged comment response: paging counters plus records. Each RecordsBean is a top-level comment
 * that holds its own replyList of ReplyListBean entries, which gives a two-level tree.
 */
package com.ld.base.network.entry;

import java.util.List;

public class CommentRsp {

    public int total;
    public int size;
    public int current;
    public boolean hitCount;
    public boolean searchCount;
    public int pages;
    public List<RecordsBean> records;

    public static class RecordsBean {

        public int id;
        public String aid;
        public String type;
        public String no;
        public String top;
        /**
         * top, status and type are Strings here, not ints, so any check on them needs string
         * equality.
         */
        public String status;
        public String content;
        public String picture;
        public String portrait;
        public String author;
        public String authorUid;
        public String ctime;
        public int thumbup;
        public int isThumbup;
        public String ctimeStr;
        public String authorUname;
        /**
         * Replies go only one level deep, because ReplyListBean has no list of its own.
         */
        public List<ReplyListBean> replyList;

    }

    public static class ReplyListBean {

        public int id;
        public String targetId;
        public String authorUid;
        public String aid;
        public String type;
        public String content;
        public String picture;
        public String portrait;
        public String author;
        public String ctime;
        /**
         * cid is an int, while aid is a String in both comments and replies.
         */
        public int cid;
        public String replyUid;
        public String replyUname;
        public String reply;
        public String status;
        public String authorUname;
        public String gameName;
        public int level;
        public String ctimeStr;
    }
}
