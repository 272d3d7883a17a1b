package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.account.CouponItem;

import java.util.List;

/** The user's coupons that can be used now. */
public class CouponResultInfo {
    public List<CouponItem> availablelist;
}
