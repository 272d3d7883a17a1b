package com.ld.dianquan.data;

import com.ld.rvadapter.base.entity.MultiItemEntity;

/**
 * An app of the 2.0.0 welfare centre's nested list (ItemClickAdapter, item type 1): its name, line and logo.
 */
public class Bbx implements MultiItemEntity {

    private String appName;
    private String description;
    private String logoUrl;

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
