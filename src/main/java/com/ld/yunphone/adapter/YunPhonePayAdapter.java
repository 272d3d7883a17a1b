/*
 * Fills one row per purchasable package. Each row shows the price converted from cents to yuan,
 * the package name and an optional corner tag. Packages of at least one day also get a per-day
 * average, or a per-phone per-day average for multi-phone packages. The card background is chosen
 * from the bean's check flag, and formatNumber formats the averages.
 */
package com.ld.yunphone.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ld.projectcore.bean.CphPrice;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

import java.text.DecimalFormat;

public class YunPhonePayAdapter extends BaseRecyclerAdapter<CphPrice, BaseViewHolder> {
    public YunPhonePayAdapter() {
        super(R.layout.item_yun_phone_pay);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CphPrice payPackageBean) {
        // The price is held in cents, so 1990 becomes 19.9 and prints "19.9元"; a whole amount like
        // 2000 takes the int cast and prints "20元" instead of "20.0元".
        float price = (float) payPackageBean.getPrice() / 100;
        String priceStr;
        if (payPackageBean.getPrice() % 100 == 0) {
            priceStr = (int) price + "元";
        } else {
            priceStr = price + "元";
        }
        baseViewHolder.setText(R.id.price, priceStr);
        baseViewHolder.setText(R.id.type, payPackageBean.getName());
        RTextView conner = baseViewHolder.getView(R.id.tag);
        if (!TextUtils.isEmpty(payPackageBean.getCornerMarker())) {
            conner.setVisibility(View.VISIBLE);
            conner.setText(payPackageBean.getCornerMarker());
        } else {
            conner.setVisibility(View.GONE);
            // An empty corner marker hides the description view as well as the tag.
            baseViewHolder.getView(R.id.description).setVisibility(View.GONE);
        }
        //计算每天价格
        int duration = payPackageBean.getDuration();//套餐时长（小时）
        if(duration>=24){//因为只有时长满足一天才有计算每天价格的必要
            baseViewHolder.setVisible(R.id.average,true);
            int extraNum = payPackageBean.getExtraNum();//是否是多手机套餐
            //最多保留两位小数
            if(extraNum<=0){//如果是单台手机
                // duration/24 is integer division, so partial days are dropped and 36 hours counts
                // as one day; the >=24 check keeps the divisor at least 1. For example, 30元 over
                // 72 hours gives "10元/天".
                baseViewHolder.setText(R.id.average,formatNumber((price/(duration/24)))+"元/天");
            }else{
                // extraNum counts the phones beyond the first, so the price is split over
                // extraNum+1 devices: 30元, 72 hours and extraNum 2 give 30/3/3 = "3.33元/台/天".
                baseViewHolder.setText(R.id.average,formatNumber((price/(duration/24)/(extraNum+1)))+"元/台/天");
            }
        }else{
            baseViewHolder.setVisible(R.id.average,false);
        }
        RLinearLayout layout = baseViewHolder.getView(R.id.card);
        // The background reflects the check flag only as of the last bind, so a changed selection
        // shows once the row is bound again.
        if (payPackageBean.isCheck()) {
            layout.getHelper().a(context.getResources().getDrawable(R.drawable.item_package_select));
        } else {
            layout.getHelper().a(context.getResources().getDrawable(R.drawable.item_package_normal));
        }
    }
    //最多保留两位小数
    private String formatNumber(double num){
        // The pattern "0.##" drops trailing zeros and rounds with DecimalFormat's default
        // half-even mode: 10.0 gives "10" and 3.3333 gives "3.33".
        DecimalFormat df=new DecimalFormat("0.##");
        return df.format(num);
    }
}
