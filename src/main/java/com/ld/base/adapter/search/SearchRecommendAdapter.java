/*
 * Shows recommended games as rows with a name and an icon, built from
 * search_recommend_item_layout, with the number of rows capped.
 */
package com.ld.base.adapter.search;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.utils.ImageLoader;

public class SearchRecommendAdapter extends BaseQuickAdapter<GameInfoBean, BaseViewHolder> {

    public SearchRecommendAdapter() {
        super(R.layout.search_recommend_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GameInfoBean s) {
        bindGame(baseViewHolder, s);
    }

    /**
     * Caps the row count at six: 10 items show the first 6, and 3 items show all 3. Items past the
     * sixth stay in getData but are never bound.
     */
    @Override
    public int getItemCount() {
        return Math.min(getData().size(), 6);
    }

    protected void bindGame(BaseViewHolder helper, GameInfoBean bean) {
        helper.setText(R.id.game_name, bean.gamename);
        ImageLoader.loadImage(bean.game_slt_url, (ImageView) helper.getView(R.id.game_icon));
    }

}
