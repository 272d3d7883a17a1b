package com.prilalor.charge.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.common.util.ResIdManger;
import com.prilalor.charge.callback.ChargeCallback;

import java.util.ArrayList;

/**
 * Each list entry is an Integer pay type, and it becomes one clickable row.
 */
public class ChargeListView$RecyclerViewAdapter extends RecyclerView.Adapter<ChargeListView$RecyclerViewAdapter$ViewHolder> {
    final ChargeListView chargeListView;
    private ArrayList chargeList;
    ChargeCallback onItemClick;
    private int totalCoins, payAmountCoin;

    public ChargeListView$RecyclerViewAdapter(ChargeListView chargeListView, ArrayList chargeList, int totalCoins,
            int payAmountCoin, ChargeCallback itemClick) {
        super();
        this.chargeListView = chargeListView;
        this.chargeList = chargeList;
        this.onItemClick = itemClick;
        this.totalCoins = totalCoins;
        this.payAmountCoin = payAmountCoin;
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return chargeList != null ? chargeList.size() : 0;
    }

    @Override
    public ChargeListView$RecyclerViewAdapter$ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(chargeListView.getResources().getIdentifier("ld_charge_list_item", "layout",
                        viewGroup.getContext().getPackageName()), viewGroup, false);

        return new ChargeListView$RecyclerViewAdapter$ViewHolder(this, view, viewGroup.getContext());
    }

    @Override
    public void onBindViewHolder(final ChargeListView$RecyclerViewAdapter$ViewHolder viewHolder, int position) {
        try {
            if (chargeList != null && position < chargeList.size()) {
                // The entry must be an Integer, or the cast throws and the catch below leaves the
                // row as last bound.
                int payType = (int) chargeList.get(position);
                // The click reports the pay type, not the position, to the callback.
                viewHolder.payItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.onClick(payType);
                    }
                });
                // Holders are reused, so visibility, enabled state and the description are reset
                // before each bind.
                viewHolder.payDesView.setVisibility(View.GONE);
                viewHolder.payItemLayout.setEnabled(true);
                viewHolder.payItemLayout.setVisibility(View.VISIBLE);
                switch (payType) {
                    case 1:
                        viewHolder.payNameView.setText("微信支付");
                        viewHolder.payDesView.setText("（安装插件）");
                        viewHolder.payDesView.setVisibility(View.VISIBLE);
                        viewHolder.payItemLayout.setBackgroundResource(ResIdManger.getResId(chargeListView.getContext(),"drawable","ld_green_shape"));
                        break;
                    case 3:
                        viewHolder.payNameView.setText("支付宝支付");
                        viewHolder.payItemLayout.setBackgroundResource(ResIdManger.getResId(chargeListView.getContext(),"drawable","ld_blue_shape"));
                        break;
                    case 2:
                        viewHolder.payNameView.setText("微信扫码支付");
                        viewHolder.payItemLayout.setBackgroundResource(ResIdManger.getResId(chargeListView.getContext(),"drawable","ld_green_shape"));
                        break;
                    case 4:
                        viewHolder.payNameView.setText("支付宝扫码支付");
                        viewHolder.payItemLayout.setBackgroundResource(ResIdManger.getResId(chargeListView.getContext(),"drawable","ld_blue_shape"));
                        break;
                    // Type 5 is hidden in the 雷币 top-up. Elsewhere it shows the coin balance and
                    // is disabled when the balance is below the coin cost, e.g. 50 coins against a
                    // cost of 100.
                    case 5:
                        if(chargeListView.gameId.equals(ChargeListView.LDQ_GAME_ID)){
                            viewHolder.payItemLayout.setVisibility(View.GONE);
                        }else{
                            viewHolder.payNameView.setText("雷电支付");
                            viewHolder.payDesView.setVisibility(View.VISIBLE);
                            viewHolder.payItemLayout.setBackgroundResource(ResIdManger.getResId(chargeListView.getContext(),"drawable","ld_org_btn_selector"));
                            viewHolder.payDesView.setText("（余额:" + totalCoins + "雷币）");
                            if (totalCoins < payAmountCoin) {
                                viewHolder.payItemLayout.setEnabled(false);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
