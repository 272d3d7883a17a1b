/*
 * A pager tab title, padded 12dp on each side, that enlarges and fake-bolds its text when selected
 * and returns to regular 14sp text when deselected.
 */
package com.ld.cloud.sdk.drive.view;

import android.content.Context;

import com.ld.cloud.sdk.base.base.LDDriveType;
import com.ld.cloud.sdk.base.net.CloudSdk;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CustomUploadAppPagerTitleView extends SimplePagerTitleView {
    private int mSelectTextSize;

    public int getSelectTextSize() {
        return mSelectTextSize;
    }

    public void setSelectTextSize(int textSize) {
        this.mSelectTextSize = textSize;
    }

    public CustomUploadAppPagerTitleView(Context context) {
        super(context);
        // The 12dp padding is converted to pixels for the current screen density.
        int padding = UIUtil.dip2px(context, 12);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The selected size depends on the drive type: 14 for LD_XD_CLOUD, the same as the
        // deselected size, so there only the bold weight marks the selection; every other type
        // uses 18.
        if (CloudSdk.getInstance().getDriveType() == LDDriveType.LD_XD_CLOUD) {
            setTextSize(14);
        } else {
            setTextSize(18);
        }
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        setTextSize(14);
    }
}
