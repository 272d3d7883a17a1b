/*
 * Shows every game that has gift packages, each with a nested gift list, without a three-game cap.
 * bindGiftGame fills the title, reservation prefix, labels and icon, and when packages exist it
 * converts them to the game library's package beans and hands them to that library's
 * RcGiftAdapter. The nested list gets a new layout manager and adapter on every bind.
 */
package com.ld.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ld.base.R;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.adapter.RcGiftAdapter;
import com.ld.game.utils.LdChangeUtils;

import java.util.List;

public class RecyclerGiftMoreGameAdapter extends BaseQuickAdapter<GameInfoBean,BaseViewHolder> {
    /**
     * Handed to each nested gift adapter as its last argument.
     */
    private int maxGiftItems;
    public RecyclerGiftMoreGameAdapter(List<GameInfoBean> list,int maxGiftItems) {
        super(R.layout.gift_game_item, list);
        this.maxGiftItems = maxGiftItems;
    }

    @Override
    public int getItemCount() {
        // No cap: every game in the data becomes a row.
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, GameInfoBean item) {
        bindGiftGame(helper, item);
    }

    protected void bindGiftGame(BaseViewHolder helper, GameInfoBean item) {
        LinearLayout giftlayout = helper.getView(R.id.gift_all);
        LinearLayout show_gift_button = helper.getView(R.id.show_gift_button);
        RecyclerView gift_list = helper.getView(R.id.gift_list);
        helper.setText(R.id.title_text_id, item.gamename);
        if (item.reser_time != null && item.reser_time.length() > 0) {
            helper.setText(R.id.top_type, item.reser_time + " | ");
        } else {
            helper.setText(R.id.top_type, "");
        }
        LdChangeUtils.setClassifyLabel("", item.app_type_list, helper.getView(R.id.label_layout), getContext(), true);
        GlideUtils.displayImage(item.game_slt_url, (ImageView) helper.getView(R.id.icon_img));
        // A null or empty packageInfos hides both the gift area and its show button; otherwise the
        // count is shown, e.g. three packages give "3个礼包".
        if (item.packageInfos != null && item.packageInfos.size() > 0) {
            giftlayout.setVisibility(View.VISIBLE);
            show_gift_button.setVisibility(View.VISIBLE);
            helper.setText(R.id.gift_num, item.packageInfos.size() + "个礼包");
            gift_list.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each game's gift list is capped at maxGiftItems, with dividers hidden and content on
            // a single line.
            // the gift rows are the game library's (RcGiftAdapter on its beans): the same fields, carried over
            List<com.ld.game.entry.GameInfoBean.PackageInfosBean> gifts = new Gson().fromJson(new Gson().toJson(item.packageInfos),
                    new TypeToken<List<com.ld.game.entry.GameInfoBean.PackageInfosBean>>() { }.getType());
            // Because the beans are copied through JSON on every bind, the nested adapter works on
            // fresh copies rather than on item.packageInfos itself. The copy matches fields by
            // name, so fields the target type lacks are dropped.
            RcGiftAdapter rcGiftAdapter = new RcGiftAdapter(gifts, 1, true,maxGiftItems);
            gift_list.setAdapter(rcGiftAdapter);
        } else {
            giftlayout.setVisibility(View.GONE);
            show_gift_button.setVisibility(View.GONE);
        }
    }
}
