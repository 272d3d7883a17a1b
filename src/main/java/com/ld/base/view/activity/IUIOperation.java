/*
 * Contract for pages: supply a layout, set up views, data and listeners, and receive clicks as a
 * View.OnClickListener.
 */
package com.ld.base.view.activity;

import android.view.View;

public interface IUIOperation extends View.OnClickListener {

    /**
     * 获取当前页面对应layoutResId
     *
     * @return layoutResId
     */
    int getLayoutRes();

    /**
     * 与界面相关初始化及View属性设置等
     */
    void initView();

    /**
     * 在此初始化Intent数据或本地数据
     */
    void initData();

    void initListener();
}
