/*
 * Handles a coin recharge reply for a finished exchange. Only when resultCode is 1 does it push
 * the new Q-coin and point balances into the shared ActiveModel user. It then reports one of the
 * two balances to the adapter's number callback, chosen by the order type that owner captured.
 */
package com.ld.sdk.active.adapter;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.bean.ActiveUser;
import com.ld.sdk.active.bean.ExchangeResponse;
import com.ld.sdk.active.api.CoinRechargeCallback;

class CoinAndPointRechargeAdapter$2$1 implements CoinRechargeCallback {
    final CoinAndPointRechargeAdapter$2 owner;

    CoinAndPointRechargeAdapter$2$1(CoinAndPointRechargeAdapter$2 owner) {
        this.owner = owner;
    }

    @Override
    public void callback(ExchangeResponse response) {
        if(response != null) {
            if (response.resultCode == 1) {//充值成功
                // The new ActiveUser has only the two balance fields set from the response.
                ActiveUser activeUser = new ActiveUser();
                activeUser.qbBalance = response.qbBalance;
                activeUser.balance = response.balance;
                ActiveModel.getInstance().updateActiveUser(activeUser);

                // The listener is optional, so with none set the model is still updated.
                if (owner.this$0.mOnNumberCallback != null) {
                    // equals is called on val$orderType, so that value must be non-null. "qb"
                    // reports qbBalance; any other string reports the point balance.
                    if (owner.val$orderType.equals("qb")) {//qb值
                        owner.this$0.mOnNumberCallback.onCallback(response.qbBalance);
                    } else {//点数
                        owner.this$0.mOnNumberCallback.onCallback(response.balance);
                    }
                }
            }
        }
    }
}
