/*
 * Declares view setup, data loading and a click callback with position, on top of
 * View.OnClickListener.
 */
package com.ld.base.view.fragment;

import android.view.View;

public interface IUIOperationFg extends View.OnClickListener {

    /**
     * 初始化视图组件
     */
    void initView();

    /**
     * 初始化视图需要的数据
     */
    void initData();


    /**
     * 点击事件
     *
     * @param view
     */
    void onClick(View view, int position);

}
