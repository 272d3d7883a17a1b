/*
 * Groups account-wide status values returned together: counters and flags such as unpaid orders,
 * trade password and new-user state, and text fields for notices. Nested objects hold the latest
 * message, a kefu entry, card type names and a running activity.
 */
package com.ld.projectcore.bean;

public class GlobalData {
    /**
     * weixinMessage : 2
     * unpaid_order : 2
     * hasTradePwd : 1
     * message : {"type":1,"id":"21129"}
     * kefu : {"aid":3,"ctime":"1950-12-04","id":99}
     * CardTypeOrder : {"02":"特惠体验卡","03":"飞机卡","04":"航天卡","05":"导弹卡"}
     */

    public int weixinMessage;
    public String lendSms;
    public String transferSms;
    public String alertMessage;
    public String bindPhone;
    public int unpaidOrder;
    public int hasTradePwd;
    public int isNewUser;
    public MyMessage message;
    public String nameCert;
    public KefuBean kefu;
    public CardTypeOrder cardTypeOrder;
    public Activity activity;
    /**
     * Keeps only the id of the latest message; other keys in the sample, such as type, have no
     * field here.
     */
    public static class MyMessage {
        /**
         * type : 1
         * id : 21129
         *
         */
        public String id;
    }
    public static class KefuBean {
        /**
         * aid : 3
         * ctime : 1950-12-04
         * id : 99
         */

        public int aid;
        public String ctime;
        public int id;
        public String uid;
    }
    public static class CardTypeOrder {
        /**
         * 02 : 特惠体验卡
         * 03 : 飞机卡
         * 04 : 航天卡
         * 05 : 导弹卡
         */
        public String property1;
        public String property2;

    }

    /**
     * Describes a promotional activity; startTime and endTime are plain strings, so any time
     * comparison needs parsing first.
     */
    public static class Activity {
        public String startTime;
        public String title;
        public String endTime;
        public String background;
        public String floatPicture;
        public String description;
    }

    public static class DefaultCardTypes{
    }
}
