package com.ld.projectcore.bean;

import java.util.List;

/**
 * A server answer of ProjectApiService; its fields come with the screens that read them.
 */
public class ChangeDeviceRsp {
    /** The price difference to pay for an upgrade (cents), its order id and the number of phones; absent when the change is free. */
    private Integer payAmount;
    private Integer id;
    private Integer num;
    /** The phones that could not be changed. */
    private List<Fail> failList;

    public Integer getPayAmount() {
        return payAmount;
    }

    public Integer getId() {
        return id;
    }

    public Integer getNum() {
        return num;
    }

    public List<Fail> getFailList() {
        return failList;
    }
}
