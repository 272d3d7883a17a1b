/*
 * Contract for a list entry that reports its own view type as an int.
 */
package com.ld.rvadapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
