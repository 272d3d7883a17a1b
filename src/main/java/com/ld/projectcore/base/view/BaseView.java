package com.ld.projectcore.base.view;

import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.presenter.BasePresenter;

/**
 * 基础视图抽象
 */
public interface BaseView {

    int getLayoutResId();

    RxPresenter bindRxPresenter();

    void configViews();

    /** Pages with nothing to load leave it empty. */
    default void initData() {
    }

    /**
     * Defaults to no helper. Only implementers that have one override it.
     */
    default BasePresenter createPresenter(){
        return null;
    }



}
