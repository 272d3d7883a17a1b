/*
 * A paged list of a user's comment records. Each record carries ids, content and an image list,
 * counts and like or collect flags in NumInfo, and the author's name in UserInfo. Its sub-comment
 * list uses an element class with no fields.
 */
package com.ld.base.network.entry;

import java.util.List;

public class NewMyCommentBean {
    /**
     * total : 15
     * size : 10
     * current : 1
     * records : [{"updateTime":"2023-09-26 18:49:35","createTime":"2023-09-26 18:30:00","userId":"569879403","content":"","imgs":["string","string"],"id":"86","targetUserId":"569879403","level":4,"targetName":"我的评论","relateId":"efc839aeab02b72b1c6acfb9fee761cd","sourceId":"0g4477j442#1:.:2","subComments":[]}]
     * pages : 2
     * searchCount : true
     * hitCount : false
     */

    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public int pages;
    public boolean hitCount;
    public List<Records> records;

    /**
     * updateTime : 2023-09-26 18:49:35
     * createTime : 2023-09-26 18:30:00
     * userId : 569879403
     * content :
     * imgs : ["string","string"]
     * id : 86
     * targetUserId : 569879403
     * level : 4
     * targetName : 我的评论
     * relateId : efc839aeab02b72b1c6acfb9fee761cd
     * sourceId : 0g4477j442#1:.:2
     * subComments : []
     */

    public static class Records {
        public int level;
        public NumInfo numInfo;
        public String relateId;
        /**
         * relateId and sourceId are Strings, and the sample values contain non-digit characters,
         * so neither can be treated as a number.
         */
        public String sourceId;
        public String targetId;
        //回复的用户id
        public String targetUserId;
        //回复用户昵称
        public String targetName;
        public String userId;
        //最新回复人
        public String authorName;
        public String cover;
        public String content;
        public String id;
        public String createTime;
        public String updateTime;
        public String button;
        /**
         * The element type is a wildcard, so image entries come back as Object and need a cast.
         */
        public List<?> imgs;
        public int status;
        public String relateName;
        public String remark;
        public String type;
        public UserInfo userInfo;
        public List<SubComments> subComments;


        public static class UserInfo {
            /**
             * Only userName is declared, so any other keys of the nested user object are dropped.
             */
            public String userName;

        }

        public static class NumInfo {
            /**
             * collectNum : 3
             * collected : false
             * commentNum : 6
             * supportNum : 9
             * supported : false
             * viewNum : 6
             */
            public int collectNum;
            /**
             * Booleans here, unlike the int collected and supported fields in
             * MyNewCommentBean.NumInfo.
             */
            public boolean collected;
            public int commentNum;
            public int supportNum;
            public boolean supported;
            public int viewNum;

        }

        /**
         * Declares no fields, so a sub-comment keeps nothing but its place in the list, though the
         * list's size still counts them.
         */
        public static class SubComments {
        }
    }
}
