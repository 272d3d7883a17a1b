/*
 * A RecyclerView adapter lists recharge products and starts a purchase flow when a row is tapped.
 * mProductType fixes how every row is drawn and which flow a tap starts: direct coin recharge,
 * point exchange, or game-item recharge. Each flow builds a confirmation or input dialog whose
 * callback classes read this adapter's package-private fields (mContext, mList, mOnNumberCallback)
 * and call back into dealCoinRecharge_private or dealExchangeFinish. New balances go to
 * ActiveModel and to the optional mOnNumberCallback. Rows hold their bound position so that
 * onClick can look the item up in mList.
 */
package com.ld.sdk.active.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.bean.RechargeItem;
import com.ld.sdk.active.exchange.ExchangeResult;
import com.ld.sdk.active.util.ImageOptions;
import com.ld.sdk.active.util.ResourceUtil;
import com.ld.sdk.active.util.ToastHelper;
import com.ld.sdk.active.ui.dialog.ConfirmDialog;
import com.ld.sdk.active.ui.dialog.WzryRechargeDialog;
import com.ld.sdk.common.store.preference.PreferenceStore;
import com.ld.sdk.common.util.MoneyConvert;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import android.widget.ImageView;
import android.widget.TextView;
import com.ld.sdk.active.bean.ActiveCenterResult;
import com.ld.sdk.active.autolayout.utils.AutoUtils;

public class CoinAndPointRechargeAdapter extends RecyclerView.Adapter {
    /**
     * These codes are used both as the adapter mode and as the consumptionType values parsed in
     * getConsumptionTypeStr.
     */
    public final static int PRODUCT_TYPE_COIN = 2;
    public final static int PRODUCT_TYPE_POINT = 4;
    public final static int PRODUCT_TYPE_WZRY = 5;
    /**
     * These codes match the parsed RechargeItem.payType. onBindViewHolder also tests the literal
     * 3, which is PAY_TYPE_RMB.
     */
    private static final int PAY_TYPE_POINT = 1;
    private static final int PAY_TYPE_COIN = 2;
    private static final int PAY_TYPE_RMB = 3;
    Activity mContext;
    /**
     * Holds RechargeItem objects, which are cast on bind and on click. It is read by index, so its
     * order is the display order.
     */
    List mList;
    /**
     * Null until setNumberCallback is called. Every caller checks it before use.
     */
    CoinAndPointRechargeAdapter$OnNumberCallback mOnNumberCallback;
    int mProductType;


    public CoinAndPointRechargeAdapter(Activity context, int productType, List list) {
        mContext = context;
        mList = list;
        mProductType = productType;
    }

    /**
     * 处理狼币充值
     */
    final void dealCoinRecharge(final RechargeItem payProduct) {
        // Text is looked up by resource name through ResourceUtil instead of through generated R
        // ids.
        String user_select = mContext.getString(ResourceUtil.getId(mContext, "string", "user_select"));
        final String recharge_ldb = mContext.getString(ResourceUtil.getId(mContext, "string", "recharge_ldb"));


        final String quantity = payProduct.quantity;
        final String consumptionType_str = getConsumptionTypeStr(payProduct.consumptionType);
        // The coin flow converts the price with MoneyConvert before showing it. The point flow
        // further down shows the raw price.
        final String ldbPrice_str = MoneyConvert.ldRMBToRMB(payProduct.price);
        final String payType_str = getPayTypeStr(payProduct.payType);
        String tip = user_select + recharge_ldb + " " + quantity + " " + consumptionType_str + "，需支付 " + ldbPrice_str + " " + payType_str;
        // setTextColor colours from index 6, so the tip must be long enough to cover the span.
        // CoinAndPointRechargeAdapter$4 gets the product and the label as the dialog's listener.
        ConfirmDialog consumeRecordDialog = new ConfirmDialog(mContext, setTextColor(tip, quantity), recharge_ldb, new CoinAndPointRechargeAdapter$4(this, payProduct, recharge_ldb));
    }

    /**
     * @param action 动作
     */
    final void dealCoinRecharge_private(final String productId, final String productAmount, String payType, final String action) {
        // The reply comes back through CoinAndPointRechargeAdapter$5, which shows the result and
        // updates the balance.
        ActiveModel.getInstance().queryCoinRecharge(mContext, productId, productAmount, payType, new CoinAndPointRechargeAdapter$5(this, productAmount, action));
    }

