/*
 * Shows home-page cards as pictures: convert passes each card to bindCardItem, which loads the
 * card's img as a cover into the row's image view. No text, click handling or row limit is
 * applied, so every card in the list becomes a row.
 */
package com.ld.base.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.HomeBean;
import com.ld.base.utils.ImageLoader;

import java.util.List;

public class RecyclerDefaultCardAdapter extends BaseQuickAdapter<HomeBean.TypelistBean.CardInfoBea, BaseViewHolder> {

    public RecyclerDefaultCardAdapter(List<HomeBean.TypelistBean.CardInfoBea> list) {
        super(R.layout.default_card_itme, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean.TypelistBean.CardInfoBea item) {
        bindCardItem(holder, item);
    }

    protected void bindCardItem(BaseViewHolder helper, HomeBean.TypelistBean.CardInfoBea card) {
        ImageLoader.loadCover(card.img, (ImageView) helper.getView(R.id.item_img));
    }
}
