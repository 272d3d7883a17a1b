/*
 * Pager title view for a magic-indicator navigator with 12 dp side padding that shows the selected
 * title at 18 sp fake-bold and other titles at 14 sp regular. Unlike
 * CustomAuthorizePagerTitleView, it keeps the superclass measurement, so its width follows the
 * text.
 */
package com.ld.yunphone.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CustomUploadAppPagerTitleView extends SimplePagerTitleView {

    private int mSelectTextSize;

    public int getSelectTextSize() {
        return mSelectTextSize;
    }

    public void setSelectTextSize(int mSelectTextSize) {
        this.mSelectTextSize = mSelectTextSize;
    }

    public CustomUploadAppPagerTitleView(Context context) {
        super(context);
        int padding = UIUtil.dip2px(context, 12);
        setPadding(padding, 0, padding, 0);

    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(18);
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        setTextSize(14);
    }


}
