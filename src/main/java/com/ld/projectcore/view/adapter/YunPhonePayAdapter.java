/*
 * Binds price packages to item_yun_phone_pay rows. A row shows the first-purchase price when it is
 * non-zero and the regular price otherwise. Durations of 24 or more get a per-day average, and the
 * checked item gets a highlighted card. The unselected card color is a color resource chosen at
 * construction, white by default.
 */
package com.ld.projectcore.view.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ld.projectcore.R;
import com.ld.projectcore.bean.CphPrice;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

public class YunPhonePayAdapter extends BaseRecyclerAdapter<CphPrice, BaseViewHolder2> {

    /**
     * Color resource id for unchecked cards, resolved through ContextCompat on each bind.
     */
    private final int backgroundColor;

    public YunPhonePayAdapter() {
        this(R.color.white);
    }

    public YunPhonePayAdapter(int backgroundColor) {
        super(R.layout.item_yun_phone_pay);
        this.backgroundColor = backgroundColor;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, CphPrice item) {
        int price = item.getFirstPrice();
        // A zero first price means there is no first-purchase price, so the regular price is shown
        // and averaged.
        if (price == 0) {
            price = item.getPrice();
        }
        // Converts hundredths to units through a float: 2990 becomes about 29.9, and the
        // two-decimal formatting hides the float error.
        double p = (float) price / 100f;
        holder.setText(R.id.price, formatPrice(p));
        holder.setText(R.id.type, item.getName());
        RTextView tag = (RTextView) holder.getView(R.id.tag);
        if (!TextUtils.isEmpty(item.getCornerMarker())) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(item.getCornerMarker());
        } else {
            tag.setVisibility(View.GONE);
            holder.getView(R.id.description).setVisibility(View.GONE);
        }

        int duration = item.getDuration();
        if (duration >= 24) {
            holder.setVisible(R.id.average, true);
            int extraNum = item.getExtraNum();
            int day = duration / 24;
            if (extraNum <= 0) {
                // With a price of 30 and a duration of 720, day is 30 and the text is 1元/天. With
                // extraNum 2 it would be 0.33元/台/天.
                holder.setText(R.id.average, formatPrice(p / day) + "元/天");
            } else {
                holder.setText(R.id.average, formatPrice(p / day / (extraNum + 1)) + "元/台/天");
            }
        } else {
            holder.setVisible(R.id.average, false);
        }
        RFrameLayout frameLayout = (RFrameLayout) holder.getView(R.id.card);
        if (item.isCheck()) {
            frameLayout.getHelper().setBackgroundDrawableNormal(context.getDrawable(R.drawable.bg_item_package_selected));
        } else {
            frameLayout.getHelper().setBackgroundColorNormal(ContextCompat.getColor(context, backgroundColor));
        }
    }

    private String formatPrice(double price) {
        long v = (long) price;
        if (price == v) {
            return String.format("%d", v);
        } else {
            // Formats to two decimals, then strips trailing zeros and a bare dot: 19.90 becomes
            // 19.9 and 0.50 becomes 0.5.
            return String.format("%.2f", price).replaceAll("0*$", "").replaceAll("\\.$", "");
        }
    }

    public CphPrice getSelectedPrice() {
        for (CphPrice datum : getData()) {
            if (datum.isCheck()) {
                return datum;
            }
        }
        return null;
    }
}
