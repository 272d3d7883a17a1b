/*
 * Builds the payment screen for one ChargeOrder: an order summary, a coupon row and a RecyclerView
 * of payment methods, inflated from ld_charge_list. Amounts arrive as integer strings and are
 * shown divided by 100 with two decimals. When the game id is LDQ_GAME_ID, the coupon row is
 * hidden and the coin amount may show a discount or a bonus. For every other game id, the cheapest
 * available coupon is applied by default, unless coin payment is on. resetView switches the price
 * display between coupon and no-coupon states and swaps the payment list for a single button when
 * a type 4 coupon costs "0". Taps go back through ChargeCallback.
 */
package com.prilalor.charge.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ld.sdk.active.weight.FullyLinearLayoutManager;
import com.ld.sdk.common.util.MoneyConvert;
import com.ld.sdk.common.util.ResIdManger;
import com.prilalor.charge.ChargeOrder;
import com.prilalor.charge.CouponItem;
import com.prilalor.charge.callback.ChargeCallback;

import java.util.List;
import android.view.ViewGroup;
import java.util.ArrayList;

public class ChargeListView extends BaseChargeView {

    /**
     * Set only by resetView when it receives a coupon, and read by the cash-coupon button. It is
     * null until a coupon is applied, and resetView(null) does not clear it.
     */
    public CouponItem currentCouponsItem;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * When gameId equals this value, the title changes, the coupon row is hidden, default coupon
     * selection is skipped and payment type 5 is hidden.
     */
    public static final String LDQ_GAME_ID = "10086";
    /**
     * Counted once in setChargeView from the available coupons. It stays 0 when coin payment is
     * on, and resetView(null) uses it to restore the coupon label.
     */
    int availableCount = 0;
    /**
     * order.amount scaled by 0.01, so "1999" becomes 19.99.
     */
    float amountMoney;
    String gameId = "";
    TextView orderView, productNameView, amountView, couponsView, oldAmountView, productContentView;
    /**
     * amountMoney formatted with two decimals. It is kept so resetView can put back or strike
     * through the original price.
     */
    String amount;
    Button cashcoupon_pay;
    View couponsClickView;

    /**
     * Builds no child views and leaves gameId empty, so the title is the default one.
     */
    public ChargeListView(Context context) {
        super(context);
    }

    /**
     * init does nothing unless both order and itemClick are non-null.
     */
    public ChargeListView(Context context, ChargeOrder order, ChargeCallback itemClick, boolean isLandscape) {
        super(context);
        init(context, order, itemClick);
    }

    @Override
    public String getTitle() {
        String title = "游戏支付";
        if (gameId.equals(LDQ_GAME_ID)) {
            title = "雷币充值";
        }
        return title;
    }

