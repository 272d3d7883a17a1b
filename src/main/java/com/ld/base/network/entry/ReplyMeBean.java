/*
 * Models one page of reply messages with paging counters and records.
 */
package com.ld.base.network.entry;

import java.util.List;

public class ReplyMeBean {

    public int total;
    public int size;
    public int current;
    public int pages;

    public boolean hitCount;
    public boolean searchCount;
    public List<Records> records;

    /**
     * Mixes reply fields with the commented content (commentContent, commentCtime) and the author
     * profile, so one record can show both sides.
     */
    public static class Records {


        public int id;
        public int tid;
        public int pid;
        public String authorUid;
        public String content;
        public String replyUid;
        public int type;
        public int status;
        public String ctime;

        public String authorNickname;

        public String commentContent;

        public String authorUname;

        public String authorPortrait;

        /**
         * Separate from type above; both are plain ints with no meaning given here.
         */
        public int messageType;
        public String commentCtime;

        /**
         * May be null when the content has no image.
         */
        public String firstImg;
    }


}
