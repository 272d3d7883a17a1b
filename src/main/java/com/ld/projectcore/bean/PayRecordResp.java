/*
 * Paged payment-record response: total, size, current and pages describe the page, and each
 * RecordsBean pairs a nested PriceBean with a count and the ctime and mtime strings.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class PayRecordResp {

    public int total;
    public int size;
    public int current;
    public int pages;
    public List<RecordsBean> records;

    public static class RecordsBean {
        public int id;
        public PriceBean price;
        public int num;
        public String ctime;
        public String mtime;

        public static class PriceBean {
            public int id;
            public int priceType;
            public String priceTypeDesc;
            public int cardType;
            public String cardTypeDesc;
            public int duration;
            public String name;
            public long price;
        }
    }
}
