/*
 * Coupon list adapter that turns each CouponBean into a card showing the amount or discount, the
 * usage condition, the pickup rule, the description, the expiry text and a button labelled by
 * whether the coupon was received. The amount text comes from parsing couponRight according to
 * couponType. The parsed name and condition are written back into the bean before display.
 */
package com.ld.base.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.CouponBean;
import com.ld.game.utils.StringUtils;

public class DetailsCouponAdapter extends BaseQuickAdapter<CouponBean,BaseViewHolder> {
    private int maxShowCount;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CouponBean o) {
        bindCoupon(baseViewHolder, o);
    }


    public DetailsCouponAdapter(int maxShowCount) {
        super(R.layout.coupons_item_layout);
        this.maxShowCount = maxShowCount;
    }

    @Override
    public int getItemCount() {
        // Zero shows every coupon; any other value shows all of them when the list fits within it
        // and otherwise only two, so five coupons with maxShowCount 3 give 2.
        if(maxShowCount == 0){
            return getData().size();
        }else{
            if(getData().size() <= maxShowCount){
                return getData().size();
            }else{
                return 2;
            }
        }
    }

    protected void bindCoupon(BaseViewHolder holder, CouponBean couponBean) {
        // Any exception while binding, such as a non-numeric couponRight reaching Double.valueOf,
        // is printed and the row keeps whatever was bound up to that point.
        try {
            View backgroundView = holder.getView(R.id.backgroundView);
            TextView nameView = holder.getView(R.id.nameView);
            TextView typeView = holder.getView(R.id.typeView);
            TextView deadlineView = holder.getView(R.id.deadlineView);
            TextView descView = holder.getView(R.id.descView);
            TextView conditionView = holder.getView(R.id.conditionView);
            TextView oldAmountView = holder.getView(R.id.old_amount);
            TextView get_rule_tv = holder.getView(R.id.get_rule_tv);

            if(!StringUtils.isEmpty(couponBean.couponConditionDesc)){
                get_rule_tv.setVisibility(View.VISIBLE);
                get_rule_tv.setText("领取规则："+couponBean.couponConditionDesc);
            }else{
                get_rule_tv.setVisibility(View.GONE);
            }

            if(couponBean.couponType == 1){
                typeView.setText("折");
                conditionView.setText("无门槛");
            }else{
                typeView.setText("元");
            }


            if(!StringUtils.isEmpty(couponBean.couponRight)){
                if(couponBean.couponType == 1){
                    // Type 1 is a discount: couponRight "0.85" times 10 gives 8.5, formatted as
                    // "8.5" in the default locale, and condition is cleared so the card shows the
                    // no-threshold text.
                    couponBean.name = String.format("%.1f",(Double.valueOf(couponBean.couponRight)*10));
                    couponBean.condition = null;
                }else {
                    // Other types expect "threshold,amount": "100,10" sets condition "100" and
                    // name "10", shown as "满 100 元可用"; any other number of parts leaves the bean's
                    // earlier name and condition unchanged.
                    String rights[] = couponBean.couponRight.split(",");
                    if(rights.length == 2){
                        couponBean.condition = rights[0];
                        couponBean.name =rights[1];
                    }
                }
            }


            // Type 4 shows couponRight through formatAmount instead of the parsed name.
            if(couponBean.couponType == 4){
                conditionView.setText("立即抵扣");
                oldAmountView.setVisibility(View.GONE);
                nameView.setText(StringUtils.formatAmount(couponBean.couponRight));
            }else{
                //金额
                oldAmountView.setVisibility(View.GONE);
                nameView.setText(couponBean.name);
                //适用
                if(couponBean.condition == null){
                    conditionView.setText(couponBean.couponType == 1 ? "无门槛" : " ");
                }else {
                    conditionView.setText("满 " + couponBean.condition + " 元可用");
                }
            }


            backgroundView.setBackgroundResource(R.drawable.ld_coupon_discount);
            //活动描述
            descView.setText(couponBean.couponDesc);
            //过期时间
            if(couponBean.isDate == 0){
                deadlineView.setText("有效期至：永久有效");
            }else{
                // minDate below 365 is read as days left; otherwise it is passed to formatDate
                // with "000" appended, which multiplies it by 1000 as text.
                if(couponBean.minDate < 365){
                    deadlineView.setText("有效时间："+couponBean.minDate+"天后过期");
                }else{
                    deadlineView.setText("有效期至："+ StringUtils.formatDate(couponBean.minDate+"000"));
                }
            }
            Button button = (Button)holder.getView(R.id.receive_btn);
            // Only isreceived 0 shows the pickup label; any other value shows the use label.
            if(couponBean.isreceived == 0){
                button.setText("领取");
            }else{
                button.setText("去使用");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
