/*
 * Public, mutable name and cardType pair; the no-arg constructor leaves name null and cardType
 * zero.
 */
package com.ld.yunphone.bean;

public class FilterItemBean {
    public String name;
    public int cardType;

    public FilterItemBean() {
    }

    public FilterItemBean(String name, int cardType) {
        this.name = name;
        this.cardType = cardType;
    }
}
