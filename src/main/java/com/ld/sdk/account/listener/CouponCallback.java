/*
 * Receives a CouponResultInfo whose availablelist holds the usable coupons.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.CouponResultInfo;

public interface CouponCallback {
    void callback(CouponResultInfo info);
}
