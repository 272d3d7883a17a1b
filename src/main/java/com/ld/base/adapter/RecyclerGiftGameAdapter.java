/*
 * Shows up to three games that have gift packages, each with a nested list of its gifts.
 * bindGiftGame fills the title, reservation prefix, labels and icon, and when the game has
 * packages it builds a new RcGiftAdapter for the nested RecyclerView with display mode 1 and
 * single-line content, capped at maxGiftItems.
 */
package com.ld.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.RecommendDataBean;
import com.ld.base.utils.ImageLoader;
import com.ld.base.utils.LabelUtils;

import java.util.List;

public class RecyclerGiftGameAdapter extends BaseQuickAdapter<RecommendDataBean.DataDTO.GamesDTO, BaseViewHolder> {
    /**
     * Passed to each nested RcGiftAdapter as maxCount, e.g. 5 gifts with a value of 2 show 2 rows.
     */
    private int maxGiftItems;
    public RecyclerGiftGameAdapter(List<RecommendDataBean.DataDTO.GamesDTO> list, int maxGiftItems) {
        super(R.layout.gift_game_item, list);
        this.maxGiftItems = maxGiftItems;
    }

    @Override
    public int getItemCount() {
        // Smaller of the data size and three, so only the first three games appear.
        return super.getItemCount() < 3 ? super.getItemCount() : 3;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendDataBean.DataDTO.GamesDTO item) {
        bindGiftGame(holder ,item);
    }
    protected void bindGiftGame(BaseViewHolder helper, RecommendDataBean.DataDTO.GamesDTO game) {
        LinearLayout giftlayout = (LinearLayout) helper.getView(R.id.gift_all);
        LinearLayout show_gift_button = (LinearLayout)helper.getView(R.id.show_gift_button);
        RecyclerView gift_list = (RecyclerView) helper.getView(R.id.gift_list);
        helper.setText(R.id.title_text_id,game.gamename);
        if (game.reser_time != null && game.reser_time.length() > 0) {
            helper.setText(R.id.top_type,game.reser_time + " | ");
        } else {
            helper.setText(R.id.top_type, "");
        }
        LabelUtils.setLabels("" ,game.app_type_list, helper.getView(R.id.label_layout) ,getContext(), true);
        ImageLoader.load(game.game_slt_url, (ImageView) helper.getView(R.id.icon_img));
        if (game.packageInfos != null && game.packageInfos.size() > 0) {
            giftlayout.setVisibility(View.VISIBLE);
            show_gift_button.setVisibility(View.VISIBLE);
            helper.setText(R.id.gift_num,game.packageInfos.size() + "个礼包");
            // A new layout manager and adapter are set on each bind, replacing whatever a recycled
            // row held.
            gift_list.setLayoutManager(new LinearLayoutManager(getContext()));
            // Mode 1 hides each gift row's divider and caps its rows; true cuts the content to one
            // ellipsized line.
            RcGiftAdapter rcGiftAdapter = new RcGiftAdapter(game.packageInfos,1 ,true,maxGiftItems);
            gift_list.setAdapter(rcGiftAdapter);
        } else {
            giftlayout.setVisibility(View.GONE);
            show_gift_button.setVisibility(View.GONE);
        }
    }
}
