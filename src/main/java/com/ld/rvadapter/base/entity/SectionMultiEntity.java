/*
 * Base list entry that is either a section header with a title string or a data row with its
 * payload in t. Subclasses supply getItemType.
 */
package com.ld.rvadapter.base.entity;

import java.io.Serializable;

public abstract class SectionMultiEntity<T> implements MultiItemEntity, Serializable {

    public boolean isHeader;
    public String header;

    public T t;

    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionMultiEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }

}
