package com.ld.recommend.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.recommend.R;

/**
 * Shows detail screenshots from URL strings; each URL is trimmed first, as surrounding whitespace
 * would break the load.
 */
public class GameDetailImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GameDetailImgAdapter() {
        super(R.layout.item_game_detail_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        PicUrlUtils.loadPic(helper.getView(R.id.img),item.trim());
    }
}
