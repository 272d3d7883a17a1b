/*
 * A pager tab title with 12 dp side padding. When selected it turns bold at selectTextSize, or at
 * 18 sp if that is zero or less, which is the default. When deselected it returns to regular 14 sp
 * text.
 */
package com.ld.recommend.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CustomPagerTitleView extends SimplePagerTitleView {

    private int selectTextSize;

    public int getSelectTextSize() {
        return selectTextSize;
    }

    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public CustomPagerTitleView(Context context) {
        super(context);
        int padding = UIUtil.dip2px(context, 12.0);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(selectTextSize > 0 ? selectTextSize : 18);
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        setTextSize(14);
    }
}
