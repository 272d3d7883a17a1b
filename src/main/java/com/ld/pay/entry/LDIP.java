/*
 * Serializable data holder with public fields for an item's id, name, description, duration,
 * prices, type codes and selection flag; it has no methods.
 */
package com.ld.pay.entry;

import java.io.Serializable;

public class LDIP implements Serializable {

    public int id;
    public String name;
    public String description;
    public int duration;
    public int price;
    public int originalPrice;
    /** vip等级. */
    public int vipType;
    /** 角标. */
    public String cornerMarker;
    public int priceType;
    /** 起购数量. */
    public int minNum;
    public boolean isCheck;
    public int payType;
}
