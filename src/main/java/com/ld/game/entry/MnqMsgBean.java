package com.ld.game.entry;

import java.util.List;

/**
 * One page of messages: total items, page size, current page and number of pages, with the items
 * in records.
 */
public class MnqMsgBean {

    /**
     * total : 1
     * size : 15
     * current : 1
     * orders : []
     * hitCount : false
     * searchCount : true
     * pages : 1
     * records : [{"id":9,"msgtype":"3","msgcontent":"我我我我我","createtime":"2020-09-15 14:40:59","updatetime":"2020-09-15 14:40:59",
     * "ispush":1,"startime":"2020-11-14 11:54:48","endtime":"2020-11-14 11:54:51","status":1,
     * "aboutinfo":"{\"title\":\"多乐云游戏\",\"content\":\"多乐云游戏a\",\"jumpType\":6,\"gameId\":30804}"}]
     */

    public int total;
    public int size;
    public int current;
    public boolean hitCount;
    public boolean optimizeCountSql;
    public boolean searchCount;
    public int pages;
    public List<?> orders;
    public List<RecordsBean> records;

    public static class RecordsBean {
        /**
         * id : 9
         * msgtype : 3
         * msgcontent : 我我我我我
         * createtime : 2020-09-15 14:40:59
         * updatetime : 2020-09-15 14:40:59
         * ispush : 1
         * startime : 2020-11-14 11:54:48
         * endtime : 2020-11-14 11:54:51
         * status : 1
         * aboutinfo : {"title":"多乐云游戏","content":"多乐云游戏a","jumpType":6,"gameId":30804}
         */

        public int id;
        public String msgtype;
        public String msgcontent;
        public String createtime;
        public String updatetime;
        public int ispush;
        public String startime;
        public String endtime;
        public int status;
        /**
         * A JSON string nested inside the record; it has to be parsed separately to read title,
         * jumpType and gameId.
         */
        public String aboutinfo;
        public String label;//标签类型
        /**
         * The unit of this time value is not fixed anywhere here.
         */
        public int msgexisttime;//消息时间

        public String msgtitle;//"公告标题",(消息标题)
        public String msgiconurl;//公告icon地址(图片链接)",
        public String msgtarget;//"主题标签",(消息类目)
        public String msgsendto;//"发送对象",(目标对象)
        public String msgimgurl;//"图片地址"(图片链接)
    }
}
