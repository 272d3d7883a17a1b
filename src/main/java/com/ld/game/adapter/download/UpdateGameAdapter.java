/*
 * Lists games that have updates, reusing the download-task row layout with an icon, a name, size
 * text and a download button. The button is filled from the game's own status, version, type list
 * and URL, unlike the task list which passes zeros. The popup icon is hidden, so no delete popup
 * is reachable from these rows. Tapping the icon or the text group opens the game's detail page
 * when its id is nonzero.
 */
package com.ld.game.adapter.download;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.entry.GameInfoBean;
import com.ld.game.utils.StringUtils;
import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;
import com.ld.phonestore.game.activity.GameHelper;
import com.makeramen.roundedimageview.RoundedImageView;

public class UpdateGameAdapter extends BaseQuickAdapter<GameInfoBean, BaseViewHolder> {
    /**
     * Handed to every row's download button on each bind.
     */
    private LifecycleOwner lifecycleOwner;

    public UpdateGameAdapter(LifecycleOwner lifecycleOwner) {
        super(R.layout.download_task_item_layout);
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final GameInfoBean item) {
        GlideUtils.displayGameImage(item.game_slt_url, holder.getView(R.id.download_task_icon));
        holder.setText(R.id.download_task_name, item.gamename);
        holder.setText(R.id.download_task_speed, StringUtils.getDataSizeOne(item.game_size));
        holder.setVisible(R.id.open_popwindow_img, false);
        // The size text is always gray here; no status listener recolors or replaces it as in the
        // task list.
        holder.setTextColor(R.id.download_task_speed, Color.parseColor("#999999"));
        BlueDownloadButton downloadButton = holder.getView(R.id.download_task_btn);
        downloadButton.setDownloadData(lifecycleOwner, item.id, item.game_size, item.status, item.version_code,
                item.app_type_list, item.app_download_url, item.gamename, item.game_slt_url, item.app_package_name, "");
        View.OnClickListener v = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of 0 has no detail page, so the tap is ignored.
                if (item.id != 0) {
                    GameHelper.jumpDetailsActivity(getContext(), item.id);
                }
            }
        };
        RoundedImageView icon=holder.findView(R.id.download_task_icon);
        RelativeLayout tvGroup=holder.findView(R.id.download_tv_group);
        icon.setOnClickListener(v);
        tvGroup.setOnClickListener(v);
    }

}
