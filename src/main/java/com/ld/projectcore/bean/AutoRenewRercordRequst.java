/*
 * Paging request holding the page number and size, set only by the constructor.
 */
package com.ld.projectcore.bean;

public class AutoRenewRercordRequst {
    private int current;
    private int size;

    public AutoRenewRercordRequst(int current, int size) {
        this.current = current;
        this.size = size;
    }
}
