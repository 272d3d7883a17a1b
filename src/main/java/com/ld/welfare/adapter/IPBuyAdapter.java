/*
 * Renders each IpRsp price option as a card. The card shows the price converted from cents to
 * yuan, the option name, an optional corner tag, a per-day average when duration is 24 or more,
 * and a background that depends on the bean's isCheck flag.
 */
package com.ld.welfare.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ld.projectcore.bean.IpRsp;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.welfare.R;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class IPBuyAdapter extends BaseRecyclerAdapter<IpRsp, BaseViewHolder2> {

    public IPBuyAdapter() {
        super(R.layout.item_yun_phone_pay);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, IpRsp ipPriceInfo) {
        // 单位之前是分,转换为元显示
        float singlePrice = new BigDecimal(ipPriceInfo.price).divide(new BigDecimal(100)).floatValue();
        // BigDecimal division by 100 always terminates, so no rounding mode is needed. The float
        // is concatenated as it is, so 1000 cents shows as "¥10.0元" and 1990 shows as "¥19.9元".
        String priceString = "¥" + singlePrice + "元" ;
        holder.setText(R.id.price, priceString);
        holder.setText(R.id.type,ipPriceInfo.name);
        RTextView label = holder.getView(R.id.tag);
        if(!TextUtils.isEmpty(ipPriceInfo.cornerMarker)){
            label.setVisibility(View.VISIBLE);
            label.setText(ipPriceInfo.cornerMarker);
        }else{
            label.setVisibility(View.GONE);
        }
        if(ipPriceInfo.duration >=24){//当时长>=24的时候展示每天的平均价格
            // This is the price per 24 units of duration. For example, 10.0 yuan over a duration
            // of 72 gives 240 / 72 = 3.333…, which the "0.##" format shows as "3.33元/天".
            float average = 24 * singlePrice / ipPriceInfo.duration;
            String averageString  = new DecimalFormat("0.##").format(average) + "元/天";
            holder.setText(R.id.average,averageString);
        }else{
            holder.setGone(R.id.average, true);
        }

        RFrameLayout layout = holder.getView(R.id.card);
        // Selection comes from the data rather than the view, so changing isCheck and rebinding is
        // what switches a card between color_yellow and color_F5F3EB.
        if (ipPriceInfo.isCheck) {
            layout.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
        } else {
            layout.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_F5F3EB));

        }
    }
}
