/*
 * Carries the page number and page size for one paged record request; both are fixed at
 * construction.
 */
package com.ld.projectcore.bean;

public class FreeReplaceRecordRequestBean {

    /**
     * 当前页码
     */
    private int current;
    /**
     * 每页条数
     */
    private int size;

    public FreeReplaceRecordRequestBean(int current, int size) {
        this.current = current;
        this.size = size;
    }

}
