package com.ld.projectcore.bean;

import com.ld.rvadapter.base.entity.MultiItemEntity;

/**
 * One order of a recharge record (RechargeRsp.records): what was bought (priceType 0) or renewed (1), or a
 * replacement (orderType 2), its amount in cents and whether it is paid (status 1).
 */
public class OrderItemThis implements MultiItemEntity {
    public String id;
    public String priceName;
    public int cardType;
    public int num;
    public int payAmount;
    public int orderType;
    public int priceType;
    public String ctime;
    public String deviceId;
    public int status;

    public int getStatus() {
        return status;
    }

    /** The row's layout: 0 purchase, 1 renewal, 2 replace or upgrade. */
    @Override
    public int getItemType() {
        return orderType == 2 ? 2 : priceType;
    }
}
