/*
 * Fills one coupon row of a list. The coupon type chooses the condition and amount text, and then
 * the name and the validity line are set for every item.
 */
package com.ld.dianquan.function.me.setting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.common.DateUtils;

import java.math.BigDecimal;

import sdk.account.api.core.model.coupon.Coupon;

public class DiscountCouponAdapter extends BaseQuickAdapter<Coupon,BaseViewHolder> {

    /**
     * The layout passed to super is used for every row.
     */
    public DiscountCouponAdapter() {
        super(R.layout.item_discount_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        // Any type other than 1 to 4 sets neither condition nor sum.
        switch (item.type){
            case 1:
                helper.setText(R.id.condition,"无门槛");
                // Type 1 shows value as a discount rate, for example value 8 shows "8折".
                helper.setText(R.id.sum,item.value + "折");
                break;
            case 2:
                // Type 2 needs a minimum spend: minAmount 100 and value 10 show "满100元可用" and
                // "10元".
                helper.setText(R.id.condition,"满" + item.minAmount + "元可用");
                helper.setText(R.id.sum,item.value + "元");
                break;
            // Type 3 shows no amount or condition, so both are cleared for a recycled row.
            case 3:
                helper.setText(R.id.condition,"");
                helper.setText(R.id.sum,"");
                break;
            case 4:
                // cashAmount is taken as an amount in cents and shifted two decimal places,
                // e.g. "1550" shows "15.5元".
                helper.setText(R.id.sum,new BigDecimal(item.cashAmount).movePointLeft(2).stripTrailingZeros().toPlainString()+"元");
                helper.setText(R.id.condition,"现金券");
                break;
        }
        helper.setText(R.id.name,item.name);
        if (item.hasExpiry){ //开启时间
            // expireTime holds seconds as a string. It is parsed and multiplied by 1000 to get
            // milliseconds before formatting, and a non-numeric value makes parseLong throw.
            helper.setText(R.id.time,"有效期至: "+ DateUtils.formatDate(Long.parseLong(item.expireTime)*1000L,"yyyy-MM-dd"));
        }else{
            helper.setText(R.id.time,"永久有效");
        }
    }
}
