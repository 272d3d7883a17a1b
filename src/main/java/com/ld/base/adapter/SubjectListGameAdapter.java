/*
 * Binds subject mappings into subject_rc_item rows, taking every game field from the mapping's
 * gameInfo. A row shows the download button, title, plain text of the HTML description, labels,
 * icon, an optional time prefix and a gift pack count. It then shows either a rounded-clip video
 * with a poster or a static image. On recycle, Glide requests on the row's images are cleared so
 * the holder can be rebound.
 */
package com.ld.base.adapter;

import com.ld.commonlib.utils.UIUtil;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.SubjectDetailBean;
import com.ld.game.utils.StringUtils;
import com.ld.commonlib.utils.GlideUtils;
import com.ld.game.utils.LdChangeUtils;
import com.ld.commonlib.view.JzVideoView;
import com.ld.game.widget.BlueDownloadButton;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;

import java.util.List;

public class SubjectListGameAdapter extends BaseQuickAdapter<SubjectDetailBean.DataDTO.MappingsDTO, BaseViewHolder> {


    public SubjectListGameAdapter(List<SubjectDetailBean.DataDTO.MappingsDTO> data) {
        super(R.layout.subject_rc_item, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SubjectDetailBean.DataDTO.MappingsDTO mappingsDTO) {
        bindSubject(holder, mappingsDTO);
    }

    /**
     * Recycling goes through recycleImages, which calls the base onViewRecycled itself before
     * clearing images.
     */
    @Override
    public void onViewRecycled(@NotNull BaseViewHolder holder) {
        recycleImages(holder);
    }

    protected void bindSubject(BaseViewHolder viewHolder, SubjectDetailBean.DataDTO.MappingsDTO subjectBean) {
        // Nothing is bound when the mapping or its gameInfo is null.
        if (subjectBean != null && subjectBean.gameInfo != null) {
            BlueDownloadButton button = viewHolder.getView(R.id.download_button);
            TextView topText = viewHolder.getView(R.id.top_text);
            LinearLayout gitfAll = viewHolder.getView(R.id.gift_all);
            // The button gets the mapping's own id, while every other argument comes from
            // gameInfo. The context must be a LifecycleOwner for the cast to succeed.
            button.setDownloadData((LifecycleOwner) getContext(), subjectBean.id,
                    subjectBean.gameInfo.game_size, subjectBean.gameInfo.status, subjectBean.gameInfo.version_code, subjectBean.gameInfo.app_type_list, subjectBean.gameInfo.app_download_url, subjectBean.gameInfo.gamename, subjectBean.gameInfo.game_slt_url, subjectBean.gameInfo.app_package_name, "");
            viewHolder.setText(R.id.title_text_id, subjectBean.gameInfo.gamename);
            // A non-null description is parsed as HTML by Jsoup and only the body text is shown. A
            // null description hides the text view.
            if (subjectBean.description != null) {
                try {
                    topText.setVisibility(View.VISIBLE);
                    // text extracted from the HTML description
                    String headDes = Jsoup.parse(subjectBean.description).body().text();
                    viewHolder.setText(R.id.top_text, headDes + "");
                } catch (Exception e) {
                }
            } else {
                topText.setVisibility(View.GONE);
            }
            LdChangeUtils.setClassifyLabel("", subjectBean.gameInfo.app_type_list, (LinearLayout) viewHolder.getView(R.id.label_layout), getContext(), true);
            GlideUtils.displayImage(subjectBean.gameInfo.game_slt_url, (ImageView) viewHolder.getView(R.id.icon_img));
            JzVideoView videoView = viewHolder.getView(R.id.video_view);
            ImageView imageView = viewHolder.getView(R.id.gm_content_img);

            // The time prefix is set only when present and cleared otherwise.
            if(subjectBean.gameInfo != null && subjectBean.gameInfo.reser_time != null && subjectBean.gameInfo.reser_time.length() > 0){
                // For example, reser_time "X" shows "X | ". A null or empty value sets empty text,
                // so a reused row drops the old prefix.
                viewHolder.setText(R.id.top_type, subjectBean.gameInfo.reser_time + " | ");
            } else {
                viewHolder.setText(R.id.top_type, "");
            }

            // The gift row shows only with at least one package. The label is the list size
            // followed by 个礼包, so 2 packages give 2个礼包.
            if(subjectBean.gameInfo != null && subjectBean.gameInfo.packageInfos != null && subjectBean.gameInfo.packageInfos.size() > 0){
                gitfAll.setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.gift_num, subjectBean.gameInfo.packageInfos.size() + "个礼包");
            } else {
                gitfAll.setVisibility(View.GONE);
            }

            // Both views are made visible before branching because a reused holder may have one of
            // them GONE from its previous item.
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(subjectBean.gameInfo.app_video_url)) {
                imageView.setVisibility(View.GONE);
                videoView.setUp(subjectBean.gameInfo.app_video_url, "");
                GlideUtils.displayImage(subjectBean.gameInfo.video_ad_img_url, videoView.posterImageView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    videoView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            // The radius is 10dp in pixels, and the rect is inset 1px at each
                            // side, so a 300px-wide view clips to x 1..299.
                            int currentRadius = UIUtil.dip2px(getContext(), 10);
                            outline.setRoundRect(1, 0, view.getWidth() - 1, view.getHeight(), currentRadius);
                        }
                    });
                    videoView.setClipToOutline(true);
                }
            } else {
                videoView.setVisibility(View.GONE);
                // Without a video, the ad image is used when present, otherwise app_img_url_1.
                GlideUtils.displayImage(StringUtils.isEmpty(subjectBean.gameInfo.video_ad_img_url) ? subjectBean.gameInfo.app_img_url_1 : subjectBean.gameInfo.video_ad_img_url, imageView);
            }
        }
    }

    /**
     * Runs the base onViewRecycled first, then clears any Glide request held by the icon, the
     * content image and the video poster, cancelling pending loads and releasing their images.
     * Each view is null-checked, and exceptions from the lookups or clears are caught and ignored.
     */
    public void recycleImages(BaseViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        try {
            ImageView img = viewHolder.getView(R.id.icon_img);
            ImageView giftImg = viewHolder.getView(R.id.gm_content_img);
            if (img != null) {
                Glide.with(img.getContext()).clear(img);
            }
            if (giftImg != null ) {
                Glide.with(giftImg.getContext()).clear(giftImg);
            }
            JzVideoView videoView = viewHolder.getView(R.id.video_view);
            if (videoView != null) {
                Glide.with(videoView.posterImageView.getContext()).clear(videoView.posterImageView);
            }

        }catch (Exception e){
        }
    }
}
