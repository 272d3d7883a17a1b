/*
 * A page of GameInfoBean records with total, size, current and pages counters and an untyped
 * orders list.
 */
package com.ld.base.network.entry;

import java.util.List;

public class MenuDataBean {
    public boolean optimizeCountSql;
    public boolean hitCount;
    public int size;
    public int total;
    public boolean searchCount;
    public List<?> orders;
    public int current;
    public int pages;
    public List<GameInfoBean> records;
}
