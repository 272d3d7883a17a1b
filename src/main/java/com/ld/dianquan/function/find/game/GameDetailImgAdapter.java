package com.ld.dianquan.function.find.game;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.utils.image.ImageLoader2;

/**
 * Loads each URL string into the img view of an item_game_detail_img row.
 */
public class GameDetailImgAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public GameDetailImgAdapter() {
        super(R.layout.item_game_detail_img);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // Surrounding whitespace is trimmed before loading.
        ImageLoader2.loadImage((ImageView) baseViewHolder.getView(R.id.img),s.trim());
    }
}
