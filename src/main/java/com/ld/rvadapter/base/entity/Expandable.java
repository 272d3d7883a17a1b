/*
 * Contract for a list item that shows or hides its nested sub-items, and reports its nesting
 * level.
 */
package com.ld.rvadapter.base.entity;

import java.util.List;

public interface Expandable<T> {

    int getLevel();

    List<T> getSubItems();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
