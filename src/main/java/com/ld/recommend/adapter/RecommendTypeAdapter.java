/*
 * Binds one game per item, showing an icon from game_slt_url and the game's name.
 * RecommendAdapter1 uses it for the horizontal nested list of type-3 sections.
 */
package com.ld.recommend.adapter;

import com.ld.projectcore.bean.TypelistRsp;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.recommend.R;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;

public class RecommendTypeAdapter extends BaseRecyclerAdapter<TypelistRsp.GamelistBean, BaseViewHolder2> {


    public RecommendTypeAdapter() {
        super(R.layout.item_recommend_type);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TypelistRsp.GamelistBean item) {
        PicUrlUtils.loadPic(helper.getView(R.id.game_icon),item.game_slt_url);
        helper.setText(R.id.name, item.gamename);
    }
}
