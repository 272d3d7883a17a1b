/*
 * Handles the reply to a direct coin recharge started by dealCoinRecharge_private. A null reply is
 * ignored. resultCode 1 shows a success dialog with the amount highlighted, stores the new point
 * balance in ActiveModel and reports it to the adapter's listener. Every other code shows a
 * generic failure notice. action is the button label of both dialogs.
 */
package com.ld.sdk.active.adapter;

import android.text.SpannableStringBuilder;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.bean.ActiveUser;
import com.ld.sdk.active.bean.ExchangeResponse;
import com.ld.sdk.active.api.CoinRechargeCallback;
import com.ld.sdk.active.ui.dialog.ConfirmDialog;

class CoinAndPointRechargeAdapter$5 implements CoinRechargeCallback {
    final CoinAndPointRechargeAdapter adapter;
    final String productAmount;
    final String action;

    CoinAndPointRechargeAdapter$5(CoinAndPointRechargeAdapter adapter, String productAmount, String action) {
        this.adapter = adapter;
        this.productAmount = productAmount;
        this.action = action;
    }

    @Override
    public void callback(ExchangeResponse response) {
        if (response == null) {
            return;
        }
        if (response.resultCode == 1) {//充值成功
            // For example, with productAmount "100" the coloured span runs from index 6 to index
            // 10.
            String tip = "您已成功充值 " + productAmount + " 雷币";
            // productAmount is what the text shows, and it also sets the span length. The
            // colour covers productAmount.length() + 1 characters from index 6.
            ConfirmDialog confirmDialog = new ConfirmDialog(adapter.mContext, adapter.setTextColor(tip, productAmount), action, null);

            ///////////////刷新最新的点数和狼币
            ActiveUser activeUser = new ActiveUser();
            // Only balance is copied here. This path never sets qbBalance, unlike the exchange
            // callback.
            activeUser.balance = response.balance;
            ActiveModel.getInstance().updateActiveUser(activeUser);
            //回调
            if(adapter.mOnNumberCallback != null) {
                adapter.mOnNumberCallback.onCallback(response.balance);
            }
        } else {
            // Reached for any resultCode other than 1, including 0.
            String tip = "很遗憾，充值失败，如有扣费请联系客服。";
            ConfirmDialog confirmDialog = new ConfirmDialog(adapter.mContext, new SpannableStringBuilder(tip), action, null);
        }
    }
}
