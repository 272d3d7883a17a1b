/*
 * Describes one item of the mine page: id, title, icon, an optional right-side tip drawable and
 * two display flags, held in public mutable fields.
 */
package com.ld.mine.bean;

import android.graphics.drawable.Drawable;

/**
 * 我的页面不同类型项bean
 */

public class MineFunctionBean {

    public String ID;
    public String title;//标题
    public Drawable icon;  //图标
    public Drawable tip; //右边提示图
    public boolean isShowRed;//是否显示红点
    public boolean isShowTip;//是否显示提示

    //含有tip
    public MineFunctionBean(String ID, String title, Drawable icon, Drawable tip,
                            boolean isShowRed, boolean isShowTip) {
        this.ID = ID;
        this.title = title;
        this.icon = icon;
        this.tip = tip;
        this.isShowRed = isShowRed;
        this.isShowTip = isShowTip;
    }

    /**
     * Delegates with a null tip, so callers of this form get an item with no tip drawable.
     */
    public MineFunctionBean(String ID, String title, Drawable icon, boolean isShowRed,
                            boolean isShowTip) {
        this(ID, title, icon, null, isShowRed, isShowTip);
    }
}
