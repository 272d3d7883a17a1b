/*
 * Binds a ranked game list row by row: convert hands each GameInfoBean to bindGame, which fills
 * the title, category labels, icon, a rank badge, an optional reservation prefix, a gift count and
 * the download button. The rank comes from the item's index in the adapter data, so rows must be
 * bound from the same list the adapter holds. The LifecycleOwner given at construction is kept for
 * the whole adapter and passed to every download button. LoadMoreModule lets the list page in more
 * games through the library's load-more support.
 */
package com.ld.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.utils.LdChangeUtils;
import com.ld.game.widget.BlueDownloadButton;

public class NewGameRecycleViewAdapter extends BaseQuickAdapter<GameInfoBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Passed unchanged to each row's download button in bindGame.
     */
    private LifecycleOwner lifecycleOwner;
    public NewGameRecycleViewAdapter(LifecycleOwner lifecycleOwner) {
        super(R.layout.new_game_list_item);
        this.lifecycleOwner=lifecycleOwner;
    }


    @Override
    protected void convert(BaseViewHolder holder, GameInfoBean item) {
        bindGame(holder ,item);
    }

    protected void bindGame(BaseViewHolder helper, GameInfoBean game) {
        helper.setText(R.id.title_text_id, game.gamename);
        LinearLayout giftlayout = helper.getView(R.id.gift_all);
        LdChangeUtils.setClassifyLabel("" ,game.app_type_list, helper.getView(R.id.label_layout) ,getContext(), true);
        GlideUtils.displayImage(game.game_slt_url, (ImageView) helper.getView(R.id.icon_img));
        // Index of this game in the adapter data; indices 0 to 2 get a medal image, and later ones
        // get a text number.
        int position =getItemPosition(game);
        ImageView sort_img = helper.getView(R.id.sort_img);
        TextView sort_text = helper.getView(R.id.sort_text);
        // Both views are toggled on every bind, so a recycled row never keeps a stale medal or
        // number.
        sort_img.setVisibility(position <= 2 ? View.VISIBLE : View.GONE);
        sort_text.setVisibility(position <= 2 ? View.GONE : View.VISIBLE);
        if (position <= 2) {
            switch (position) {
                case 0:
                    helper.setImageResource(R.id.sort_img ,R.drawable.sort_one);
                    break;
                case 1:
                    helper.setImageResource(R.id.sort_img ,R.drawable.sort_two);
                    break;
                case 2:
                    helper.setImageResource(R.id.sort_img ,R.drawable.sort_three);
                    break;
            }
        } else {
            // Ranks are shown one-based: index 3 displays "4".
            sort_text.setText(position + 1 + "");
        }

        // top_type shows reser_time when it is non-empty and is cleared otherwise.
        if (game.reser_time != null && game.reser_time.length() > 0) {
            helper.setText(R.id.top_type, game.reser_time + " | ");
        } else {
            helper.setText(R.id.top_type, "");
        }

        if (game.packageInfos != null && game.packageInfos.size() > 0) {
            giftlayout.setVisibility(View.VISIBLE);
            // The text is the package count followed by a gift suffix, e.g. three packages give
            // "3个礼包".
            helper.setText(R.id.gift_num, game.packageInfos.size() + "个礼包");

        } else {
            giftlayout.setVisibility(View.GONE);
        }
        BlueDownloadButton downloadButton = helper.getView(R.id.download_button);
        downloadButton.setDownloadData(lifecycleOwner, game.id, game.game_size, game.status, game.version_code, game.app_type_list, game.app_download_url, game.gamename, game.game_slt_url, game.app_package_name,"");

    }
}
