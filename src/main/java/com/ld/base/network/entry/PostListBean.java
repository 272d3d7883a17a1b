/*
 * Models one page of post records, each a full PostDetailContentBean, with paging counters.
 */
package com.ld.base.network.entry;

import java.util.List;

public class PostListBean {

    public int total;
    public int size;
    public int current;
    public boolean optimizeCountSql;
    public boolean searchCount;
    public int pages;

    public boolean hitCount;
    /**
     * Element type is unspecified, so entries must be cast or ignored.
     */
    public List<?> orders;
    public List<PostDetailContentBean> records;


}
