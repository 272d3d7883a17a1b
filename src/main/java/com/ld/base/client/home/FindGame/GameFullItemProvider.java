/*
 * Binds one entry of the HomeNewBean games type as a full row, with item view type 4. The row
 * shows a download button, the name, the reservation time, category labels, an icon and a gift
 * count, and tapping it opens the game's detail page. PlateProvider puts lists of this same game
 * type in as the children of a collection node.
 */
package com.ld.base.client.home.FindGame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.HomeNewBean;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.utils.LdChangeUtils;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.game.widget.BlueDownloadButton;

public class GameFullItemProvider extends BaseNodeProvider {
    @Override
    public int getLayoutId() {
        return R.layout.hot_ex_item2;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        HomeNewBean.DataDTO.MenuDTO.GamesDTO bean = (HomeNewBean.DataDTO.MenuDTO.GamesDTO) data;
        if (bean!=null){
            BlueDownloadButton blueDownloadButton = helper.getView(R.id.download_button);
            LinearLayout giftAll = helper.getView(R.id.gift_all);
            // The context is cast to LifecycleOwner, so the provider must be attached inside a
            // lifecycle-owning host such as an activity; otherwise this throws ClassCastException.
            blueDownloadButton.setDownloadData((LifecycleOwner) getContext(), bean.id, bean.game_size, bean.status, bean.version_code,bean.app_type_list, bean.app_download_url, bean.gamename, bean.game_slt_url, bean.app_package_name, "");
            helper.setText(R.id.title_text_id, bean.gamename);
            // The reservation time is shown only when non-empty; otherwise the text is cleared.
            if (bean.reser_time!=null && bean.reser_time.length()>0){
                // The time is followed by a " | " separator.
                helper.setText(R.id.top_type, bean.reser_time + " | ");
            }else {
                helper.setText(R.id.top_type, "");
            }
            LdChangeUtils.setClassifyLabel("", bean.app_type_list, (LinearLayout) helper.getView(R.id.label_layout), getContext(), true);
            ImageView viewById = helper.getView(R.id.icon_img);
            GlideUtils.displayImage(bean.game_slt_url, viewById);
            // With three packages the text reads 3个礼包. A null or empty list hides the whole gift
            // block, which also resets a recycled row.
            if (bean.packageInfos!=null && bean.packageInfos.size()>0){
                giftAll.setVisibility(View.VISIBLE);
                helper.setText(R.id.gift_num,bean.packageInfos.size()+"个礼包");
            }else {
                giftAll.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled row opens the game it now
            // shows, looked up by id.
            helper.getView(R.id.game_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.jumpDetailsActivity(getContext(),null,bean.id);
                }
            });



        }


    }

    @Override
    public int getItemViewType() {
        return 4;
    }
}
