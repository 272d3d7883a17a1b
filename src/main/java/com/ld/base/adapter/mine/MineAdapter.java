/*
 * Binds GameInfoBean entries into a layout chosen by the caller, with a name, an icon and a
 * BlueDownloadButton. It mixes in LoadMoreModule so the list can load further pages. A description
 * line is filled in only when showDesc is set at construction.
 */
package com.ld.base.adapter.mine;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.utils.ImageLoader;
import com.ld.base.widget.button.BlueDownloadButton;

public class MineAdapter extends BaseQuickAdapter<GameInfoBean, BaseViewHolder> implements LoadMoreModule {
    private boolean showDesc;
    private LifecycleOwner lifecycleOwner;

    /**
     * layoutId must contain game_name, game_icon and download_btn, plus game_desc when showDesc is
     * true.
     */
    public MineAdapter(LifecycleOwner lifecycleOwner, int layoutId, boolean showDesc) {
        super(layoutId);
        this.showDesc = showDesc;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GameInfoBean s) {
        bindGame(baseViewHolder, s);
    }

    protected void bindGame(BaseViewHolder helper, GameInfoBean bean) {
        helper.setText(R.id.game_name, bean.gamename);
        ImageLoader.loadImage(bean.game_slt_url, (ImageView) helper.getView(R.id.game_icon));
        // With showDesc false, game_desc is never touched and keeps its layout default.
        // Concatenating with "" turns app_comment into text whatever its type.
        if (showDesc) {
            helper.setVisible(R.id.game_desc, true);
            helper.setText(R.id.game_desc, "" + bean.app_comment);
        }
        BlueDownloadButton downloadButton = helper.getView(R.id.download_btn);
        downloadButton.setDownloadData(lifecycleOwner, bean.id,bean.game_size, bean.status, bean.version_code, bean.app_type_list, bean.app_download_url, bean.gamename, bean.game_slt_url, bean.app_package_name, "");
    }

}
