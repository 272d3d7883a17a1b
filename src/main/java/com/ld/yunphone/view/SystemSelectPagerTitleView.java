/*
 * A pager tab title with 15 dp of horizontal padding. It draws its text at size 15 in fake bold
 * whether the tab is selected or deselected, and leaves any other styling to the base class.
 */
package com.ld.yunphone.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SystemSelectPagerTitleView extends SimplePagerTitleView {
    private int selectTextSize;

    public int getSelectTextSize() {
        return selectTextSize;
    }

    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public SystemSelectPagerTitleView(Context context) {
        super(context);
        // dip2px turns 15 dp into pixels for the device density; the vertical padding stays at
        // zero.
        int padding = UIUtil.dip2px(context, 15.0);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The base class applies its selected-state styling first, and the size and bold settings
        // are then set on top of it.
        super.onSelected(index, totalCount);
        // TextView.setTextSize with a plain number uses sp units.
        setTextSize(15);
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(true);
        setTextSize(15);
    }

}
