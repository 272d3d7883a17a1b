package com.ld.yunphone.service;

import com.ld.yunphone.bean.ScreenBean;

/**
 * 截屏回调
 */
public interface ScreenCapCallback {

    /**
     * @param data 数据
     * @param t    异常信息
     */
    void onCapture(ScreenBean data, Throwable t);

    /**
     * 状态回调
     */
    void onStatus(int poolSize);
}
