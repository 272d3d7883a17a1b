package com.ld.sdk.active.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.bean.ExchangeItem;
import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.util.ResourceUtil;
import com.ld.sdk.active.util.ToastHelper;

/**
 * Row view for one exchange item. A click checks user data, then the point balance, then routes by
 * item type.
 */
public class PointRechargePerimeterAdapter$RechargeAmountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private int position;
    TextView ld_point_exchange_perimeter_amount;
    TextView ld_point_exchange_perimeter_desc;
    ImageView ld_point_exchange_perimeter_img;
    final PointRechargePerimeterAdapter this$0;

    PointRechargePerimeterAdapter$RechargeAmountViewHolder(PointRechargePerimeterAdapter this$0, View itemView) {
        super(itemView);
        this.this$0 = this$0;
        // Scales the row's dimensions before the child views are looked up.
        AutoUtils.auto(itemView);
        itemView.setOnClickListener(this);
        assignViews();
    }

    private void assignViews() {
        this.ld_point_exchange_perimeter_desc = (TextView) findViewById("ld_point_exchange_perimeter_desc");
        this.ld_point_exchange_perimeter_amount = (TextView) findViewById("ld_point_exchange_perimeter_amount");
        this.ld_point_exchange_perimeter_img = (ImageView) findViewById("ld_point_exchange_perimeter_img");
    }

    private View findViewById(String name) {
        // Views are found by resource name through the adapter's activity, so the layout ids must
        // match these strings.
        return ResourceUtil.findViewByName(this.this$0.mContext, name, this.itemView);
    }

    @Override
    public void onClick(View v) {
        if (ActiveModel.getInstance().checkPerfectUserData(true)) {
            // Uses the position stored at bind time, which the adapter updates on every bind.
            ExchangeItem data = (ExchangeItem) this.this$0.mList.get(this.position);
            // Both point values must be numeric strings or this throws. The balance check runs
            // before the type check, so a short balance shows "积分不足" even for type "4" items.
            if (Integer.parseInt(ActiveModel.getInstance().getActiveCenterResult().points) < Integer.parseInt(data.points)) {
                ToastHelper.showMessage(this.this$0.mContext, "积分不足");
            } else if (data.type.equals("4")) {
                ToastHelper.showMessage(this.this$0.mContext, "暂未开放，请更新最新版！");
            } else if (data.type.equals("6")) {
                this.this$0.dealPointExchangePerimeter(data);
            }
        }
    }

    public void updatePosition(int position) {
        this.position = position;
    }
}
