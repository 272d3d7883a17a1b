package com.ld.sdk.account.entry.info;

/** A coupon of the account as CouponsAdapter shows it (deadline in seconds). */
public class CouponInfo {
    public int type;
    public String name;
    public String desc;
    public String code;
    public String price;
    public long value;
    public long minAmount;
    public boolean hasDeadline;
    public long deadline;
    public boolean noDiscount;
}
