/*
 * Binds one game of a menu section as a compact button, with item view type 6: name, icon, and a
 * tap that opens the game's detail page by id. These nodes come from the menu case of
 * FindGameDataConverter, at most six per section.
 */
package com.ld.base.client.home.FindGame;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.client.home.FindGame.model.OtherGameTypeCollectionNode;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.base.view.activity.GameDetailActivity;

public class OtherGameTypeProvider extends BaseNodeProvider {
    @Override
    public int getLayoutId() {
        return R.layout.find_button_item;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        OtherGameTypeCollectionNode bean = (OtherGameTypeCollectionNode) data;
        if (bean!=null){
            helper.setText(R.id.text_id, bean.game.gamename);
            ImageView viewById = helper.getView(R.id.game_icon);
            GlideUtils.displayImage(bean.game.game_slt_url,viewById);

            // The listener is set on each bind, so a recycled view opens the game it currently
            // shows.
            helper.getView(R.id.game_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameDetailActivity.jumpDetailsActivity(getContext(),null,bean.game.id);
                }
            });

        }
    }

    @Override
    public int getItemViewType() {
        return 6;
    }
}
