/*
 * Renders coupon list rows. Each row shows a condition and an amount chosen by coupon type, the
 * game name, an expiry date or a permanent label, and a get button styled by claim status. Clicks
 * on that button are reported through the adapter's child-click listener.
 */
package com.ld.dianquan.function.find.game;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.CouponRsp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WelfareCoupoAdapter extends BaseQuickAdapter<CouponRsp, BaseViewHolder> {
    public WelfareCoupoAdapter() {
        super(R.layout.item_welfare_coupo);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponRsp item) {
        // Types other than 1, 2 and 4 set neither the condition nor the sum, so a recycled row
        // keeps the previous item's text.
        switch (item.coupon_type) {
            case 1://折扣券
                holder.setText(R.id.condition, "无门槛");
                holder.setText(R.id.sum, item.coupon_right+"折");
                break;
            case 2: //满减券
                holder.setText(R.id.condition, item.coupon_desc);
                // Shows the text after the first comma, so "100,20" gives "20". With no comma,
                // indexOf returns -1 and the start becomes 0, so the whole string is shown.
                String coupon = item.coupon_right.substring(item.coupon_right.indexOf(",") + 1);
                holder.setText(R.id.sum, coupon);
                break;
            case 4: //现金券
                holder.setText(R.id.condition, "无门槛");
                holder.setText(R.id.sum, item.coupon_right);
                break;
        }
        holder.setText(R.id.name, item.game_name);
        if (item.is_date == 1) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // min_date is in seconds. Multiplying by 1000L gives milliseconds using long
            // arithmetic, and the date is formatted in the device's default time zone.
            String date = simpleDateFormat.format(new Date(item.min_date * 1000L));
            holder.setText(R.id.time, "有效期至: " + date);
        }else {
            holder.setText(R.id.time, "永久有效");
        }
        TextView get = holder.getView(R.id.get);
        // The button's original text and background are saved once per view, so a recycled row can
        // be restored when its item is not claimed.
        if (get.getTag(R.id.get) == null) {
            get.setTag(R.id.get, new Object[]{get.getText(), get.getBackground()});
        }
        Object[] defaults = (Object[]) get.getTag(R.id.get);
        switch (item.status)
        {
            // Status 3 marks a claimed coupon; every other status restores the saved default text
            // and background.
            case 3:
                holder.setText(R.id.get,"已领取");
                get.setBackground(mContext.getResources().getDrawable(R.drawable.ic_item_coupo_up));

                break;
            default:
                get.setText((CharSequence) defaults[0]);
                get.setBackground((Drawable) defaults[1]);
                break;
        }

        holder.addOnClickListener(R.id.get);

    }
}
