/*
 * Renders a list of coupons and tracks at most one chosen coupon by list position, where null
 * means no coupon. convert builds the price, condition, description and expiry text from each
 * item's couponType and couponRight string. It marks the row whose adapter position equals the
 * stored selection. setSelectedPosition toggles the selection and redraws all rows.
 * getSelectedItem maps the stored position back to a coupon only while that position lies inside
 * the current data.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;

import com.ld.projectcore.utils.TimeUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.yunphone.R;

import java.util.List;
import java.util.Locale;

/**
 * 选择优惠券适配器
 */
public class SelectCouponAdapter extends BaseRecyclerAdapter<CouponItem, BaseViewHolder2> {

    /**
     * This is a list index, not a coupon identity. If the data is replaced or reordered,
     * getSelectedItem returns whatever coupon now sits at this index.
     */
    private Integer selectedPosition; // null表示不使用优惠券

    public SelectCouponAdapter(List<CouponItem> data, Integer selectedPosition) {
        super(R.layout.item_select_coupon, data);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, CouponItem item) {
        // 设置价格
        helper.setText(R.id.coupon_price, getPriceText(item));

        // 设置条件
        helper.setText(R.id.coupon_condition, getConditionText(item));

        // 设置说明
        String desc = item.couponDesc != null && !item.couponDesc.isEmpty() ? item.couponDesc : "";
        helper.setText(R.id.coupon_desc, desc);

        // 设置有效期
        String deadline = getDeadlineText(item);
        helper.setText(R.id.coupon_deadline, deadline);

        // 设置选中状态
        boolean isSelected = selectedPosition != null && selectedPosition == helper.getAdapterPosition();
        // The null check must come first, because comparing the Integer with the int position
        // unboxes it.
        helper.setImageResource(R.id.coupon_check, isSelected ? R.drawable.ic_coupon_check : R.drawable.ic_coupon_uncheck);
    }

    /**
     * 设置选中位置
     * @param position null表示不使用优惠券，0-n表示选中的优惠券索引
     */
    public void setSelectedPosition(Integer position) {
        // 如果传入null，设置为null（不使用优惠券）
        if (position == null) {
            this.selectedPosition = null;
        } else if (selectedPosition != null && selectedPosition.equals(position)) {
            // 如果点击已选中的，变为null
            this.selectedPosition = null;
        } else {
            // 选中点击的
            this.selectedPosition = position;
        }
        // A full redraw is used because both the previously selected row and the newly selected
        // row must change their check icon.
        notifyDataSetChanged();
    }

    /**
     * 获取选中的位置
     * @return null表示不使用优惠券，0-n表示选中的优惠券索引
     */
    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 获取选中的优惠券
     * @return 如果selectedPosition为null则返回null，否则返回对应的优惠券
     */
    public CouponItem getSelectedItem() {
        // A stale index beyond a shrunken list returns null, the same result as having no
        // selection.
        if (selectedPosition != null && selectedPosition >= 0 && selectedPosition < getData().size()) {
            return getData().get(selectedPosition);
        }
        return null;
    }

    /**
     * 获取价格文本
     */
    private String getPriceText(CouponItem item) {
        switch (item.couponType) {
            case 1: // 折扣
                // Discount coupons store a fraction. For example, "0.85" times 10 gives 8.5 and
                // shows "8.5折". "0.9" gives "9.0折", which the replace shortens to "9折". A value
                // without a dot shows no price.
                if (item.couponRight != null && !item.couponRight.isEmpty() && item.couponRight.contains(".")) {
                    try {
                        float discount = Float.parseFloat(item.couponRight) * 10;
                        return String.format(Locale.getDefault(), "%.1f折", discount).replace(".0折", "折");
                    } catch (NumberFormatException e) {
                        return "";
                    }
                }
                return "";
                
            case 2: // 满减
                // Full-reduction coupons store "threshold,amount". For "100,20" the price is ¥20,
                // and getConditionText puts 100 into the condition. Both parts are shown exactly
                // as stored, with no unit conversion.
                if (item.couponRight != null && !item.couponRight.isEmpty() && item.couponRight.contains(",")) {
                    String[] priceArr = item.couponRight.split(",");
                    if (priceArr.length >= 2) {
                        return "¥" + priceArr[1];
                    }
                }
                return "";
                
            case 4: // 现金抵扣额度
                // Cash coupons store their amount in fen; formatPrice converts it to yuan, so
                // "500" shows as ¥5.
                return "¥" + formatPrice(item.couponRight);
                
            default:
                return "";
        }
    }

    /**
     * 获取条件文本
     */
    private String getConditionText(CouponItem item) {
        switch (item.couponType) {
            case 1: // 折扣 - 无条件
                return context.getString(R.string.coupon_no_condition);
                
            case 2: // 满减
                if (item.couponRight != null && !item.couponRight.isEmpty() && item.couponRight.contains(",")) {
                    String[] priceArr = item.couponRight.split(",");
                    if (priceArr.length >= 2) {
                        return context.getString(R.string.coupon_man_condition, priceArr[0]);
                    }
                }
                return "";
                
            case 4: // 现金抵扣额度
                return context.getString(R.string.coupon_cash_condition);
                
            default:
                return "";
        }
    }

    /**
     * 获取有效期文本
     * @param item 优惠券
     * @return 有效期文本
     */
    private String getDeadlineText(CouponItem item) {
        // Any isDate other than 0 is treated as time-limited, and minDate is read as a seconds
        // timestamp.
        if (item.isDate == 0) {
            // 永久有效
            return context.getString(R.string.coupon_deadline, context.getString(R.string.coupon_deadline_forever));
        } else {
            // 限时有效：显示到期时间
            try {
                // Routing through String.valueOf lets the parse accept minDate whatever its
                // declared type. Non-numeric content falls into the catch and gives the label with
                // an empty date.
                long deadlineTimestamp = Long.parseLong(String.valueOf(item.minDate));
                // 秒时间戳转换为毫秒
                long deadlineMillis = deadlineTimestamp * 1000;
                // Seconds are multiplied by 1000 because the formatter takes milliseconds; for
                // example, 1700000000 becomes 1700000000000.
                String formattedDeadline = TimeUtils.formatDateTimeWithPattern(
                    deadlineMillis, 
                    "yyyy-MM-dd"
                );
                return context.getString(R.string.coupon_deadline, formattedDeadline);
            } catch (Exception e) {
                // 解析失败，返回默认文本
                return context.getString(R.string.coupon_deadline, "");
            }
        }
    }

    /**
     * 格式化价格（分转元）
     */
    private String formatPrice(String price) {
        // An empty or null amount yields "0", so the cash price reads ¥0.
        if (TextUtils.isEmpty(price)) {
            return "0";
        }
        try {
            // Trace: "1250" becomes 12.5, then "12.50", and the trailing-zero strip gives "12.5".
            // "1200" becomes "12.00", then "12.", and the separator strip gives "12". The comma
            // case covers locales that format the decimal point as a comma.
            float fPrice = Float.parseFloat(price) / 100.0f;
            String sPrice = String.format(Locale.getDefault(), "%.2f", fPrice);
            
            // 去掉小数点后面尾随的0
            sPrice = sPrice.replaceAll("0+?$", "");//去掉多余的0
            sPrice = sPrice.replaceAll("[.,]$", "");//如最后一位是.或,则去掉
            return sPrice;
        } catch (Exception e) {
            return "0";
        }
    }
}
