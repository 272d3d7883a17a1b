/*
 * Binds featured game rows in which a row can carry a video or a large picture below the game's
 * details. bindGame sets the download button, title, labels and icon, then decides the media area:
 * with videoFirstOnly set only the first row gets media, a row with a video URL gets the video
 * player with a poster, and any other row loads a large image. When a row is recycled,
 * releaseImages clears the Glide loads on the icon, the large image and the video poster.
 */
package com.ld.base.adapter;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.HomeNewBean;
import com.ld.base.utils.DensityUtils;
import com.ld.base.utils.ImageLoader;
import com.ld.base.utils.LabelUtils;
import com.ld.base.utils.StringUtils;
import com.ld.base.widget.JzVideoView;
import com.ld.base.widget.button.BlueDownloadButton;

import java.util.List;

public class RecyclerDefaultNewGameAdapter extends BaseQuickAdapter<HomeNewBean.DataDTO.MenuDTO.GamesDTO  , BaseViewHolder> {
    /**
     * When true, only the game at index 0 shows a video or large image.
     */
    private boolean videoFirstOnly=false;

    public RecyclerDefaultNewGameAdapter(List<HomeNewBean.DataDTO.MenuDTO.GamesDTO> data, boolean videoFirstOnly) {
        super(R.layout.hot_rc_item, data);
        this.videoFirstOnly=videoFirstOnly;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeNewBean.DataDTO.MenuDTO.GamesDTO item) {
        bindGame(holder ,item);
    }

    protected void bindGame(BaseViewHolder helper, HomeNewBean.DataDTO.MenuDTO.GamesDTO game) {
        BlueDownloadButton downloadButton = helper.getView(R.id.download_button);
        // The cast requires the adapter's context to be a LifecycleOwner.
        downloadButton.setDownloadData((LifecycleOwner) getContext(),game.id ,game.game_size ,game.status ,game.version_code,game.app_type_list,game.app_download_url,game.gamename,game.game_slt_url,game.app_package_name ,"");
        helper.setText(R.id.title_text_id, game.gamename);
        LabelUtils.setLabels("" ,game.app_type_list, helper.getView(R.id.label_layout) ,getContext(), true);
        ImageLoader.load(game.game_slt_url, (ImageView) helper.getView(R.id.icon_img));
        // Index in the adapter data, used only for the videoFirstOnly check.
        int position =getItemPosition(game);
        JzVideoView jzVideoView = helper.getView(R.id.video_view);
        ImageView imageView = helper.getView(R.id.gm_content_img);
        // Both the image and the video view are hidden here, so a recycled holder does not
        // keep showing either.
        if(videoFirstOnly&&position>0){//剩下的不显示视频和大图
            imageView.setVisibility(View.GONE);
            jzVideoView.setVisibility(View.GONE);
        } else {
            // Both views are reset to visible before the video check, since a recycled holder may
            // have had them hidden.
            imageView.setVisibility(View.VISIBLE);
            jzVideoView.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(game.app_video_url)) {
                imageView.setVisibility(View.GONE);
                jzVideoView.setUp(game.app_video_url, "");
                // The player's poster is the video ad image.
                ImageLoader.loadCover(game.video_ad_img_url, jzVideoView.posterImageView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    jzVideoView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            //需要注意参数的顺序。startX，startY、endX、endY
                            int rr = DensityUtils.dpToPx(getContext(), 10);
                            // Rounded rectangle inset one pixel on the left and right: a
                            // 300-pixel-wide view gets edges at x=1 and x=299 with a 10dp corner
                            // radius.
                            outline.setRoundRect(1, 0, view.getWidth() - 1, view.getHeight(), rr);

                        }
                    });
                    jzVideoView.setClipToOutline(true);
                }
            } else {
                jzVideoView.setVisibility(View.GONE);
                // The large picture prefers the video ad image and falls back to app_img_url_1
                // when that is empty.
                ImageLoader.loadCover(StringUtils.isEmpty(game.video_ad_img_url) ? (game.app_img_url_1) : (game.video_ad_img_url), imageView);
            }
        }
    }



    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        releaseImages(holder);
    }
    public void releaseImages(BaseViewHolder helper) {
        // Runs the base recycle handling first, then clears the images; any exception while
        // clearing is ignored so recycling goes on.
        super.onViewRecycled(helper);
        try {
            ImageView icon_img = helper.getView(R.id.icon_img);
            ImageView imageView = helper.getView(R.id.gm_content_img);
            if(icon_img!=null) {
                Glide.with(icon_img.getContext()).clear(icon_img);
            }
            if(imageView!=null) {
                 Glide.with(imageView.getContext()).clear(imageView);
            }
            JzVideoView jzVideoView = helper.getView(R.id.video_view);
            if(jzVideoView!=null) {
                Glide.with(jzVideoView.posterImageView.getContext()).clear(jzVideoView.posterImageView);
            }
        }catch (Exception e){}
    }

}
