/*
 * Plain data holder whose one field nests a record of id, uid, aid and ctime values.
 */
package com.ld.projectcore.bean;

public class DotBean {
    public KefuBean kefu;

    public static class KefuBean {
        public int id;
        public String uid;
        public int aid;
        public String ctime;
    }
}
