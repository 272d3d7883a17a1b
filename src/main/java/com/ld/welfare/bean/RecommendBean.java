/*
 * Item for a multi-type list adapter; the adapter reads the layout type that the constructor
 * stores.
 */
package com.ld.welfare.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendBean implements MultiItemEntity {

    public int itemType;

    public RecommendBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
