/*
 * Handles the reply to a coin or point recharge started from a successful exchange. Only
 * resultCode 1 acts: it stores the returned coin and point balances in ActiveModel, then passes
 * the adapter's number callback the coin balance for order type "qb" or the point balance
 * otherwise.
 */
package com.ld.sdk.active.adapter;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.bean.ActiveUser;
import com.ld.sdk.active.bean.ExchangeResponse;
import com.ld.sdk.active.api.CoinRechargeCallback;

class PointRechargePerimeterAdapter$4$1 implements CoinRechargeCallback {
    final PointRechargePerimeterAdapter$4 this$1;

    PointRechargePerimeterAdapter$4$1(PointRechargePerimeterAdapter$4 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void callback(ExchangeResponse response) {
        // A null response or any other result code is ignored without feedback.
        if (response != null && response.resultCode == 1) {
            ActiveUser user = new ActiveUser();
            user.coin = response.qbBalance;
            user.point = response.pointBalance;
            ActiveModel.getInstance().updateActiveUser(user);
            if (this.this$1.this$0.mOnNumberCallback != null) {
                if (this.this$1.val$orderType.equals("qb")) {
                    this.this$1.this$0.mOnNumberCallback.onCallback(response.qbBalance);
                } else {
                    this.this$1.this$0.mOnNumberCallback.onCallback(response.pointBalance);
                }
            }
        }
    }
}
