/*
 * Models one page of prize records with paging counters and a list of prize entries.
 */
package com.ld.base.network.entry;

import java.util.List;

public class PrizeDataBean {
    public int current;
    public int pages;
    public int size;
    public int total;
    public List<RecordsBean> records;

    public static class RecordsBean {

        public String activityName;
        /**
         * A boolean here, while most other status fields in these beans are ints.
         */
        public boolean status;
        /**
         * property1 to property3 are unnamed extra strings; their meaning is not defined here.
         */
        public String property1;
        public String ctime;
        public String property2;
        public String property3;
        public String source;
        public String picture;
        public String type;
        public String prize;
        public String activityUrl;
        /**
         * A string, unlike the int ids elsewhere.
         */
        public String id;
        public String qq;
        public String address;
        /**
         * Start and end times are kept as strings, so comparing them needs parsing first.
         */
        public String endTime;
        public String startTime;
        public String activity_type;
    }
}
