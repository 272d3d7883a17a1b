/*
 * Paged response whose records are OrderItemThis entries, together with the paging counters.
 */
package com.ld.projectcore.bean;

import java.util.List;

public class RechargeRsp {

    public int total;
    public int size;
    public int current;
    public int pages;
    public List<OrderItemThis> records;

}
