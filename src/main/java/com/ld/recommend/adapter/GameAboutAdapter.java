package com.ld.recommend.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.projectcore.bean.GameDetailRsp;
import com.ld.projectcore.img.ImageLoader;
import com.ld.recommend.R;

public class GameAboutAdapter extends BaseQuickAdapter<GameDetailRsp.GameAboutInfosBean, BaseViewHolder> {
    public GameAboutAdapter() {
        super(R.layout.item_game_about);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetailRsp.GameAboutInfosBean item) {
        bindInfo(helper,item);
    }

    protected void bindInfo(BaseViewHolder helper, GameDetailRsp.GameAboutInfosBean item){
        ImageLoader.load(helper.getView(R.id.img),item.action_img_url);
    }

}
