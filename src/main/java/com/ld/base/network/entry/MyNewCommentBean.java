/*
 * A paged list of comment records. Each record has ids, content, images and NumInfo counters, plus
 * user-info and sub-comment classes that hold no fields.
 */
package com.ld.base.network.entry;

import java.util.List;

public class MyNewCommentBean {

    /**
     * total : 0
     * size : 0
     * current : 0
     * records : [{"id":0,"content":"string","cover":"","createTime":"","imgs":["string"],"level":0,"relateId":"0","targetId":"string","userId":"string","sourceId":"string"}]
     * pages : 0
     */

    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public int pages;
    public boolean hitCount;
    public List<Records> records;

    public static class Records {
        public int level;
        public NumInfo numInfo;
        public String relateId;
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
        /**
         * id is a String, so compare ids with equals.
         */
        public String id;
        public String createTime;
        public String updateTime;
        public String button;
        /**
         * The element type is a wildcard, so images come back as Object even though the sample
         * lists strings.
         */
        public List<?> imgs;
        public int status;
        public String relateName;
        public String remark;
        public String type;
        public UserInfo userInfo;

        public List<SubComments>subComments;

        /**
         * SubComments and UserInfo declare no fields, so nothing inside those nested objects is
         * kept.
         */
        public static class SubComments {
        }

        public static class UserInfo {
        }

        public static class NumInfo {

            /**
             * collectNum : 0
             * collected : true
             * commentNum : 0
             * supportNum : 0
             * supported : true
             * viewNum : 0
             */

            public int collected;
            /**
             * collected and supported are ints here, while NewMyCommentBean.NumInfo holds them as
             * booleans, so code that handles both must read them differently.
             */
            public int supportNum;
            public int supported;
            public int collectNum;
            public int commentNum;
            public int viewNum;

        }
    }
}
