/*
 * Shows price plans as selectable cards, each with a name, description, optional corner marker,
 * struck-through original price and current price. The two border colors come from resources, are
 * cached in fields on first bind and are reused afterwards. The checked item gets the checked
 * color and a yellow-bordered background; every other item gets the normal color and a
 * white-bordered one.
 */
package com.ld.dianquan.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.CphPrice;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import lib.logging.core.DebugLog;

import java.util.List;

public class YunPhonePayAdapter extends BaseMultiItemQuickAdapter<CphPrice, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Zero means not looked up yet; a resource color that is itself 0 would be fetched again on
     * every bind.
     */
    int normalColor=0;
    int checkedColor=0;
    public YunPhonePayAdapter(List<CphPrice> data ) {
        super(data);
        addItemType(1, R.layout.item_phone_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, CphPrice item) {
        TextView tvprice=(TextView) helper.getView(R.id.tv_price_o);
        // setFlags replaces all paint flags, which is why anti-aliasing has to be switched back on
        // afterwards.
        tvprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
        tvprice.getPaint().setAntiAlias(true); // 设置中划线并加清晰
        // If getOriginalPrice returns an integer type, the division drops the remainder, so 1999
        // prints as 19.
        tvprice.setText("原价："+item.getOriginalPrice()/100+"元");
        RTextViewHelper helper2 = ((RTextView) helper.getView(R.id.tv_des)).getHelper();
        //根据控件的不同状态 设置边框颜色
        RelativeLayout cardView=(RelativeLayout) helper.getView(R.id.cardView);
        if(normalColor==0)normalColor=tvprice.getContext().getResources().getColor(R.color.color_yellow);
        if(checkedColor==0)checkedColor=tvprice.getContext().getResources().getColor(R.color.color_white);
        // Values above 1 keep only the integer part, so 2990 gives "29元"; others keep the float,
        // so 99 gives "0.99元" and exactly 100 gives "1.0元".
        String tip=item.getPrice()/100f>1?(int)(item.getPrice()/100f)+"元":item.getPrice()/100f+"元";
        helper.addOnClickListener(R.id.btn)
                .setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_des,item.getDescription())
                .setText(R.id.tv_ad,item.getCornerMarker())
                .setText(R.id.tv_price_now,tip)
                .setVisible(R.id.tv_ad,TextUtils.isEmpty(item.getCornerMarker())?false:true);
        // Both branches set the color and the background, so a recycled card never keeps the
        // selection look of another plan.
        if (item.isCheck()){
            helper2.c(checkedColor);
            cardView.setBackgroundResource(R.drawable.shape_gray_border_yellow_bg);

        }else {
            helper2.c(normalColor);
            cardView.setBackgroundResource(R.drawable.shape_gray_border_white_bg);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DebugLog.print("嵌套RecycleView item 收到: 点击了第 " + (position) + " 一次");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
