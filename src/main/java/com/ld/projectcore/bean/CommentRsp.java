/*
 * One page of comments with paging counters, where each comment carries its author, reply target
 * and thumbs-up data plus a nested list of replies. Replies repeat most comment fields but drop
 * location, title, type, thumbup and isThumbup.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class CommentRsp {
    public int current;
    public int pages;
    public int size;
    public int total;
    public boolean searchCount;
    public List<RecordsBean> records;

    public static class RecordsBean {
        public String author;
        public String authorUid;
        public String authorUname;
        public String content;
        public String ctime;
        public String ctimeStr;
        public int id;
        public String location;
        public String picture;
        public String portrait;
        public String reply;
        public String replyUid;
        public String replyUname;
        public String status;
        public int thumbup;
        public String title;
        public String type;
        public int aid;
        public int cid;
        public int isThumbup;
        /**
         * Direct replies to this comment, each one a ReplyListBean.
         */
        public List<ReplyListBean> replyList;

        public static class ReplyListBean {
            public String author;
            public String authorUid;
            public String authorUname;
            public String content;
            public String ctime;
            public String ctimeStr;
            public int id;
            public String picture;
            public String portrait;
            public String reply;
            public String replyUid;
            public String replyUname;
            public String status;
            public int aid;
            public int cid;
            /**
             * The element type is left open, so nested replies are not given a typed shape.
             */
            public List<?> replyList;
        }
    }
}
