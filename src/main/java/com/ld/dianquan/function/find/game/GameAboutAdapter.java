/*
 * Fills each about-info row of a game's detail with the item's description as the title and its
 * image loaded from the image URL.
 */
package com.ld.dianquan.function.find.game;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.GameDetailRsp;
import com.ld.dianquan.utils.image.ImageLoader2;

public class GameAboutAdapter extends BaseQuickAdapter<GameDetailRsp.GameAboutInfosBean, BaseViewHolder> {
    public GameAboutAdapter() {
        super(R.layout.item_game_about);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetailRsp.GameAboutInfosBean item) {
        helper.setText(R.id.title, item.action_desc);
        ImageLoader2.loadImage((ImageView) helper.getView(R.id.img), item.action_img_url);
    }
}
