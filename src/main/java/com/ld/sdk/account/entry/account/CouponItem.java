package com.ld.sdk.account.entry.account;

/**
 * A coupon of the user. couponRight is read by couponType: 4 an amount in cents, 2
 * "threshold,amount", else a discount "0.x".
 */
public class CouponItem {
    public String couponId;
    public int couponType;
    public String couponRight;
    public String couponDesc;
    public int isDate;
    public long minDate;
    public long remainingAmount;
    public boolean isExpire;
}
