package com.ld.dianquan.data;

import com.ld.rvadapter.base.entity.MultiItemEntity;

/**
 * One entry of the 2.0.0 tool page's treasure box (百宝箱): an app or tool with its logo and description. Its
 * packageName tells what a tap does (the biubiu accelerator's package launches a game through it with uri,
 * "1" opens the cloud phones); every entry is a row of type 1.
 */
public class Bbx implements MultiItemEntity {
    private String appName;
    private String description;
    private String logoUrl;
    private String packageName;
    private String uri;

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
