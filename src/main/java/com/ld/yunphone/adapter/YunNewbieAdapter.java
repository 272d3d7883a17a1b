/*
 * Renders a sectioned list of newbie device offers, using one layout for header entries and
 * another for offer entries. The base section adapter calls convertHead for headers and convert
 * for offers, and these forward to bindHead and convertItem. Each offer shows its card icon,
 * description, device info and a price divided by 100 with a 元 suffix. A checked offer gets an
 * orange border, a tinted background and a visible subscript.
 */
package com.ld.yunphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ld.rvadapter.base.BaseSectionQuickAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.rvadapter.base.entity.SectionEntity;
import com.ld.yunphone.R;
import com.ld.yunphone.bean.YunNewbieBean;
import com.ld.yunphone.bean.YunNewbieSection;
import com.ruffian.library.widget.RRelativeLayout;

import java.util.List;

public class YunNewbieAdapter extends BaseSectionQuickAdapter<YunNewbieSection, BaseViewHolder2> {

    /**
     * This is the constructor's context, used for the colours of unchecked offers.
     */
    private Context ownerContext;

    @Override
    protected void convertHead(BaseViewHolder2 helper, YunNewbieSection item) {
        bindHead(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, YunNewbieSection item) {
        convertItem(helper, item);
    }

    public YunNewbieAdapter(Context context, List<YunNewbieSection> data) {
        super(R.layout.item_yun_newbie, R.layout.item_yun_newbie_top, data);
        this.ownerContext = context;
    }

    protected void bindHead(BaseViewHolder2 helper, YunNewbieSection item) {
        TextView categoryName = helper.getView(R.id.tv_category);
        categoryName.setText(item.header);
        // The bottom-radius view gets the true flag only for headers that are not the first one.
        helper.setGone(R.id.rf_head_bottom_radius, item.isHeader && !item.isFirstHead ? true : false);
    }

    protected void convertItem(BaseViewHolder2 helper, YunNewbieSection item) {
        YunNewbieBean.YunNewbieData data = item.t;
        // Entries without offer data are skipped, leaving the row as it was bound before.
        if (data == null) {
            return;
        }

        ImageView imageView = helper.getView(R.id.iv_yun);
        BaseDisposable.showCardIconOnly(data.cardType, imageView);
        helper.setText(R.id.tv_yun_desc, data.description);
        helper.setText(R.id.tv_yun_deviceInfo, data.deviceInfo);


        // Trace: a price of 1250 has a remainder, so it shows the float as "12.5元". A price of
        // 1200 has none, so the integer form gives "12元" instead of "12.0元".
        float fPrice = data.price / 100f;
        int iPrice = (int) fPrice;
        String strPrice = data.price % 100 == 0 ? iPrice + "元" : fPrice + "元";
        helper.setText(R.id.tv_yun_price, strPrice);

        RRelativeLayout card = helper.getView(R.id.card);
        // Both branches set the subscript visibility and both colours, so a recycled card never
        // keeps the checked look.
        if (data.isCheck) {
            helper.setVisible(R.id.check_subscript, true);
            card.getHelper().setBorderColorNormal(Color.parseColor("#FF7A19"));
            card.getHelper().setBackgroundColorNormal(Color.parseColor("#FFF9ED"));
        } else {
            helper.setVisible(R.id.check_subscript, false);
            card.getHelper().setBackgroundColorNormal(ownerContext.getResources().getColor(R.color.color_f5f5f5));
            card.getHelper().setBorderColorNormal(ContextCompat.getColor(ownerContext, R.color.transparent));
        }
    }
}
