/*
 * Shows up to three upcoming games, each with a download button, title, an optional
 * reservation-time prefix, labels, icon and gift count. getItemCount caps the rows at three, and
 * convert passes each visible game to bindExpectGame.
 */
package com.ld.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.HomeNewBean;
import com.ld.base.utils.ImageLoader;
import com.ld.base.utils.LabelUtils;
import com.ld.base.widget.button.BlueDownloadButton;

import java.util.List;

public class RecyclerExpectGameAdapter extends BaseQuickAdapter<HomeNewBean.DataDTO.MenuDTO.GamesDTO, BaseViewHolder> {

    public RecyclerExpectGameAdapter(List<HomeNewBean.DataDTO.MenuDTO.GamesDTO> list) {
        super(R.layout.hot_ex_item, list);
    }

    @Override
    public int getItemCount() {
        // Smaller of the data size and three: 5 games show 3, and 2 games show 2.
        return super.getItemCount() < 3 ? super.getItemCount() : 3;
    }
    @Override
    protected void convert(BaseViewHolder holder, HomeNewBean.DataDTO.MenuDTO.GamesDTO item) {
        bindExpectGame(holder ,item);
    }

    protected void bindExpectGame(BaseViewHolder helper, HomeNewBean.DataDTO.MenuDTO.GamesDTO game) {
        BlueDownloadButton downloadButton = helper.getView(R.id.download_button);
        LinearLayout giftlayout = (LinearLayout) helper.getView(R.id.gift_all);
        // The cast requires the adapter's context to be a LifecycleOwner; the button receives the
        // game's id, size, status, version, types, download URL, name, icon URL and package name.
        downloadButton.setDownloadData((LifecycleOwner) getContext(),game.id ,game.game_size ,game.status ,game.version_code,game.app_type_list,game.app_download_url,game.gamename,game.game_slt_url,game.app_package_name ,"");
        helper.setText(R.id.title_text_id, game.gamename);
        // top_type is cleared when reser_time is empty, so recycled rows drop the old text.
        if (game.reser_time != null && game.reser_time.length() > 0) {
            helper.setText(R.id.top_type, game.reser_time + " | ");
        } else {
            helper.setText(R.id.top_type, "");
        }
        LabelUtils.setLabels("" ,game.app_type_list, helper.getView(R.id.label_layout) ,getContext(), true);
        ImageLoader.load(game.game_slt_url, (ImageView) helper.getView(R.id.icon_img));
        // A null or empty gift list hides the whole gift area; otherwise the count is shown, e.g.
        // two packages give "2个礼包".
        if (game.packageInfos != null && game.packageInfos.size() > 0) {
            giftlayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.gift_num, game.packageInfos.size() + "个礼包");

        } else {
            giftlayout.setVisibility(View.GONE);
        }
    }
}
