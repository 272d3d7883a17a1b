/*
 * Shows purchase options with name, optional description, price and a daily price, and checks the
 * box of each option whose isCheck flag is set.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ld.projectcore.bean.IpRsp;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RCheckBox;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ExtendAdapter extends BaseRecyclerAdapter<IpRsp, BaseViewHolder2> {
    public ExtendAdapter() {
        super(R.layout.item_extend);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, IpRsp item) {
        helper.setText(R.id.name, item.name);
        TextView descriptionView = helper.getView(R.id.description);
        if (TextUtils.isEmpty(item.description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            helper.setText(R.id.description, item.description);
        }
        // The stored price is divided by 100 before it is shown between the ¥ and 元 marks.
        float price = new BigDecimal(item.price).divide(new BigDecimal(100)).floatValue();
        String prieStr = "¥" + price + "元";
        helper.setText(R.id.price, prieStr);
        TextView dayPriceView = helper.getView(R.id.day_price);
        int durationDay = item.duration;
        if (durationDay != 0) {
            dayPriceView.setVisibility(View.VISIBLE);
            // The daily price treats duration as hours. For example, a price of 10 with a duration
            // of 48 gives 10 × 24 / 48 = 5, shown as "5元/天". A zero duration hides the view, which
            // avoids dividing by zero.
            helper.setText(R.id.day_price, formatDayPrice((price * 24F / durationDay)) + "元/天");
        } else {
            dayPriceView.setVisibility(View.GONE);
        }
        RCheckBox checkBox = helper.getView(R.id.check);
        checkBox.setChecked(item.isCheck);
    }

    private String formatDayPrice(double dayPrice) {
        // The pattern "0.#" keeps at most one decimal place and drops a trailing zero, so 5.0 is
        // shown as "5" and 3.25 is rounded to one place.
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        return decimalFormat.format(dayPrice);
    }
}
