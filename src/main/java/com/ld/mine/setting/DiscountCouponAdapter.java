/*
 * Fills one list row per CouponItem. The coupon type decides how couponRight is read into the
 * amount and condition texts. The description and the validity text are set after the switch for
 * any type.
 */
package com.ld.mine.setting;

import android.text.TextUtils;

import com.ld.mine.R;
import com.ld.projectcore.utils.TimeUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.sdk.account.entry.account.CouponItem;

import java.math.BigDecimal;

public class DiscountCouponAdapter extends BaseRecyclerAdapter<CouponItem, BaseViewHolder2> {
    public DiscountCouponAdapter() {
        super(R.layout.item_discount_coupon);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, CouponItem couponItem) {
        String couponRight = couponItem.couponRight;
        // A type other than 4, 2 or 1 sets neither the amount nor the condition and goes straight
        // to the name and time fields below.
        switch (couponItem.couponType) {
            // Type 4: couponRight is an amount in cents, shifted two decimal places. For example
            // "1599" shows "15.99元". A non-numeric value throws NumberFormatException.
            case 4:
                if (!TextUtils.isEmpty(couponRight)) {
                    baseViewHolder.setText(R.id.sum, new BigDecimal(couponRight).movePointLeft(2).stripTrailingZeros().toPlainString() + "元");
                    baseViewHolder.setText(R.id.condition, "现金券");
                }

                break;
            case 2:
                // Type 2 expects "threshold,amount". For "100,10" the condition reads "满100元可用"
                // and the amount reads "10元"; text after a second comma is ignored.
                if (!TextUtils.isEmpty(couponRight) && couponRight.contains(",")) {
                    String condition = couponRight.split(",")[0];
                    String sum = couponRight.split(",")[1];
                    baseViewHolder.setText(R.id.condition, "满" + condition + "元可用");
                    baseViewHolder.setText(R.id.sum, sum + "元");
                }
                break;
            case 1:
                baseViewHolder.setText(R.id.condition, "无门槛");
                // Type 1 keeps only the digits after the first dot, as a whole number: "0.85"
                // gives "85折" and "0.8" gives "8折". A value with no dot leaves the amount unset.
                if (!TextUtils.isEmpty(couponRight) && couponRight.contains(".")) {
                    couponRight = couponRight.substring(couponRight.indexOf(".") + 1);
                    baseViewHolder.setText(R.id.sum, Integer.parseInt(couponRight) + "折");
                }
                break;
        }
        baseViewHolder.setText(R.id.name, couponItem.couponDesc);
        if (couponItem.isDate == 1) {
            // minDate is taken as seconds and multiplied by 1000 to get milliseconds before it is
            // formatted. Only year, month and day are shown.
            String data = TimeUtils.formatDateTimeWithPattern((Long.parseLong(String.valueOf(couponItem.minDate)) * 1000), "yyyy-MM-dd");
            baseViewHolder.setText(R.id.time, "有效期至: " + data);
        } else {
            baseViewHolder.setText(R.id.time, "永久有效");
        }
    }
}