    /**
     * 处理点数兑换逻辑
     */
    final void dealPointExchange(final RechargeItem payProduct, String currentPoint) {

        // The QQ number comes from the shared ActiveModel result, not from this adapter.
        String qqRecharge = ActiveModel.getInstance().getActiveCenterResult().qqNumber;

        // The try also catches NumberFormatException from the two parses. A non-numeric point
        // value or price ends the flow silently after printing the stack trace.
        try {
            if ((qqRecharge == null) || qqRecharge.equals("")) {
                ToastHelper.showTip(mContext, "请先绑定QQ号！");
                return;
            }
            // This is an integer comparison. For example, currentPoint "50" against price "80"
            // shows a warning and stops.
            if (Integer.parseInt(currentPoint) < Integer.parseInt(payProduct.price)) {
                ToastHelper.showWarning(mContext, "积分不足");
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        final String user_select = mContext.getString(ResourceUtil.getId(mContext, "string", "user_select"));
        final String consumption_str = mContext.getString(ResourceUtil.getId(mContext, "string", "consumption"));
        final String exchange = mContext.getString(ResourceUtil.getId(mContext, "string", "exchange"));
        final String quantity = payProduct.quantity;
        final String consumptionType_str = getConsumptionTypeStr(payProduct.consumptionType);
        final String ldbPrice_str = payProduct.price;
        final String payType_str = getPayTypeStr(payProduct.payType);
        String tip = user_select + exchange + " " + quantity + " " + consumptionType_str + consumption_str + " " + ldbPrice_str + " " + payType_str;
        // The captured qqRecharge is what CoinAndPointRechargeAdapter$3 receives for the exchange.
        ConfirmDialog consumeRecordDialog = new ConfirmDialog(mContext, setTextColor(tip, quantity), exchange, new CoinAndPointRechargeAdapter$3(this, payProduct, qqRecharge));

    }

    final void dealWZRYRecharge(final RechargeItem payProduct, String loginAccount) {



        // All three values come from preferences stored earlier. An empty default stands for "not
        // entered".
        String qq = PreferenceStore.getInstance().getString(mContext, "wzry_recharge_qq", "");
        String areaId = PreferenceStore.getInstance().getString(mContext,"wzry_recharge_areaId", "");
        String areaName = PreferenceStore.getInstance().getString(mContext, "wzry_recharge_areaName", "");

        // The dialog opens only when QQ, area id and area name are all non-empty. Otherwise the
        // user gets a hint to fill them in first.
        if ((qq != null) && !qq.equals("") && (areaId != null) && !areaId.equals("") && (areaName != null) && !areaName.equals("")) {
            // The area id is passed to the callback, while the dialog itself shows only the area
            // name.
            final WzryRechargeDialog dialog = new WzryRechargeDialog(mContext, qq, areaName, payProduct.quantity, payProduct.price, new CoinAndPointRechargeAdapter$1(this, payProduct, qq, areaId));
        } else {
            ToastHelper.showTip(mContext, "请先填写要充值的QQ号和区服信息！");
        }
    }

    /**
     * 处理兑换结果
     */
    final void dealExchangeFinish(final ExchangeResult exchangeResponse, String orderType) {
        String exchangeFinish = mContext.getString(ResourceUtil.getId(mContext, "string", "exchange"));
        // A null reply is reported as a generic failure with advice to contact support.
        if (exchangeResponse == null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new SpannableStringBuilder(
                    "很遗憾，兑换失败，如有扣费请联系客服。"), exchangeFinish, null);
            return;
        }

        //兑换成功
        if ((exchangeResponse.code == 0) && (exchangeResponse.rechargeCode == 0)) {
            String succ_str = "兑换成功！";
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new SpannableStringBuilder(succ_str), exchangeFinish, new CoinAndPointRechargeAdapter$2(this, exchangeResponse, orderType));
            return;
        }

        //兑换失败
        if (exchangeResponse.code != 0) {
            String fail_str = "积分兑换失败，" + exchangeResponse.message;
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new SpannableStringBuilder(fail_str), exchangeFinish, null);
            return;
        }

