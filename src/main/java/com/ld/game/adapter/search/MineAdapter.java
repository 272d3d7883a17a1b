/*
 * Binds each GameInfoBean to a row of a layout chosen by the caller. Each row shows the game name,
 * an icon loaded through GlideUtils, an optional type-label line and a BlueDownloadButton filled
 * with the game's download fields. LoadMoreModule is mixed in so the list can page.
 */
package com.ld.game.adapter.search;

import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.utils.LdChangeUtils;
import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;

public class MineAdapter extends BaseQuickAdapter<GameInfoBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Fixed at construction. When false, convert never touches game_desc, so that view keeps
     * whatever visibility the layout declares.
     */
    private boolean isShowDescContent;
    /**
     * Handed to every row's download button, which receives it together with the game data.
     */
    private LifecycleOwner lifecycleOwner;

    public MineAdapter(LifecycleOwner lifecycleOwner, int layout, boolean isShowContent) {
        super(layout);
        this.isShowDescContent = isShowContent;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameInfoBean item) {
        helper.setText(R.id.game_name, item.gamename);
        GlideUtils.displayGameImage(item.game_slt_url, (ImageView) helper.getView(R.id.game_icon));
        // The label is only ever made visible, never hidden, so all rows of one adapter behave
        // alike.
        if(isShowDescContent){
            helper.setVisible(R.id.game_desc, true);
            helper.setText(R.id.game_desc, LdChangeUtils.getLabelData(item.app_type_list, " · ", 4));
        }
        BlueDownloadButton downloadBtn = helper.getView(R.id.download_btn);
        // The last argument is always an empty string for rows in this list.
        downloadBtn.setDownloadData(lifecycleOwner,item.id, item.game_size, item.status, item.version_code,
                item.app_type_list, item.app_download_url, item.gamename,
                item.game_slt_url, item.app_package_name,"");
    }



}
