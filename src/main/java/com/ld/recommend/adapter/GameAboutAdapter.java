/*
 * Fills each row of the game's related-info list by loading the item's action image into the row's
 * img view. convert only forwards to the protected bindInfo, which a subclass can override to bind
 * more.
 */
package com.ld.recommend.adapter;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.recommend.R;

public class GameAboutAdapter extends BaseRecyclerAdapter<GameDetailRsp.GameAboutInfosBean, BaseViewHolder2> {
    public GameAboutAdapter() {
        super(R.layout.item_game_about);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, GameDetailRsp.GameAboutInfosBean item) {
        bindInfo(helper,item);
    }

    protected void bindInfo(BaseViewHolder2 helper, GameDetailRsp.GameAboutInfosBean item){
        ImageLoader.loadImage(mContext, item.action_img_url, helper.getView(R.id.img));
    }

}
