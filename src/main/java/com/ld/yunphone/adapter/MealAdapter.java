/*
 * Renders purchase plan cards with the name, an optional corner tag, a price line chosen by pay
 * type, and a yellow or white card style that follows the item's check flag. Pay type 1 shows
 * money values divided by 100 with the original price struck through. Pay type 2 shows the price
 * as a number of hours and blanks the original-price line.
 */
package com.ld.yunphone.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ld.projectcore.bean.CphPrice;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class MealAdapter extends BaseRecyclerAdapter<CphPrice, BaseViewHolder2> {


    public MealAdapter() {
        super(R.layout.item_meal);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, CphPrice item) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.old_price);
        switch (item.getPayType()) {
            case 1:
                // setFlags replaces every paint flag, which also clears anti-aliasing, so the next
                // line turns it back on.
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                textView.getPaint().setAntiAlias(true);
                textView.setText("原价："+item.getOriginalPrice() / 100+"元");
                float price = item.getPrice() / 100f;
                String amount;
                // Whole amounts drop the decimal, so price 1200 gives 12.0f and shows 12元, while
                // 1250 shows 12.5元.
                if ((item.getPrice() % 100f) == 0) {
                  amount=(int) price+"元";
                }else {
                    amount=price+"元";
                }
                baseViewHolder.setText(R.id.price, amount );
                break;
            case 2:
                // A single space keeps the old-price view filled on hour plans; a pay type other
                // than 1 or 2 sets neither price text.
                textView.setText(" ");
                baseViewHolder.setText(R.id.price,item.getPrice() + "小时");
                break;
        }
        baseViewHolder.setText(R.id.type, item.getName());

        RTextView tag = (RTextView) baseViewHolder.getView(R.id.tag);

        String cornerMarker = item.getCornerMarker();
        if (!TextUtils.isEmpty(cornerMarker)) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(cornerMarker);
        } else {
            tag.setVisibility(View.GONE);
        }

        RLinearLayout viewById = (RLinearLayout) baseViewHolder.getView(R.id.card);
        if (item.isCheck()) {
            viewById.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.color_yellow));
            viewById.getHelper().setBorderColorNormal(context.getResources().getColor(R.color.color_yellow));
        } else {
            viewById.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.white));
            viewById.getHelper().setBorderColorNormal(context.getResources().getColor(R.color.color_BDBDBD));
        }
    }
}
