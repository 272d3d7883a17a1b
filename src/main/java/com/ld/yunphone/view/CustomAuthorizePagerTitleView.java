/*
 * Pager title view for a magic-indicator navigator. It pads 12 dp on each side and shows the title
 * at 18 sp fake-bold when selected and at 14 sp regular when deselected. It also forces its
 * measured width to half the screen.
 */
package com.ld.yunphone.view;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CustomAuthorizePagerTitleView extends SimplePagerTitleView {
    private int mSelectTextSize;

    public int getSelectTextSize() {
        return mSelectTextSize;
    }

    public void setSelectTextSize(int mSelectTextSize) {
        this.mSelectTextSize = mSelectTextSize;
    }

    public CustomAuthorizePagerTitleView(Context context) {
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

    /**
     * Height is kept from the superclass measurement, but width ignores the text; e.g. on a
     * 1080-pixel-wide screen each title measures 540 px, so two titles fill the row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // half of the screen width
        setMeasuredDimension(ScreenUtils.getScreenWidth() / 2, getMeasuredHeight());
    }

}
