/*
 * Describes one LDExtendAdapter row: itemType picks the row layout through the MultiItemEntity
 * contract, and vipType picks the static (1) or dynamic styling.
 */
package com.ld.welfare.bean;

import com.ld.rvadapter.base.entity.MultiItemEntity;

public class LDExtendBean implements MultiItemEntity {

    public int itemType;

    public int vipType;//1静态，其他动态

    /**
     * This is a drawable resource id, which LDExtendAdapter passes to ImageUtils.loadResource.
     */
    public int exIcon;

    public String exName;

    public LDExtendBean(int itemType, int vipType, int exIcon, String exName) {
        this.itemType = itemType;
        this.vipType = vipType;
        this.exIcon = exIcon;
        this.exName = exName;
    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
