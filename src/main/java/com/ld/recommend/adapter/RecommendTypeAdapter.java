package com.ld.recommend.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.projectcore.bean.TypelistRsp;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.recommend.R;

/**
 * Horizontal game strip used inside type 3 sections.
 */
public class RecommendTypeAdapter extends BaseQuickAdapter<TypelistRsp.GamelistBean, BaseViewHolder> {


    public RecommendTypeAdapter() {
        super(R.layout.item_recommend_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypelistRsp.GamelistBean item) {
        // Each cell shows only the game icon and name.
        PicUrlUtils.loadPic(helper.getView(R.id.game_icon),item.game_slt_url);
        helper.setText(R.id.name, item.gamename);
    }
}
