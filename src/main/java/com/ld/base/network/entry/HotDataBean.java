/*
 * Groups counts of unread comments and prizes with a nested KefuBean record of int ids plus uid,
 * system and ctime strings.
 */
package com.ld.base.network.entry;

public class HotDataBean {
   public int unreadComment;
   public int myPrize;
   public KefuBean kefu;

    public static class KefuBean {

        public   int id;
        public   String uid;
        public   int pack;
        public   int aid;
        public   int qid;
        public   int rid;
        public   String system;
        public   String ctime;
    }
}
