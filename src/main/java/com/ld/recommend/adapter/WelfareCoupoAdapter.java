/*
 * Binds coupon rows: the condition and amount text depend on coupon_type, the validity line on
 * is_date and min_date, and the claim button's look on status. The claim button is registered for
 * child clicks.
 */
package com.ld.recommend.adapter;

import android.widget.TextView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.CouponRsp;
import com.ld.recommend.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WelfareCoupoAdapter extends BaseRecyclerAdapter<CouponRsp, BaseViewHolder2> {
    public WelfareCoupoAdapter() {
        super(R.layout.item_welfare_coupo);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, CouponRsp item) {
        // Types other than 1, 2 and 4 set neither the condition nor the amount.
        switch (item.coupon_type) {
            case 1://折扣，无门槛
                helper.setText(R.id.condition, "无门槛");
                helper.setText(R.id.sum, item.coupon_right + "折");
                break;
            case 2://满减
                helper.setText(R.id.condition, item.coupon_desc);
                // The amount is the part of coupon_right after the first comma, so "100,20" shows
                // "20". With no comma, indexOf gives -1 and the whole string shows.
                helper.setText(R.id.sum, item.coupon_right.substring(item.coupon_right.indexOf(",") + 1));
                break;
            case 4://立减
                helper.setText(R.id.condition, "无门槛");
                helper.setText(R.id.sum, item.coupon_right);
                break;
            default:
                break;
        }
        helper.setText(R.id.name, item.game_name);
        if (item.is_date == 1) {//is_date 是否有到期类型;1,有
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // min_date is in seconds. The 1000L literal keeps the product in long arithmetic, and
            // the date is formatted in the device's default time zone.
            String d = format.format(new Date(item.min_date * 1000L));
            helper.setText(R.id.time, "有效期至: " + d);
        } else {
            helper.setText(R.id.time, "永久有效");
        }
        TextView get = helper.getView(R.id.get);
        // Status 3 shows the claimed look; any other status restores the layout's 领取 look, so a
        // recycled view does not keep it.
        if (item.status == 3) {
            helper.setText(R.id.get, "已领取");
            get.setBackground(mContext.getResources().getDrawable(R.drawable.ic_item_coupo_up));
        } else {
            helper.setText(R.id.get, "领取");
            get.setBackgroundColor(0xFFFF6A00);
        }
        helper.addOnClickListener(R.id.get);
    }
}
