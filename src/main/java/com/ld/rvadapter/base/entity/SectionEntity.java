package com.ld.rvadapter.base.entity;

import java.io.Serializable;

/**
 * An entry of a section list: a header holds only header text; a content entry holds t.
 */
public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public String header;

    public T t;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
