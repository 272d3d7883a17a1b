package com.ld.yunphone.bean;

import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

/** A file to push, with the order of the cloud phone it goes to. */
public class OrderFileBean {
    private final DdyOrderInfo orderInfo;
    private final YunFile yunFile;

    public OrderFileBean(DdyOrderInfo orderInfo, YunFile yunFile) {
        this.orderInfo = orderInfo;
        this.yunFile = yunFile;
    }

    public DdyOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public YunFile getYunFile() {
        return yunFile;
    }
}
