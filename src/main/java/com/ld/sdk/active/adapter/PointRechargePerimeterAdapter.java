/*
 * Lists exchangeable items, each with its name, point cost and image, and runs the exchange flow
 * when one is tapped. The holder's onClick checks the profile, the points balance and the item
 * type before handing type "6" items to dealPointExchangePerimeter, which needs a stored delivery
 * address and opens a confirmation dialog built by getShowDialogData. dealExchangeGiftFinish sends
 * the delivery details behind a progress dialog, and dealExchangeFinish turns an exchange result
 * into one of several result dialogs. mOnNumberCallback is shared with the nested callback
 * classes, which report new balances through it.
 */
package com.ld.sdk.active.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.bean.ExchangeItem;
import com.ld.sdk.active.result.ExchangeResult;
import com.ld.sdk.active.util.ImageOptions;
import com.ld.sdk.active.util.ResourceUtil;
import com.ld.sdk.active.util.TextStyleUtil;
import com.ld.sdk.active.util.ToastHelper;
import com.ld.sdk.active.ui.dialog.ConfirmDialog;
import com.ld.sdk.common.storage.preference.PreferenceStore;
import com.ld.sdk.common.util.DialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.ld.sdk.active.autolayout.utils.AutoUtils;

public class PointRechargePerimeterAdapter extends RecyclerView.Adapter<PointRechargePerimeterAdapter.RechargeAmountViewHolder> {

    /**
     * ExchangeItem entries; every bind and tap indexes into it directly, so it must be non-null.
     */
    List mList;
    Activity mContext;


    /**
     * Set through setNumberCallback and read by the success callback of an exchange; it may stay
     * null, and that callback checks for null.
     */
    CoinAndPointRechargeAdapter.OnNumberCallback mOnNumberCallback;

    public PointRechargePerimeterAdapter(Activity context, List list) {
        mList = list;
        mContext = context;
    }

