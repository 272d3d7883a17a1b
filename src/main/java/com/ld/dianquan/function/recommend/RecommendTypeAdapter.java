/*
 * Adapter for a list of game entries. Each row inflates item_recommend_type, and convert loads the
 * entry's game_slt_url image into game_icon and puts its gamename into the name text view.
 */
package com.ld.dianquan.function.recommend;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.TypelistRsp;
import com.ld.dianquan.utils.image.ImageLoader2;

public class RecommendTypeAdapter  extends BaseQuickAdapter<TypelistRsp.GamelistBean,  BaseViewHolder> {


    public RecommendTypeAdapter() {
        super(R.layout.item_recommend_type);
    }
    @Override
    protected void convert(BaseViewHolder helper, TypelistRsp.GamelistBean item) {
        ImageLoader2.loadImage((ImageView) helper.getView(R.id.game_icon), item.game_slt_url);
        helper.setText(R.id.name,  item.gamename);


    }
}
