/*
 * Minimal list entry whose view type is fixed at construction and returned unchanged by
 * getItemType.
 */
package com.ld.dianquan.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TestTypeBean implements MultiItemEntity {

    private int itemType;

    public TestTypeBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
