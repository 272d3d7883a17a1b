/*
 * Holds one recharge record: order date, name, amount, number and a charge type code, readable
 * both as public fields and through getters and setters. The amount is kept as text;
 * RechargeListAdapter parses it and divides it by 100.
 */
package com.ld.dianquan.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderItemThis implements MultiItemEntity {

    public String orderDate;
    public String name;
    public String amount;
    public String number;
    public int charge_type;

    public String getAmount() {
        return amount;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    /**
     * Always returns 0, the single type RechargeListAdapter registers.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
