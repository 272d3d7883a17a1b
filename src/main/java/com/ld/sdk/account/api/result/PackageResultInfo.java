/*
 * Gift package answer: code, message and two lists in data, one received and one not, both of the
 * same item type. isSuccess tests only for code 200. PackageCallback passes on one such list.
 */
package com.ld.sdk.account.api.result;

import java.util.List;

/** Gift packages of the current game: the ones on offer and the ones received. */
public class PackageResultInfo {
    public int code;
    public String message;
    public DataBean data;

    public boolean isSuccess() {
        return code == 200;
    }

    public static class DataBean {
        public List<ReceivedlistBean> receivedlist;
        public List<ReceivedlistBean> unreceivedlist;

        /**
         * Item type shared by both lists despite its name.
         */
        public static class ReceivedlistBean {
            public int id;
            public int gameid;
            public String gameName;
            public String packageCode;
            public String packageDesc;
            public String packageName;
            public String packageContent;
            public String packageSltUrl;
            public String receiveTime;
        }
    }
}
