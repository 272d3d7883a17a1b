/*
 * A paged list of comment records; each record holds title, content, reply and author fields and
 * two forms of its time.
 */
package com.ld.base.network.entry;

import java.util.List;

public class MyCommentBean {
    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public int pages;
    public boolean optimizeCountSql;
    public boolean hitCount;
    public List<RecordsBean> records;

    public static class RecordsBean {
        /**
         * "id": 2,
         *             "status": 1,
         *             "title": "日常签到领福利",
         *             "content": "日常签到不间断，叮叮金币源源不断",
         *             "ctime": 1672564841000,
         *             "reply": "日常签到不间断，叮叮金币源源不断",
         *             "aid": 35,
         *             "type": "signIn",
         *             "cid": 47,
         *             "ctimeStr": "2023/01/01 16:54"
         */
        public int id;
        public int status;
        public String title;
        public String content;
        public String cover;
        /**
         * ctime is kept as a String even though the sample above shows a number, so no time
         * parsing happens here; ctimeStr is a separate display text.
         */
        public String ctime;
        public String reply;
        public int aid;
        public String type;
        /**
         * aid and cid are ints, while authorUid and replyUid are Strings.
         */
        public int cid;
        public String ctimeStr;
        public String authorUid;
        public String authorUname;
        public String replyUname;
        public String portrait;
        //回复的人id
        public String replyUid;
        //最新回复人
        public String author;
    }
}