    /**
     * Picks the available coupon whose price parses to the smallest integer. The strict comparison
     * keeps the first of equal prices, so prices "500", "300", "300" pick index 1. Entries whose
     * price fails to parse are skipped by the catch. The chosen coupon is marked selected, and
     * null is returned when none is available.
     */
    private static CouponItem getDefaultCoupons(float orginamount, List<CouponItem> couponItemsList) {
        if (couponItemsList != null) {
            int m = -1;
            int cost = Integer.MAX_VALUE;
            for (int i = 0; i < couponItemsList.size(); i++) {
                try {
                    CouponItem item = couponItemsList.get(i);
                    if (item != null && item.available) {
                        int c = Integer.valueOf(item.price);
                        if (cost > c) {
                            m = i;
                            cost = c;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (m != -1 && m < couponItemsList.size()) {
                CouponItem item = couponItemsList.get(m);
                if (item != null) {
                    item.selected = true;
                    return item;
                }
            }
        }
        return null;
    }

    private void init(Context context, ChargeOrder order, ChargeCallback itemClick) {
        if (order != null && itemClick != null) {
            gameId = order.gameId;
            View view = LayoutInflater.from(context)
                    .inflate(getResources().getIdentifier("ld_charge_list", "layout", context.getPackageName()), this);
            // mRecyclerView must be assigned before setChargeView, because applying the default
            // coupon there calls resetView, which toggles the list's visibility.
            mRecyclerView = (RecyclerView) view.findViewById(
                    getResources().getIdentifier("recyclerView", "id", context.getPackageName()));
            mRecyclerView.setHasFixedSize(true);
            setChargeView(context, view, order, itemClick);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setFocusable(false);
            mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
            /**
             * 界面刷新adapter
             */
            int totalCoins = 0, payAmountCoin = 0;
            try {
                if (order.payInfo.balance != null && !order.payInfo.balance.equals("")) {
                    totalCoins = Integer.valueOf(order.payInfo.balance);
                }
                if (order.amount != null && !order.amount.equals("")) {
                    // The converted string must parse as an integer, or the catch leaves
                    // payAmountCoin at 0.
                    payAmountCoin = Integer.valueOf(MoneyConvert.ldRMBToldCoin(order.amount));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is created after setChargeView, so resetView calls made during
            // setChargeView find mAdapter null and skip the refresh.
            mAdapter = new RecyclerViewAdapter(this, order.payTypes, totalCoins, payAmountCoin, itemClick);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * 设置充值界面
     */
    private void setChargeView(Context context, View view, ChargeOrder order, ChargeCallback itemClick) {
        orderView = (TextView) view.findViewById(ResIdManger.getResId(context, "id", "orderView"));
        productNameView = (TextView) view.findViewById(ResIdManger.getResId(context, "id", "productNameView"));
        amountView = (TextView) view.findViewById(ResIdManger.getResId(context, "id", "amountView"));
        couponsView = (TextView) view.findViewById(ResIdManger.getResId(context, "id", "couponsView"));
        oldAmountView = (TextView) view.findViewById(ResIdManger.getResId(context, "id", "oldAmountView"));
        cashcoupon_pay = (Button) view.findViewById(ResIdManger.getResId(context, "id", "cashcoupon_pay"));
        productContentView =
                (TextView) view.findViewById(ResIdManger.getResId(context, "id", "productContentView"));
        couponsClickView = view.findViewById(ResIdManger.getResId(context, "id", "couponsClickView"));
        // The original price is shown struck through whenever a lower price is displayed beside
        // it.
        oldAmountView.setPaintFlags(oldAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if (orderView != null && order.payInfo != null) {
            orderView.setText(order.payInfo.orderNo);
        }
        if (productNameView != null) {
            productNameView.setText(order.productName);
        }
        // order.amount must be a numeric string; unlike the later parses, this one has no catch,
        // so a null or non-numeric amount throws from the constructor.
        amountMoney = Float.valueOf(order.amount) * 0.01f;
        if (amountView != null) {
            amount = String.format("%.2f", amountMoney);
            amountView.setText(amount);
        }
        //雷币
        if (gameId.equals(LDQ_GAME_ID)) {
            couponsClickView.setVisibility(View.GONE);
            // coinAmount is compared with amount as integers. With amount "1000" and coinAmount
            // "800", the price shows "8.00" and "10.00" is struck through. With coinAmount "1200",
            // the product reads "1200雷币" and the note reads "(满1000送200)". When they are equal,
            // nothing changes.
            if (order.payInfo.coinAmount != null && !order.payInfo.coinAmount.equals("0") && !order.payInfo.coinAmount.equals("")) {
                if (Integer.parseInt(order.payInfo.coinAmount) < Integer.parseInt(order.amount)) {
                    String datem = String.format("%.2f", Float.valueOf(order.payInfo.coinAmount) * 0.01f);
                    oldAmountView.setText(amount);
                    amountView.setText(datem);
                    oldAmountView.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(order.payInfo.coinAmount) > Integer.parseInt(order.amount)) {
                    productContentView.setVisibility(View.VISIBLE);
                    productNameView.setText(Integer.parseInt(order.payInfo.coinAmount) + "雷币");
                    productContentView.setText("(满"
                            + Integer.parseInt(order.amount)
                            + "送"
                            + (Integer.parseInt(order.payInfo.coinAmount) - Integer.parseInt(order.amount))
                            + ")");
                }
            }
        }

        if (couponsClickView != null) {
            couponsClickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.onCouponsClick();
                    }
                }
            });
        }
        // Coin payment counts as on only when useCoin parses to 1; a null or non-numeric value
        // counts as off.
        boolean isUseBCoin = false;
        try {
            if (Integer.valueOf(order.useCoin) == 1) {
                isUseBCoin = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With coin payment on, coupons are not counted and the coupon row stops being clickable.
        if (!isUseBCoin) {
            if (order.payInfo != null && order.payInfo.coupons != null && !order.payInfo.coupons.isEmpty()) {
                for (int i = 0; i < order.payInfo.coupons.size(); i++) {
                    CouponItem item = (CouponItem) order.payInfo.coupons.get(i);
                    if (item.available) {
                        availableCount++;
                    }
                }
            }
        } else {
            couponsClickView.setClickable(false);
        }

        if (availableCount > 0) {
            couponsView.setText(String.valueOf(availableCount) + "张优惠券可用");
            couponsView.setTextColor(Color.parseColor("#ff1e1e"));
        } else {
            couponsView.setTextColor(Color.parseColor("#8a8a8a"));
            couponsView.setText("无");
        }
        // 使用默认代金券
        if (!gameId.equals(LDQ_GAME_ID) && !isUseBCoin) {
            if (order.payInfo != null && order.payInfo.coupons != null && !order.payInfo.coupons.isEmpty()) {
                CouponItem defaultItem = getDefaultCoupons(amountMoney, order.payInfo.coupons);
                if (defaultItem != null) {
                    // Stored as id and code joined by an underscore, so id 12 with code "A1" gives
                    // "12_A1".
                    order.selectedCoupon = defaultItem.id + "_" + defaultItem.code;
                    resetView(defaultItem);
                }
            }
        }

        // The button is shown only by resetView for a zero-priced type 4 coupon, and that same
        // call sets currentCouponsItem.
        cashcoupon_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) {
                    itemClick.onChargeCashcoupon(currentCouponsItem.id, currentCouponsItem.code);
                }
            }
        });
    }

    /**
     * 重置充值界面
     */
    public void resetView(CouponItem item) {
        if (item != null) {
            currentCouponsItem = item;
            couponsView.setText(item.description);
            couponsView.setTextColor(Color.parseColor("#8a8a8a"));
            String price = item.price;
            if (!item.price.equals("0")) {
                price = MoneyConvert.ldRMBToRMB(item.price);
            }
            amountView.setText(price);
            oldAmountView.setText(amount);
            oldAmountView.setVisibility(View.VISIBLE);
            if (item.type == 4 && item.price != null && item.price.equals("0")) {
                cashcoupon_pay.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                cashcoupon_pay.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            cashcoupon_pay.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            oldAmountView.setVisibility(View.GONE);
            amountView.setText(amount);
            if (availableCount > 0) {
                couponsView.setText(String.valueOf(availableCount) + "张优惠券可用");
                couponsView.setTextColor(Color.parseColor("#ff1e1e"));
            } else {
                couponsView.setTextColor(Color.parseColor("#8a8a8a"));
                couponsView.setText("无");
            }
        }
        // Rebinds the payment rows so they reflect the new state.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one row per payment type code in chargeList. Each row gets a name, an optional note
     * and a background chosen by the code, and a tap reports that code through onItemClick.
     */
    public static class RecyclerViewAdapter extends RecyclerView.Adapter<ChargeListView$RecyclerViewAdapter$ViewHolder> {
        final ChargeListView chargeListView;
        private ArrayList chargeList;
        ChargeCallback onItemClick;
        private int totalCoins, payAmountCoin;

        public RecyclerViewAdapter(ChargeListView chargeListView, ArrayList chargeList, int totalCoins,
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
            // Zero rows when the order carries no payment type list.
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
                    // The list holds boxed Integers, and this cast unboxes the payment type code.
                    int payType = (int) chargeList.get(position);
                    viewHolder.payItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick.onClick(payType);
                        }
                    });
                    // Rows are recycled, so the enabled, visible and note-hidden defaults are
                    // reset before each bind. Without this, a row disabled or hidden for type 5
                    // would keep that state when reused for another type.
                    viewHolder.payDesView.setVisibility(View.GONE);
                    viewHolder.payItemLayout.setEnabled(true);
                    viewHolder.payItemLayout.setVisibility(View.VISIBLE);
                    // Codes 1 and 2 are the WeChat options, 3 and 4 the Alipay options, and 5 the
                    // balance option. Any other code sets neither the name nor the background.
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
                        case 5:
                            if(chargeListView.gameId.equals(ChargeListView.LDQ_GAME_ID)){
                                viewHolder.payItemLayout.setVisibility(View.GONE);
                            }else{
                                viewHolder.payNameView.setText("雷电支付");
                                viewHolder.payDesView.setVisibility(View.VISIBLE);
                                viewHolder.payItemLayout.setBackgroundResource(ResIdManger.getResId(chargeListView.getContext(),"drawable","ld_org_btn_selector"));
                                viewHolder.payDesView.setText("（余额:" + totalCoins + "雷币）");
                                // With a balance of 500 and a cost of 800, the row is disabled. A
                                // disabled view does not fire its click listener, so this payment
                                // type cannot be chosen.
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
}
