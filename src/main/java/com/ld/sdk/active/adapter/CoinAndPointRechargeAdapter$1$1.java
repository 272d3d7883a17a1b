/*
 * Handles the reply to the request for a game-item recharge order. It first dismisses the progress
 * dialog. A null reply brings up a failure notice. A reply with code 0 that carries both an order
 * number and pay parameters opens a QqRechargeDialog with the product, QQ number and area taken
 * from owner. Any other reply shows its own message.
 */
package com.ld.sdk.active.adapter;

import android.app.Dialog;
import android.text.SpannableStringBuilder;

import com.ld.sdk.active.exchange.ExchangeCallback;
import com.ld.sdk.active.exchange.ExchangeResult;
import com.ld.sdk.active.util.ResourceUtil;
import com.ld.sdk.active.ui.dialog.ConfirmDialog;
import com.ld.sdk.active.ui.dialog.QqRechargeDialog;

class CoinAndPointRechargeAdapter$1$1 implements ExchangeCallback {
    /**
     * Gives access to the adapter (owner.this$0) and to the captured product, QQ number and area
     * id.
     */
    final CoinAndPointRechargeAdapter$1 owner;
    final Dialog progressDialog;
    final int opType;

    CoinAndPointRechargeAdapter$1$1(CoinAndPointRechargeAdapter$1 owner, Dialog dialog, int opType) {
        this.owner = owner;
        progressDialog = dialog;
        this.opType = opType;
    }

    @Override
    public void callback(ExchangeResult result) {
        progressDialog.dismiss();
        // The "exchange" label is the button text of every dialog here, and it is also passed on
        // to CoinAndPointRechargeAdapter$1$1$1.
        String exchange = owner.this$0.mContext.getString(ResourceUtil.getId(owner.this$0.mContext, "string", "exchange"));
        if(result == null) {
            new ConfirmDialog(owner.this$0.mContext, new SpannableStringBuilder("很遗憾，兑换失败，如有扣费请联系客服。"), exchange, null);
        } else if((result.code == 0) && (result.orderNo != null) && (result.payParams != null)) {
            // opType is passed through unchanged from the constructor to the recharge dialog.
            new QqRechargeDialog(owner.this$0.mContext, owner.val$payProduct.productId, owner.val$qqRecharge, owner.val$areaId, result.orderNo, result.payParams, this.opType, new CoinAndPointRechargeAdapter$1$1$1(this, exchange));
        } else {
            // This path also covers code 0 without an order number or pay parameters;
            // result.message is shown as it stands.
            new ConfirmDialog(owner.this$0.mContext, new SpannableStringBuilder(result.message), exchange, null);
        }
    }
}
