/*
 * Models one page of comments: paging counters plus records, where each comment can carry nested
 * replies. Only Commend and its nested classes implement Serializable; the page wrapper does not,
 * so only individual comments can go through Java serialization.
 */
package com.ld.base.network.entry;

import java.io.Serializable;
import java.util.List;

public class PostCommendBean {

    /**
     * total, size, current and pages describe the page position, so current equal to pages marks
     * the last page.
     */
    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    /**
     * May be null or empty when the page holds no comments.
     */
    public List<Commend> records;
    public int pages;
    public boolean hitCount;

    public static class Commend implements Serializable {

        public int tid;
        public int pid;
        public String uid;
        public String title;
        public String content;
        public int replyTotal;
        public int thumbupNum;
        public int postNum;
        public String replyUid;
        public String replyUname;
        public String authorUid;
        public String authorUname;
        public String portrait;
        public String ctime;
        public int status;
        public int isThumbup;
        public boolean admin;
        public int id;
        /**
         * Held as an int flag, while admin above is a boolean.
         */
        public int top;
        /**
         * A string, unlike the int like counters beside it, so callers must parse it before doing
         * arithmetic.
         */
        public String replyThumbupNum;

        public int isPost;//0 评论点赞 1 回复点赝

        /**
         * Both reply lists can be null independently; check each before iterating.
         */
        public List<ChildCommend> replyList;//子评论列表
        public List<ReplyPostList> replyPostList;//回复列表


        /**
         * Lighter reply shape with reply-prefixed content and time fields but no portrait or
         * status.
         */
        public static class ChildCommend implements Serializable {

            public String replyUid;//评论UID @@被@@人的UID
            public String replyUname;//评论名称 @@被@@人的名称
            public String replyContent;//评论内容
            public String replyCtime;//评论时间
            public String authorUid;//回复人的UID
            public String authorUname;//回复人的名称
            public int replyId;//回复id
            public int replyThumbupNum;//回复点赞数

        }

        /**
         * Fuller reply shape that carries its own like count, like state and reply total, so it
         * can be shown and liked like a top-level comment.
         */
        public static class ReplyPostList implements Serializable {
            public String replyUid;//回复人的UID
            public String replyUname;//回复人的昵称
            public String authorUid;//源发人的UID
            public String authorUname;//源发人的昵称
            public String portrait;//源发人头像
            public String content;//内容
            public String ctime;//回复时间
            public int id;//回复评论id
            public int tid;//源评论id
            public int source;//0 评论点赞 1 回复点赝
            public int thumbupNum;//回复评论点赞数
            public int isThumbup;//评论点赝
            public int isAdmin;//是否是官方0是 1 不是
            public int replyTotal;//回复数量


        }
    }



}
