/*
 * Shows cards with a title, remark and image, with an optional limit on their number: getItemCount
 * caps the rows, and bindCard fills each visible row from its CardBean.
 */
package com.ld.base.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.CardBean;
import com.ld.commonlib.utils.GlideUtils;

import java.util.List;

public class RecyclerDefaultNewCardAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {
    /**
     * Zero shows every card.
     */
    private int limitCount = 0;


    public RecyclerDefaultNewCardAdapter(List<CardBean> list, int count) {
        super(R.layout.default_card_itme, list);
        limitCount = count;
    }

    @Override
    public int getItemCount() {
        if (limitCount == 0) {
            return super.getItemCount();
        }
        // With a non-zero limit the row count is the smaller of the data size and three, e.g. 5
        // cards give 3 and 2 cards give 2.
        return super.getItemCount() < 3 ? super.getItemCount() : 3;
    }

    @Override
    protected void convert(BaseViewHolder holder, CardBean item) {
        bindCard(holder ,item);
    }


    protected void bindCard(BaseViewHolder helper, CardBean card) {
        helper.setText(R.id.title_tv, card.title);
        helper.setText(R.id.time_tv, card.remark);
        GlideUtils.displayImage(card.url, (ImageView) helper.getView(R.id.item_img));
    }
}
