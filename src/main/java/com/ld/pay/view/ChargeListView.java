package com.ld.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.pay.api.PayConfig;
import com.ld.pay.entry.ChargeInfo;
import com.ld.pay.util.AppUtil;
import com.ld.pay.util.PayPrefs;
import com.ld.pay.util.PriceFormat;
import com.ld.pay.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChargeListView extends BaseChargeView {
    int availableCount = 0;
    float amountMoney;
    /**
     * 默认选中的支付方式
     */
    private int payDedaultWay;
    private Context context;
    private int totalCoins;
    private boolean isCashcoupon = false;
    private String amount;
    /**
     * 是否清除已选优惠券
     */
    private boolean isClearCoupon;
    private Button cashcoupon_pay;
    private TextView ldbit_and_charge_amount,
            ldbit_charge_desc, ldbit_charge_btn, couponsView;
    private View couponsClickView;
    private PayWayAdapter mAdapter;
    private int mCurrentPayWay;
    public ChargeInfo.Coupons currentCouponsItem;
    /**
     * 原始价格
     */
    private String mOriginalAmount;
    //雷币充值的游戏id
    public static final String LDQ_GAME_ID = "10086";
    private String gameId = "";
    private String productDesc;
    private ChargeInfo mChargeInfo;
    private String productName;

    public ChargeListView(Context context) {
        super(context);
    }

    public ChargeListView(Activity context, ChargeInfo item, PayConfig.PayStatusListener listener) {
        super(context);
        init(context, item, listener);
    }

    @Override
    public String getTitle() {
        if (productDesc.contains("福豆")) {
            return "福豆充值";
        }
        if (productDesc.contains("雷币")) {
            return "雷币充值";
        }
        if (gameId.equals(LDQ_GAME_ID)) {
            return "雷币充值";
        }
        if (productName.equals("云手机")) {
            return productDesc;
        } else {
            return "游戏支付";
        }
    }

    private void init(Activity context, ChargeInfo item, final PayConfig.PayStatusListener listener) {
        if (item == null || listener == null) {
            return;
        }
        this.context = context;
        gameId = item.gameId;
        productDesc = item.productDesc;
        productName = item.productName;
        mChargeInfo = item;
        mOriginalAmount = item.amount;
        View rootView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_charge_list"), this);
        GridView gridView = rootView.findViewById(getResources().getIdentifier("listView", "id", context.getPackageName()));
        int payTargetCoinsAmount = 0;
        totalCoins = 0;
        try {
            if (item.order.e != null && !item.order.e.equals("")) {
                totalCoins = Integer.valueOf(item.order.e);
            }
            if (item.amount != null && !item.amount.equals("")) {
                payTargetCoinsAmount = Integer.valueOf(PriceFormat.passThrough(item.amount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isHideLdBitPay = false;
        if (item.order.f == 1 && !gameId.equals(LDQ_GAME_ID)) {
        } else {
            for (int i = 0; i < item.chargeList.size(); i++) {
                if (item.chargeList.get(i) == 5) {
                    item.chargeList.remove(i);
                    break;
                }
            }
            isHideLdBitPay = true;
        }
        //雷币足够时默认雷币支付，否则用缓存的支付方式（无缓存或缓存为雷币时取列表中第一个非雷币项）
        if (item.chargeList.contains(5) && payTargetCoinsAmount <= totalCoins) {
            payDedaultWay = 5;
        } else {
            payDedaultWay = PayPrefs.getDefaultPayWay(context);
            if (((payDedaultWay == 5) || payDedaultWay == -1 || !item.chargeList.contains(payDedaultWay))) {
                if (item.chargeList.get(0) == 5 && item.chargeList.size() > 1) {
                    payDedaultWay = item.chargeList.get(1);
                } else {
                    payDedaultWay = item.chargeList.get(0);
                }
            }
        }
        setChargeView(context, rootView, item, listener);
        if (isHideLdBitPay) {
            ldbit_charge_btn.setVisibility(GONE);
            ldbit_charge_desc.setVisibility(GONE);
        }
        //支付方式列表
        mAdapter = new PayWayAdapter(context, item.chargeList, totalCoins, payTargetCoinsAmount);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (item.chargeList == null || item.chargeList.size() <= 3) {
                gridView.setNumColumns(3);
            } else {
                gridView.setNumColumns(4);
            }
        }
        gridView.setAdapter(mAdapter);
    }

    private void setChargeView(Activity context, View rootView, ChargeInfo item, PayConfig.PayStatusListener listener) {
        TextView orderView = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "orderView"));
        couponsView = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "couponsView"));
        cashcoupon_pay = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "cashcoupon_pay"));
        TextView commodityName = (TextView) ResourceUtil.findViewByName(context, "commodity_name", rootView);
        TextView assembleAmount = (TextView) ResourceUtil.findViewByName(context, "assemble_amount", rootView);
        ldbit_charge_desc = (TextView) ResourceUtil.findViewByName(context, "ldbit_charge_desc", rootView);
        ldbit_charge_btn = (TextView) ResourceUtil.findViewByName(context, "ldbit_charge_btn", rootView);
        ldbit_charge_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        ldbit_charge_btn.getPaint().setAntiAlias(true);
        ldbit_charge_btn = (TextView) ResourceUtil.findViewByName(context, "ldbit_charge_btn", rootView);
        ldbit_charge_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel((Integer) v.getTag());
            }
        });
        ldbit_and_charge_amount = (TextView) ResourceUtil.findViewByName(context, "ldbit_and_charge_amount", rootView);
        couponsClickView = rootView.findViewById(ResourceUtil.getResourceId(context, "id", "couponsClickView"));
        commodityName.setText(item.productName);
        if (orderView != null && item.order != null) {
            orderView.setText(item.order.c);
        }
        //金额换算
        float m = Float.parseFloat(item.amount) * 0.01f;
        amountMoney = m;
        if (cashcoupon_pay != null) {
            amount = String.format(Locale.US, "%.2f", m);
            setPayAmount(amount);
        }
        assembleAmount.setText("¥ " + amount);
        if (gameId.equals(LDQ_GAME_ID) && item.order.d != null && !item.order.d.equals("0") && !item.order.d.equals("")) {
            //雷币充值，order.d小于原价时按order.d显示应付金额
            if (Integer.parseInt(item.order.d) < Integer.parseInt(item.amount)) {
                m = Float.valueOf(item.order.d) * 0.01f;
                setPayAmount(String.format("%.2f", m));
            }
        }
        if (couponsClickView != null && !gameId.equals(LDQ_GAME_ID)) {
            couponsClickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onError(106);
                }
            });
        }
        cashcoupon_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null) {
                    if (isCashcoupon) {
                        listener.onPayStatus(6);
                    } else {
                        listener.onPayStatus(mAdapter.getSelectedWay());
                    }
                }
            }
        });
        couponsView.setText("无可用优惠券");
        checkCoupons(payDedaultWay, true);
    }

    private void checkCoupons(int way, boolean isInit) {
        mCurrentPayWay = way;
        if (isInit) {
            int isLdCoinRecharge = 0;
            try {
                //是否是雷币充值(isLdCoinRecharge 1 雷币充值，0不是)
                isLdCoinRecharge = Integer.parseInt(mChargeInfo.isLdCoinRecharge) == 1 ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isLdCoinRecharge == 0) {
                //不是雷币
                if (mChargeInfo.order != null && mChargeInfo.order.a != null && !mChargeInfo.order.a.isEmpty()) {
                    for (int i = 0; i < mChargeInfo.order.a.size(); i++) {
                        if (mChargeInfo.order.a.get(i).isAvailable){
                            availableCount++;
                        }
                    }
                }
            } else {
                couponsClickView.setClickable(false);
            }
        }
        couponsClickView.setClickable(true);
        if (gameId.equals(LDQ_GAME_ID) || way == 5) {
            couponsView.setTextColor(Color.parseColor("#8B8B8B"));
            couponsView.setText("不支持使用");
            couponsClickView.setClickable(false);
            isCashcoupon = false;
            setPayAmount(amount);
        } else {
            if (availableCount > 0) {
                couponsView.setText(availableCount + "张可用");
                couponsView.setTextColor(Color.parseColor("#F96C40"));
            } else {
                couponsView.setTextColor(Color.parseColor("#8B8B8B"));
                couponsView.setText("无可用优惠券");
                couponsClickView.setClickable(false);
            }
            if (isClearCoupon) {
                resetView(null);
            } else {
                if (gameId.equals(LDQ_GAME_ID) || currentCouponsItem != null) {
                    if (currentCouponsItem != null) {
                        resetView(currentCouponsItem);
                    }
                } else {
                    if (mChargeInfo.order != null && mChargeInfo.order.a != null && !mChargeInfo.order.a.isEmpty()) {
                        ChargeInfo.Coupons bean = getDefaultCoupons(mChargeInfo.order.a);
                        if (bean != null) {
                            mChargeInfo.couponsId = bean.number + "_" + bean.couponLogId;
                            resetView(bean);
                        }
                    }
                }
            }
        }
    }

    private static ChargeInfo.Coupons getDefaultCoupons(List<ChargeInfo.Coupons> data) {
        ChargeInfo.Coupons defaultCoupons = null;
        if (data != null) {
            int index = -1;
            int optimalPrice = Integer.MAX_VALUE;
            for (int i = 0; i < data.size(); i++) {
                try {
                    ChargeInfo.Coupons bean = data.get(i);
                    if (bean != null && bean.isAvailable) {
                        int realAmount = Integer.valueOf(bean.realAmount);
                        if (optimalPrice > realAmount) {
                            index = i;
                            optimalPrice = realAmount;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (index != -1 && index < data.size()) {
                ChargeInfo.Coupons bean = data.get(index);
                if (bean != null) {
                    bean.isSelect = true;
                    return bean;
                }
            }
        }
        return defaultCoupons;
    }

    /**
     * 当前优惠券，格式为 number_couponLogId，未选券时为 0_0
     */
    public String getCurrentCoupons() {
        if (currentCouponsItem != null)
            return currentCouponsItem.number + "_" + currentCouponsItem.couponLogId;
        return "0_0";
    }

    public void setCouponCoupon(boolean isClear, ChargeInfo.Coupons coupons) {
        isClearCoupon = isClear;
        resetView(coupons);
    }

    private void resetView(ChargeInfo.Coupons bean) {
        currentCouponsItem = bean;
        couponsView.setTextColor(Color.parseColor("#8B8B8B"));
        if (bean != null) {
            couponsView.setText(bean.desc);
            couponsView.setTextColor(Color.parseColor("#FD4E4E"));
            if (bean.type == 1) {
                couponsView.setText(bean.name + " " + "折优惠券");
            } else if (bean.type == 4) {
                couponsView.setText("现金抵扣券");
            } else {
                couponsView.setText("满 " + bean.condition + " 元可用");
            }
            String amount = bean.realAmount;
            if (!bean.realAmount.equals("0")) {
                amount = PriceFormat.centsToYuan(bean.realAmount);
            }
            float couponAmount = Float.parseFloat(bean.realAmount);
            float totalAmount = Float.parseFloat(mOriginalAmount);
            float price;
            if (totalAmount > couponAmount) {
                price = totalAmount - couponAmount;
            } else {
                price = 0;
            }
            couponsView.setText("-¥ " + String.format("%.2f", (price / 100)));
            setPayAmount(amount);
            if (bean.type == 4) {
                if (bean.realAmount != null && bean.realAmount.equals("0")) {
                    /* 现金抵扣券抵扣后应付为0，支付按钮改走现金券方式 */
                    isCashcoupon = true;
                } else {
                    isCashcoupon = false;
                }
            } else {
                isCashcoupon = false;
            }
        } else {
            isCashcoupon = false;
            setPayAmount(amount);
            if (availableCount > 0) {
                couponsView.setText(availableCount + "张可用");
            } else {
                couponsView.setTextColor(Color.parseColor("#8a8a8a"));
                couponsView.setText("无可用优惠券");
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showLdBitCharge(boolean isShow, int totalCoins, int payCoins) {
        if (isShow) {
            if (totalCoins < payCoins) {
                ldbit_charge_btn.setVisibility(VISIBLE);
                cashcoupon_pay.setEnabled(false);
                ldbit_charge_btn.setTag(Math.abs(totalCoins - payCoins));
                ldbit_charge_desc.setText("当前雷币不足" + "\u0009" + "请去");
            } else {
                ldbit_charge_btn.setVisibility(GONE);
                cashcoupon_pay.setEnabled(true);
                ldbit_charge_desc.setText("你当前有" + totalCoins + "个雷币");
            }
            ldbit_and_charge_amount.setText(payCoins + "个雷币");
        } else {
            ldbit_charge_btn.setVisibility(GONE);
            if (mAdapter.getSelectedWay() == 1) {
                if (!AppUtil.isPackageInstalled(context, "com.tencent.mm")) {
                    Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
                    cashcoupon_pay.setEnabled(false);
                } else {
                    cashcoupon_pay.setEnabled(true);
                }
            } else {
                cashcoupon_pay.setEnabled(true);
            }
        }
    }

    private void setPayAmount(String pay) {
        if (mCurrentPayWay != 5) {
            ldbit_and_charge_amount.setText(numberFormatMoney(pay));
            ldbit_charge_desc.setText("你当前有" + totalCoins + "个雷币");
        } else {
            int price = Math.round(Float.parseFloat(pay) * 100);
            ldbit_and_charge_amount.setText(price + "个雷币");
        }
    }

    private String numberFormatMoney(String pay) {
        if (pay != null && !pay.equals("")) {
            return "¥ " + pay;
        }
        return "";
    }

    public class PayWayAdapter extends BaseAdapter {

        private int selectedWay = 0;
        private ArrayList<Integer> payWays;
        //支付总金额
        private int requiredAmount;
        //玩家当前的雷币数量
        private int totalCoins;
        private Context context;

        public PayWayAdapter(Context context, ArrayList<Integer> payWays, int totalCoins, int requiredAmount) {
            this.payWays = payWays;
            this.totalCoins = totalCoins;
            this.requiredAmount = requiredAmount;
            this.context = context;
            if (payWays != null) {
                if (payWays.contains(payDedaultWay)) {
                    selectedWay = payDedaultWay;
                } else {
                    selectedWay = payWays.get(0);
                }
            }
        }

        @Override
        public int getCount() {
            return payWays != null ? payWays.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return payWays != null ? payWays.get(position) : position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 返回选中的支付方式
         */
        public int getSelectedWay() {
            return selectedWay;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayItemHolder itemHolder = null;
            View itemView;
            if (convertView == null) {
                itemView = LayoutInflater.from(getContext()).inflate(getResources().getIdentifier("ld_charge_list_item", "layout", context.getPackageName()), null);
                itemHolder = new PayItemHolder(itemView, context);
                itemView.setTag(itemHolder);
            } else {
                itemView = convertView;
                itemHolder = (PayItemHolder) itemView.getTag();
            }
            if (payWays != null && position < payWays.size()) {
                try {
                    final int way = payWays.get(position);
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedWay = payWays.get(position);
                            notifyDataSetChanged();
                            if (way == 5) {
                                showLdBitCharge(true, totalCoins, requiredAmount);
                            } else {
                                showLdBitCharge(false, 0, 0);
                            }
                            checkCoupons(selectedWay, false);
                        }
                    });
                    if (selectedWay == way) {
                        itemHolder.selectStatusIcon.setImageResource(ResourceUtil.getResourceId(context, "drawable", "ld_charge_selected"));
                    } else {
                        itemHolder.selectStatusIcon.setImageResource(ResourceUtil.getResourceId(context, "drawable", "ld_charge_select_default"));
                    }
                    itemHolder.itemLayout.setEnabled(true);
                    itemHolder.itemLayout.setVisibility(VISIBLE);
                    switch (way) {
                        case 1:
                            itemHolder.payName.setText("微信");
                            itemHolder.icon.setImageResource(ResourceUtil.getResourceId(context, "drawable", "ld_charge_wechat_icon"));
                            break;
                        case 5:
                            // 雷币充值时不显示雷币支付
                            if (gameId.equals(LDQ_GAME_ID) || productDesc.contains("雷币")) {
                                itemHolder.itemLayout.setVisibility(GONE);
                            } else {
                                itemHolder.payName.setText("雷币支付");
                                itemHolder.icon.setImageResource(ResourceUtil.getResourceId(context, "drawable", "ld_charge_ldbit_icon"));
                            }
                            break;
                        case 3:
                            itemHolder.payName.setText("支付宝");
                            itemHolder.icon.setImageResource(ResourceUtil.getResourceId(context, "drawable", "ld_charge_aliplay_icon"));
                            break;
                        case 7:
                            itemHolder.payName.setText("扫码支付");
                            itemHolder.icon.setImageResource(ResourceUtil.getResourceId(context, "drawable", "ld_charge_qrcode_icon"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return itemView;
        }

        public class PayItemHolder {

            public TextView payName;
            public ImageView icon;
            public ImageView selectStatusIcon;
            public View itemLayout;

            public PayItemHolder(View convertView, Context context) {
                itemLayout = ResourceUtil.findViewByName(context, "payItemLayout", convertView);
                payName = (TextView) ResourceUtil.findViewByName(context, "payNameView", convertView);
                icon = (ImageView) ResourceUtil.findViewByName(context, "play_icon", convertView);
                selectStatusIcon = (ImageView) ResourceUtil.findViewByName(context, "play_select_status_icon", convertView);
            }
        }
    }
}
