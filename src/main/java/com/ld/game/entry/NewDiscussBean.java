/*
 * Models a discussion response envelope: code and message wrap a single DataDTO page, which holds
 * paging counters and a list of top-level comment records. Each record carries its author in
 * UserInfoDTO and its replies as a flat list of SubCommentsDTO. SubCommentsDTO has no reply list
 * of its own, so nesting stops at one level of replies.
 */
package com.ld.game.entry;

import java.util.List;

public class NewDiscussBean {

    /**
     * code : 200
     * message : SUCCESS
     * data : {"total":"1","size":20,"current":1,"records":[{"createTime":"2023-05-30 11:45:30","id":"2","userId":"1","content":"内容","imgs":["string"],"level":1,"relateId":"1","userInfo":{"userId":"1","userName":"普通用户","headPortraitUrl":"http://127.0.0.1：3009/"},"subComments":[{"authorName":"hahaha","content":"回复呵呵呵呵呵","createTime":"2023-05-30 17:32:26","targetUserId":"1","imgs":["string"],"id":"3","targetName":"普通用户1","userId":"1"}]}],"pages":1,"hitCount":false,"searchCount":true,"optimizeCountSql":true,"orders":[]}
     */

    public int code;
    /**
     * message is text such as SUCCESS in the sample, and code is the numeric status beside it.
     */
    public String message;
    /**
     * A single object here, not a list as in the GameDetailBean and HomeNewBean envelopes.
     */
    public DataDTO data;

    public static class DataDTO {
        /**
         * total : 1
         * size : 20
         * current : 1
         * records : [{"createTime":"2023-05-30 11:45:30","id":"2","userId":"1","content":"内容","imgs":["string"],"level":1,"relateId":"1","userInfo":{"userId":"1","userName":"普通用户","headPortraitUrl":"http://127.0.0.1：3009/"},"subComments":[{"authorName":"hahaha","content":"回复呵呵呵呵呵","createTime":"2023-05-30 17:32:26","targetUserId":"1","imgs":["string"],"id":"3","targetName":"普通用户1","userId":"1"}]}]
         * pages : 1
         * hitCount : false
         * searchCount : true
         * optimizeCountSql : true
         * orders : []
         */

        public int total;
        /**
         * total is an int although the sample sends it as the string "1"; size, current and pages
         * are plain ints.
         */
        public int size;
        public int current;
        public int pages;
        public boolean hitCount;
        public boolean searchCount;
        public boolean optimizeCountSql;
        public List<RecordsDTO> records;

        /**
         * The elements are raw Objects, and the sample shows an empty list.
         */
        public List<Object> orders;


        public static class RecordsDTO {
            /**
             * createTime : 2023-05-30 11:45:30
             * id : 2
             * userId : 1
             * content : 内容
             * imgs : ["string"]
             * level : 1
             * relateId : 1
             * userInfo : {"userId":"1","userName":"普通用户","headPortraitUrl":"http://127.0.0.1：3009/"}
             * subComments : [{"authorName":"hahaha","content":"回复呵呵呵呵呵","createTime":"2023-05-30 17:32:26","targetUserId":"1","imgs":["string"],"id":"3","targetName":"普通用户1","userId":"1"}]
             */

            public String createTime;
            public String id;
            public String userId;
            public String content;
            public int level;
            public String relateId;
            public UserInfoDTO userInfo;
            /**
             * Typed as String, unlike the wildcard image lists in the comment beans of the other
             * package.
             */
            public List<String> imgs;
            /**
             * Stays null unless assigned, so check it before looping over the replies.
             */
            public List<SubCommentsDTO> subComments;


            public static class UserInfoDTO {
                /**
                 * userId : 1
                 * userName : 普通用户
                 * headPortraitUrl : http://127.0.0.1：3009/
                 */

                public String userId;
                public String userName;
                public String headPortraitUrl;

            }

            /**
             * Holds targetUserId and targetName for the user being replied to but no subComments
             * field, which limits a thread to one level of replies.
             */
            public static class SubCommentsDTO {
                /**
                 * authorName : hahaha
                 * content : 回复呵呵呵呵呵
                 * createTime : 2023-05-30 17:32:26
                 * targetUserId : 1
                 * imgs : ["string"]
                 * id : 3
                 * targetName : 普通用户1
                 * userId : 1
                 */

                public String authorName;
                public String content;
                public String createTime;
                public String targetUserId;
                public String id;
                public String targetName;
                public String userId;
                public List<String> imgs;


            }
        }


    }





}
