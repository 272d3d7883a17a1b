package com.ld.yunphone.service;

import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

/** The root query of a DDY cloud phone: its order as soon as it is fetched, then the root state or the error. */
public interface queryRootCallback {
    void onInfo(DdyOrderInfo info);

    void done(Boolean rootState, Throwable t);
}