    @Override
    public RechargeAmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RechargeAmountViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(
                ResourceUtil.getResourceId(mContext, "layout", "ld_point_exchange_perimeter_recycler_item_layout"), parent, false));
    }

    @Override
    public void onBindViewHolder(RechargeAmountViewHolder holder, int position) {
        holder.updatePosition(position);
        ExchangeItem exchangeItem = (ExchangeItem) mList.get(position);
        holder.ld_point_exchange_perimeter_desc.setText(exchangeItem.name);
        holder.ld_point_exchange_perimeter_amount.setText(exchangeItem.points+"积分");
        ImageLoader.getInstance().displayImage(exchangeItem.imageUrl,holder.ld_point_exchange_perimeter_img, ImageOptions.getDisplayOptions(mContext));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setNumberCallback(CoinAndPointRechargeAdapter.OnNumberCallback callback) {
        mOnNumberCallback = callback;
    }

    final void dealExchangeGiftFinish(String userName,String phone,String address,final String gid){
        // The progress dialog is handed to the callback, which owns its dismissal.
        final Dialog dialog = DialogHelper.showProgress(mContext, "正在兑换...", false);

        ActiveModel.getInstance()
                .sendUserAddressInfo(mContext, userName, phone, gid, address,
                        new PointRechargePerimeterAdapter$2(this, dialog));
    }

    final void dealPointExchangePerimeter(final ExchangeItem item) {
        //先判断缓存数据中是否有收货地址，有则显示确认兑换弹窗，没有则提示填写收货地址信息
        String address=PreferenceStore.getInstance().getString(mContext, "delivery_address","");

        if (address==null||address.equals("")){
            ToastHelper.showMessage(mContext,"请先填写收货地址信息");
            return;
        }

        final String userName=PreferenceStore.getInstance().getString(mContext, "delivery_name","");
        final String phone=PreferenceStore.getInstance().getString(mContext, "delivery_phone_number","");

          //如果之前存储过地址了，则其他数据都取之前存储的
        String extraInfo = "\n收货地址: "+address+" ("+userName+") "+phone;

        new ConfirmDialog(mContext,
                getShowDialogData(item, extraInfo), "积分兑换",
                new PointRechargePerimeterAdapter$1(this, item, address, userName, phone));
    }

    private static final String QQ_BIT="4";
    private static final String LD_PERIMETER="6";

    /**
     * Chooses the dialog from both result codes: resultCode 0 with errorCode 0 is success; a
     * non-zero resultCode shows message; otherwise a non-zero errorCode shows errorMessage if it
     * is non-empty, else the generic failure. For example, resultCode 0, errorCode 3 and an empty
     * errorMessage give the generic failure text.
     */
    final void dealExchangeFinish(ExchangeResult exchangeResult,final String orderType){
        String title=mContext.getString(ResourceUtil.getResourceId(mContext,"string","exchange"));
        if (exchangeResult==null) {
            new ConfirmDialog(mContext, new SpannableStringBuilder("很遗憾，兑换失败，如有扣费请联系客服。"),
                    title, null);
        }else{
            if (exchangeResult.resultCode==0&&exchangeResult.errorCode==0){
                // Only the success dialog gets a callback, carrying the result and order type on
                // to the balance update.
                new ConfirmDialog(mContext, new SpannableStringBuilder("兑换成功！"),
                        title, new PointRechargePerimeterAdapter$4(this, exchangeResult, orderType));
            }else if (exchangeResult.resultCode != 0) {
                new ConfirmDialog(mContext,
                        new SpannableStringBuilder("积分兑换失败，" + exchangeResult.message), title, null);
            }else if (exchangeResult.errorCode!=0&&exchangeResult.errorMessage!=null&&!exchangeResult.errorMessage.equals("")){
                new ConfirmDialog(mContext,
                        new SpannableStringBuilder("积分兑换失败，" + exchangeResult.errorMessage), title, null);
            }else {
                new ConfirmDialog(mContext,
                        new SpannableStringBuilder("很遗憾，兑换失败，如有扣费请联系客服。"), title, null);
            }
        }
    }

    private void dealPointExchangeQBit(final ExchangeItem item){
        // An empty or missing qqNumber blocks the exchange with a prompt to bind one first.
        final String qqNumber= ActiveModel.getInstance().getActiveCenterResult().qqNumber;
        try {
            if (qqNumber == null || qqNumber.equals("")) {
                ToastHelper.show(mContext,"请先绑定QQ号！");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        // Confirms without an address line and hands item and qqNumber to the confirm callback.
        new ConfirmDialog(mContext,
                getShowDialogData(item, ""), "积分兑换",
                new PointRechargePerimeterAdapter$3(this, item, qqNumber));
    }


    private SpannableStringBuilder getShowDialogData(final ExchangeItem item, String addressStr){
        //设置内容
        String select = mContext.getString(ResourceUtil.getResourceId(mContext, "string", "user_select"));
        String consumption=mContext.getString(ResourceUtil.getResourceId(mContext, "string", "consumption"));
        // For name "Mug" and points "200" with no extra text this gives select + "兑换 Mug " +
        // consumption + " 200 积分", with the item name highlighted.
        String showString=select+"兑换 "+item.name+" "+consumption+" "+item.points+" 积分";
        showString+=addressStr;

        SpannableStringBuilder spanText = TextStyleUtil
                .highlight(mContext, showString, item.name, 6);

        return spanText;
    }

    public static class RechargeAmountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on every bind, so a tap reads the item the row currently shows.
         */
        private int position;
        TextView ld_point_exchange_perimeter_amount;
        TextView ld_point_exchange_perimeter_desc;
        ImageView ld_point_exchange_perimeter_img;
        final PointRechargePerimeterAdapter adapter;

        RechargeAmountViewHolder(PointRechargePerimeterAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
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
            // Views are looked up by resource name inside this row's view.
            return ResourceUtil.findViewByName(this.adapter.mContext, name, this.itemView);
        }

        @Override
        public void onClick(View v) {
            // A tap does nothing unless the profile is complete.
            if (ActiveModel.getInstance().checkPerfectUserData(true)) {
                ExchangeItem data = (ExchangeItem) this.adapter.mList.get(this.position);
                // The balance is checked before the type, e.g. balance "150" against cost "200"
                // shows the not-enough-points toast whatever the item type; both values must be
                // numeric strings.
                if (Integer.parseInt(ActiveModel.getInstance().getActiveCenterResult().points) < Integer.parseInt(data.points)) {
                    ToastHelper.showMessage(this.adapter.mContext, "积分不足");
                } else if (data.type.equals("4")) {
                    ToastHelper.showMessage(this.adapter.mContext, "暂未开放，请更新最新版！");
                } else if (data.type.equals("6")) {
                    this.adapter.dealPointExchangePerimeter(data);
                }
            }
        }

        public void updatePosition(int position) {
            this.position = position;
        }
    }
}
