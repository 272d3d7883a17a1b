/*
 * One page of auto-renew records together with its paging counters.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class AutoRenewRecordBean {
    /**
     * Declared as a non-static inner class, so each record instance belongs to an enclosing
     * AutoRenewRecordBean.
     */
    public class AutoRenewDetailRecord {
        public String deviceId;
        public String nextRenewDate;
        public int payAmount;
        public String ctime;
        public String priceName;
        public String priceType;
        public String cardType;
        public String alias;
    }

    public int current;
    public int pages;
    public int size;
    public int total;
    public List<AutoRenewDetailRecord> records;
}
