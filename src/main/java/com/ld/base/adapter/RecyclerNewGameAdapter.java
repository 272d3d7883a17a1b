/*
 * Binds game entries into hot_rc_item rows and shows at most the first three. Each row gets a
 * download button, a title, labels and an icon, then a media area. That area plays a video with a
 * poster and rounded clipping when the game has a video URL, and otherwise shows a static image.
 * When playFirstOnly is set, only the row at position 0 keeps its media area, and later rows hide
 * it.
 */
package com.ld.base.adapter;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.HomeNewBean;
import com.ld.base.utils.StringUtils;
import com.ld.base.utils.DensityUtils;
import com.ld.base.utils.ImageLoader;
import com.ld.base.utils.LabelUtils;
import com.ld.base.widget.JzVideoView;
import com.ld.base.widget.button.BlueDownloadButton;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class RecyclerNewGameAdapter extends BaseQuickAdapter<HomeNewBean.DataDTO.MenuDTO.GamesDTO, BaseViewHolder> {


    /**
     * playFirstOnly is fixed at construction and read by bindGame on every bind.
     */
    public RecyclerNewGameAdapter(List<HomeNewBean.DataDTO.MenuDTO.GamesDTO> data, boolean playFirstOnly) {
        super(R.layout.hot_rc_item, data);
        this.playFirstOnly = playFirstOnly;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, HomeNewBean.DataDTO.MenuDTO.GamesDTO gamesDTO) {
        bindGame(holder, gamesDTO);
    }

    // show at most three games
    @Override
    public int getItemCount() {
        // A base count of 7 gives 3, 2 stays 2, and 0 stays 0.
        if (!(super.getItemCount() < 3)) {
            return 3;
        }
        return super.getItemCount();
    }

    private boolean playFirstOnly;

    protected void bindGame(BaseViewHolder viewHolder, HomeNewBean.DataDTO.MenuDTO.GamesDTO hotTopicsBean) {
        BlueDownloadButton button = viewHolder.getView(R.id.download_button);
        // The context is cast to LifecycleOwner, so getContext() must return one, or the cast
        // throws. The trailing empty string is passed as is.
        button.setDownloadData((LifecycleOwner) getContext(), hotTopicsBean.id,
                hotTopicsBean.game_size, hotTopicsBean.status, hotTopicsBean.version_code, hotTopicsBean.app_type_list, hotTopicsBean.app_download_url, hotTopicsBean.gamename, hotTopicsBean.game_slt_url, hotTopicsBean.app_package_name, "");

        viewHolder.setText(R.id.title_text_id, hotTopicsBean.gamename + "");
        LabelUtils.showLabels("", hotTopicsBean.app_type_list, (LinearLayout) viewHolder.getView(R.id.label_layout), getContext(), true);
        ImageLoader.loadImage(hotTopicsBean.game_slt_url, (ImageView) viewHolder.getView(R.id.icon_img));

        // This is the item's position in the data list. With playFirstOnly, any index above 0
        // hides both media views and returns before anything is loaded into them.
        int index = getItemPosition(hotTopicsBean);
        JzVideoView videoView = viewHolder.getView(R.id.video_view);
        ImageView imageView = viewHolder.getView(R.id.gm_content_img);
        if (playFirstOnly && index > 0) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            return;
        }
        // Both views are reset to visible before branching because a recycled holder may still
        // carry the GONE state set for a later row.
        imageView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(hotTopicsBean.app_video_url)) {
            imageView.setVisibility(View.GONE);
            videoView.setUp(hotTopicsBean.app_video_url, "");
            ImageLoader.loadContentImage(hotTopicsBean.video_ad_img_url, videoView.posterImageView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                videoView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The 10dp radius is converted to pixels on each outline pass. The rect is
                        // inset 1px on the left and right, so a 300px-wide view clips to x 1..299.
                        int currentRadius = DensityUtils.dp2px(getContext(), 10);
                        outline.setRoundRect(1, 0, view.getWidth() - 1, view.getHeight(), currentRadius);
                    }
                });
                videoView.setClipToOutline(true);
            }
        } else {
            videoView.setVisibility(View.GONE);
            // Without a video, the ad image is used when present, otherwise app_img_url_1.
            ImageLoader.loadContentImage(StringUtils.isEmpty(hotTopicsBean.video_ad_img_url) ? hotTopicsBean.app_img_url_1 : hotTopicsBean.video_ad_img_url, imageView);
        }
    }
}