        // A rechargeCode error with a null or empty rechargeMessage falls through to the generic
        // notice below.
        if ((exchangeResponse.rechargeCode != 0) &&
                (exchangeResponse.rechargeMessage != null) && !exchangeResponse.rechargeMessage.equals("")) {
            String fail_str = "积分兑换失败，" + exchangeResponse.rechargeMessage;
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new SpannableStringBuilder(fail_str), exchangeFinish, null);
            return;
        }

        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new SpannableStringBuilder(
                "很遗憾，兑换失败，如有扣费请联系客服。"), exchangeFinish, null);
    }

    private String getConsumptionTypeStr(String consumeType) {
        String str = "";
        // A non-numeric consumeType throws NumberFormatException. Codes other than 2 and 4 give an
        // empty label.
        switch (Integer.parseInt(consumeType)) {
            case PRODUCT_TYPE_COIN:
                str = mContext.getString(ResourceUtil.getId(mContext, "string", "coin"));
                break;
            case PRODUCT_TYPE_POINT:
                str = mContext.getString(ResourceUtil.getId(mContext, "string", "q_coin"));
                break;
            default:
        }
        return str;
    }

    private String getPayTypeStr(String payType) {
        String str = "";
        // Unknown pay type codes give an empty string, so the price is shown with no unit.
        switch (Integer.parseInt(payType)) {
            case PAY_TYPE_POINT:
                str = mContext.getString(ResourceUtil.getId(mContext, "string", "integral"));
                break;
            case PAY_TYPE_COIN:
                str = mContext.getString(ResourceUtil.getId(mContext, "string", "coin"));
                break;
            case PAY_TYPE_RMB:
                str = mContext.getString(ResourceUtil.getId(mContext, "string", "yuan"));
                break;
            default:
        }
        return str;
    }

    /**
     * Colours a fixed range: from index 6 up to 6 + conforms.length() + 1, with the end excluded.
     * For conforms "100" that is characters 6 to 9. setSpan throws if totalStr is shorter than
     * that end.
     */
    final SpannableStringBuilder setTextColor(String totalStr, String conforms) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(totalStr);
        int color = ContextCompat.getColor(mContext, ResourceUtil.getId(mContext, "color",
                "default_yellow_color"));
        ForegroundColorSpan fci = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range uncoloured.
        ssb.setSpan(fci, 6, (6 + conforms.length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls the generic signature, so this cast sends it to the typed overload
        // below.
        onBindViewHolder((RechargeAmountViewHolder) holder, position);
    }

    public void onBindViewHolder(RechargeAmountViewHolder holder, int position) {
        // The position is stored before binding so that a tap on this recycled holder resolves to
        // the current item.
        holder.updatePosition(position);
        RechargeItem rechargeItem = (RechargeItem) mList.get(position);

        holder.ldbAmountTv.setText(rechargeItem.amountDesc);
        // The price is converted with MoneyConvert and then given the pay-type unit label.
        String priceStr = MoneyConvert.ldRMBToRMB(rechargeItem.price) + getPayTypeStr(rechargeItem.payType);
        if(mProductType == PRODUCT_TYPE_WZRY) {//王者荣耀虚拟物品特殊处理
            holder.ldWzryStampsOriginalCostTv.setVisibility(View.VISIBLE);
            holder.ldWzryStampsOriginalCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.ldWzryStampsOriginalCostTv.getPaint().setAntiAlias(true);
            // Integer division: a quantity of "65" shows as 6 yuan, with the remainder dropped.
            holder.ldWzryStampsOriginalCostTv.setText("原价: " +  Integer.parseInt(rechargeItem.quantity)/10+ "元");
            holder.ldbPriceTv.setTextColor(Color.parseColor("#ff9314"));
            priceStr = "优惠价: " + priceStr;
        }else {
            holder.ldb_log_img.setVisibility(View.VISIBLE);
            // iconUrl is trimmed before loading, so it must be non-null in this branch.
            ImageLoader.getInstance().displayImage(rechargeItem.iconUrl.trim(), holder.ldb_log_img,
                    ImageOptions.getDisplayOptions(mContext));
            // Only RMB-priced items get the "price" label prefix.
            if(Integer.parseInt(rechargeItem.payType) == 3) {
                priceStr = mContext.getString(ResourceUtil.getId(mContext, "string", "price")) + " " + priceStr;
            }
        }
        holder.ldbPriceTv.setText(priceStr);
    }

    @Override
    public RechargeAmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is found by name, and views are wired in the holder's constructor.
        return new RechargeAmountViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getId(mContext, "layout", "ld_ldb_recharge_recycler_item_layout"), parent, false));
    }

    /**
     * 设置回调结果
     */
    public void setNumberCallback(CoinAndPointRechargeAdapter$OnNumberCallback onNumberCallback) {
        mOnNumberCallback = onNumberCallback;
    }

    /**
     * The holder acts as the click listener for its whole row.
     */
    public static class RechargeAmountViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {
        final CoinAndPointRechargeAdapter adapter;
        ImageView ldb_log_img;
        TextView ldbAmountTv;
        TextView ldbPriceTv;
        TextView ldWzryStampsOriginalCostTv;
        /**
         * Set by updatePosition on every bind. onClick reads this value rather than asking the
         * holder for its adapter position.
         */
        private int position;

        RechargeAmountViewHolder(CoinAndPointRechargeAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            // AutoUtils.auto runs on the inflated view before the child views are looked up.
            AutoUtils.auto(view);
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
            // The flow stops when checkPerfectUserData(true) returns false.
            if(!ActiveModel.getInstance().checkPerfectUserData(true)) {
                return;
            }

            ActiveCenterResult activeCenterResult = ActiveModel.getInstance().getActiveCenterResult();
            List list = adapter.mList;
            int position = this.position;
            RechargeItem payProduct = (RechargeItem) list.get(position);
            // Dispatch is on the adapter mode, not on the item. Any mode other than the three
            // constants does nothing.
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
}
