/*
 * Holds an action count and a list of action entries, each pointing at a post or a topic and
 * marked as read or unread.
 */
package com.ld.base.network.entry;

import java.util.List;

/*
* {
    "actionNum": 0,
    "data": [
        {
            "id": 6,
            "type": 2,
            "postActionVo": {
                "tid": 1,
                "postId": 1,
                "pcontent": "发拉萨地方垃圾疯狂垃圾疯狂拉",
                "content": "发拉萨地方垃圾疯狂垃圾疯狂拉",
                "status": 1
            },
            "topicActionVo": null,
            "time": "2023-11-06 23:10:56",
            "headPortraitUrl": "",
            "read": 1
        }
    ]
}
* */
public class LikeBean {
    //行为数量
    public int actionNum;
    public List<Data>data;

    public static class Data {
        public int id;
        //1为动态、2为帖子问答信息
        public int type;
        /**
         * The sample entry has type 2 with postActionVo filled and topicActionVo null, so callers
         * should read the object that matches type and expect the other to be null.
         */
        public PostActionVo postActionVo;
        public TopicActionVo topicActionVo;
        public String time;
        /**
         * nikeName does not appear in the sample above, so it may stay null.
         */
        public String nikeName;
        public String headPortraitUrl;
        //0为未读、1为已读
        public int read;

        public static class PostActionVo {
            public int tid;
            public int postId;
            //原文描述
            public String pcontent;
            //回复内容
            public String content;
            public int status;
        }
        public static class TopicActionVo {
            public int tid;
            public String img;
            public String title;
            public int status;
        }
    }

}
