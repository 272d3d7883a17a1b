package com.ld.sdk.active.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.bean.ActiveCenterResult;
import com.ld.sdk.active.bean.RechargeItem;
import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.util.ResourceUtil;

import java.util.List;

/**
 * Holds one item view and sends a tap on it to the adapter flow that matches the product type.
 */
public class CoinAndPointRechargeAdapter$RechargeAmountViewHolder extends RecyclerView.ViewHolder
implements View.OnClickListener {
    final CoinAndPointRechargeAdapter adapter;
    ImageView ldb_log_img;
    TextView ldbAmountTv;
    TextView ldbPriceTv;
    TextView ldWzryStampsOriginalCostTv;
    private int position;

    CoinAndPointRechargeAdapter$RechargeAmountViewHolder(CoinAndPointRechargeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // AutoUtils.auto runs on the view before the children are looked up.
        AutoUtils.auto(view);
        // The whole row is clickable; the item comes from the position stored by updatePosition.
        view.setOnClickListener(this);
        this.assignViews();
    }

    private void assignViews() {
        this.ldb_log_img = (ImageView) this.findViewById("ldb_log_img");
        this.ldbAmountTv = (TextView) this.findViewById("ldb_amount_tv");
        this.ldbPriceTv = (TextView) this.findViewById("ldb_price_tv");
        this.ldWzryStampsOriginalCostTv = (TextView) this.findViewById("wzry_stamps_original_cost_tv");
    }

    private View findViewById(String key) {
        return ResourceUtil.findView(adapter.mContext, key, this.itemView);
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless checkPerfectUserData passes.
        if(!ActiveModel.getInstance().checkPerfectUserData(true)) {
            return;
        }

        ActiveCenterResult activeCenterResult = ActiveModel.getInstance().getActiveCenterResult();
        List list = adapter.mList;
        int position = this.position;
        // The position from the last bind is used, so it must still index mList when the row is
        // tapped.
        RechargeItem payProduct = (RechargeItem) list.get(position);
        // An mProductType outside the three handled values makes the tap do nothing.
        if(adapter.mProductType == CoinAndPointRechargeAdapter.PRODUCT_TYPE_WZRY) {//王者荣耀充值
            adapter.dealWZRYRecharge(payProduct, activeCenterResult.loginAccount);
        }else if(adapter.mProductType == CoinAndPointRechargeAdapter.PRODUCT_TYPE_POINT) {//点数兑换
            adapter.dealPointExchange(payProduct, activeCenterResult.point);
        }else if(adapter.mProductType == CoinAndPointRechargeAdapter.PRODUCT_TYPE_COIN) {//狼币充值
            adapter.dealCoinRecharge(payProduct);
        }
    }

    public void updatePosition(int position) {
        this.position = position;
    }
}
