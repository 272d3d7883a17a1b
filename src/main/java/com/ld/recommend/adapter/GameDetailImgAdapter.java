/*
 * Loads one image per URL string into the row's img view, trimming surrounding whitespace before
 * loading.
 */
package com.ld.recommend.adapter;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.recommend.R;

public class GameDetailImgAdapter extends BaseRecyclerAdapter<String, BaseViewHolder2> {

    public GameDetailImgAdapter() {
        super(R.layout.item_game_detail_img);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, String item) {
        PicUrlUtils.loadPic(helper.getView(R.id.img),item.trim());
    }
}
