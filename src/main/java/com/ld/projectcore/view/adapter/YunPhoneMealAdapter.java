/*
 * Binds price packages to item_yun_phone_pay rows. Each row shows the price, the name and an
 * optional corner tag. Packages lasting at least 24 duration units also get a per-day average.
 * Each item's check flag decides between a selected and a plain card background.
 */
package com.ld.projectcore.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ld.projectcore.R;
import com.ld.projectcore.bean.CphPrice;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

import java.text.DecimalFormat;

public class YunPhoneMealAdapter extends BaseRecyclerAdapter<CphPrice, BaseViewHolder2> {
    public YunPhoneMealAdapter() {
        super(R.layout.item_yun_phone_pay);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, CphPrice item) {
        // The price is stored in hundredths: 1990 shows as 19.9, and 2000, having no remainder,
        // shows as 20 instead of 20.0.
        float price = (float) item.getPrice() / 100f;
        String pr;
        if (item.getPrice() % 100 == 0) {
            pr = "" + (int) price;
        } else {
            pr = "" + price;
        }
        holder.setText(R.id.price, pr);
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
            // Whole days come from integer division, so 36 gives 1. A duration below 24 hides the
            // average instead of dividing by zero.
            int day = duration / 24;
            if (extraNum <= 0) {
                holder.setText(R.id.average, formatPrice(price / day) + "元/天");
            } else {
                // The average is further split across extraNum + 1 devices: a price of 30 over 30
                // days with extraNum 1 gives 0.5.
                holder.setText(R.id.average, formatPrice(price / day / (extraNum +1)) + "元/台/天");
            }
        } else {
            holder.setVisible(R.id.average, false);
        }
        RFrameLayout frameLayout = (RFrameLayout) holder.getView(R.id.card);
        if (item.isCheck()) {
            frameLayout.getHelper().setBackgroundDrawableNormal(context.getDrawable(R.drawable.bg_item_package_selected));
        } else {
            frameLayout.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.white));
        }
    }

    private String formatPrice(double price) {
        // Formats to at most two decimals with trailing zeros dropped, so 1.0 prints 1 and 0.333
        // prints 0.33.
        return new DecimalFormat("0.##").format(price);
    }

    /**
     * Returns the first checked package in the data, or null when none is checked.
     */
    public CphPrice getSelectedPrice() {
        for (CphPrice datum : getData()) {
            if (datum.isCheck()) {
                return datum;
            }
        }
        return null;
    }
}
