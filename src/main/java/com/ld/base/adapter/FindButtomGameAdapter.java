/*
 * Adapter for game entries from a menu block, showing each game's name and icon in at most six
 * rows.
 */
package com.ld.base.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.FindDataBean;
import com.ld.base.utils.ImageLoader;

import java.util.List;

public class FindButtomGameAdapter extends BaseQuickAdapter<FindDataBean.DataDTO.MenuDTO.GamesDTO, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, FindDataBean.DataDTO.MenuDTO.GamesDTO o) {
        bindGame(baseViewHolder, o);
    }

    public FindButtomGameAdapter( List<FindDataBean.DataDTO.MenuDTO.GamesDTO> data) {
        super(R.layout.find_button_item, data);
    }
    @Override
    public int getItemCount() {
        // The base count is capped at six: 4 stays 4 and 10 becomes 6, so games after the sixth
        // are never bound.
        int size = super.getItemCount();
        if(size < 6){
            return size;
        }else{
            return 6;
        }

    }

    protected void bindGame(BaseViewHolder holder, FindDataBean.DataDTO.MenuDTO.GamesDTO menuBean){
        holder.setText(R.id.text_id, menuBean.gamename);
        ImageView imgIcon = (ImageView)holder.getView(R.id.game_icon);
        ImageLoader.loadIcon(menuBean.game_slt_url,imgIcon);
    }

}
