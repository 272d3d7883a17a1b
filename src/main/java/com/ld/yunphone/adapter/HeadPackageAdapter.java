/*
 * Binds price packages into rows. Each row gets a corner tip, a name, the price divided by 100
 * and, for packages of at least 24 hours, a per-day average. It also gets a description and a
 * selected or plain style based on isCheck. formatPrice drops trailing zeros, so whole amounts
 * show without decimals.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;

import com.ld.projectcore.bean.CphPrice;
import com.ld.projectcore.utils.DisplayUtils2;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RLinearLayout;

import java.util.List;

public class HeadPackageAdapter extends BaseRecyclerAdapter<CphPrice, BaseViewHolder2> {

    public HeadPackageAdapter(List<CphPrice> data) {
        super(R.layout.item_head_package, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, CphPrice item) {
        // The tip background and text are set only when a corner marker exists.
        if (!TextUtils.isEmpty(item.getCornerMarker())) {
            // A new user's package, told by its description, gets the new-user tip.
            if (item.getDescription() != null && item.getDescription().contains("新用户专享")) {
                helper.setBackgroundRes(R.id.tip, R.drawable.bg_tip_new_user);
            } else {
                helper.setBackgroundRes(R.id.tip, R.drawable.bg_tip_activity);
            }
            helper.setText(R.id.tip, item.getCornerMarker());
        }
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.content, item.getName());
        }
        // firstPrice is used when it is non-zero, otherwise price, and dividing by 100 gives the
        // shown amount. For example, 2990 becomes 29.9 and is shown as "29.9".
        double money = (item.getFirstPrice() != 0 ? item.getFirstPrice() : item.getPrice()) / 100f;
        helper.setText(R.id.money, formatPrice(money));
        //每组套餐满24小时才显示 算平均值
        int duration = item.getDuration();
        if (duration >= 24) {
            helper.setVisible(com.ld.projectcore.R.id.average, true);
            int extraNum = item.getExtraNum();
            // Only whole days count: 36 hours is 1 day and 72 hours is 3. With money 30 over 72
            // hours the label is "10元/天". With extraNum 1 the amount is divided again by 2, giving
            // "5元/台/天".
            int days = duration / 24;
            if (extraNum <= 0) {
                helper.setText(com.ld.projectcore.R.id.average, formatPrice(money / days) + "元/天");
            } else {
                helper.setText(com.ld.projectcore.R.id.average, formatPrice(money / days / (extraNum + 1)) + "元/台/天");
            }
        } else {
            helper.setVisible(com.ld.projectcore.R.id.average, false);
        }
        if (!TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.des, item.getDescription());
        }

        RLinearLayout ly = helper.getView(R.id.ly);
        RConstraintLayout rlLayout = helper.getView(R.id.ly_content);
        // Both branches set the border, backgrounds and description colour, so a recycled row does
        // not keep the other style.
        if (item.isCheck()) {
            ly.getHelper().setBorderWidthNormal(DisplayUtils2.dp2px(2));
            ly.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_FFECCC));
            rlLayout.getHelper().setBackgroundDrawableNormal(context.getResources().getDrawable(R.drawable.bg_item_head_package_selected));
            helper.setTextColor(R.id.des, context.getResources().getColor(R.color.color_A57015));
        } else {
            ly.getHelper().setBorderWidthNormal(0);
            ly.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_E2E2E5));

            rlLayout.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_white));
            helper.setTextColor(R.id.des, context.getResources().getColor(R.color.color_717171));
        }
    }

    /**
     * Whole values print without a decimal point, so 30.0 gives "30". Other values are rounded to
     * two places, then trailing zeros and any bare point are removed: 12.5 becomes "12.50" and
     * then "12.5".
     */
    private String formatPrice(double money) {
        // 判断金额是否为整数
        if (money == (long) money) { // 如果是整数，保留整数部分
            return String.format("%d", (long) money);
        } else { // 否则，保留两位小数点，并去掉末尾的零
            return String.format("%.2f", money).replaceAll("0*$", "").replaceAll("\\.$", "");
        }
    }
}
