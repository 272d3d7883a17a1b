/*
 * Lists GameInfoBean entries in the same row layout as the download task list, but as static rows.
 * The speed line shows the game's formatted size instead of live progress, and the overflow image
 * is hidden so no delete popup can be reached. The BlueDownloadButton gets the bean's full data,
 * and a tap on the icon or the text group opens the game detail screen when the id is nonzero.
 */
package com.ld.base.adapter.download;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.GameInfoBean;
import com.ld.base.utils.ImageLoader;
import com.ld.base.utils.StringUtils;
import com.ld.base.view.activity.GameDetailActivity;
import com.ld.base.widget.button.BlueDownloadButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class UpdateGameAdapter extends BaseQuickAdapter<GameInfoBean, BaseViewHolder> {
    private LifecycleOwner lifecycleOwner;

    public UpdateGameAdapter(LifecycleOwner lifecycleOwner) {
        super(R.layout.download_task_item_layout);
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GameInfoBean s) {
        bindGame(baseViewHolder, s);
    }

    protected void bindGame(BaseViewHolder helper, final GameInfoBean bean) {
        ImageLoader.loadImage(bean.game_slt_url, (ImageView) helper.getView(R.id.download_task_icon));
        helper.setText(R.id.download_task_name, bean.gamename);
        helper.setText(R.id.download_task_speed, StringUtils.formatSize(bean.game_size));
        helper.setVisible(R.id.open_popwindow_img, false);
        // Uses the same gray as the download list's listener and sets it on every bind, since no
        // progress listener is attached here to change it.
        helper.setTextColor(R.id.download_task_speed, Color.parseColor("#999999"));
        BlueDownloadButton downloadButton = helper.getView(R.id.download_task_btn);
        // Unlike DownloadTaskAdapter, this passes the bean's own status, version code and type
        // list to the button.
        downloadButton.setDownloadData(lifecycleOwner, bean.id, bean.game_size, bean.status, bean.version_code, bean.app_type_list, bean.app_download_url, bean.gamename, bean.game_slt_url, bean.app_package_name, "");
        View.OnClickListener gotoDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.id != 0) {
                    GameDetailActivity.jumpDetailsActivity(getContext(), null, bean.id);
                }
            }
        };
        RoundedImageView imageView = (RoundedImageView) helper.findView(R.id.download_task_icon);
        RelativeLayout relativeLayout = (RelativeLayout) helper.findView(R.id.download_tv_group);
        imageView.setOnClickListener(gotoDetail);
        relativeLayout.setOnClickListener(gotoDetail);
    }

}
