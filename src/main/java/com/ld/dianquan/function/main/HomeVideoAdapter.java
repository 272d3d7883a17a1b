package com.ld.dianquan.function.main;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.ArcitleRsp;
import com.ld.dianquan.util.TimeUtil;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.JzvdStdVolumeAfterFullscreen;

/*
 *
 * 视频播放专用适配器
 */
public class HomeVideoAdapter extends BaseQuickAdapter<ArcitleRsp.RecordsBean, BaseViewHolder> {


    public HomeVideoAdapter() {
        super(R.layout.item_home_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArcitleRsp.RecordsBean item) {
        helper.setText(R.id.time, String.valueOf(TimeUtil.formatDuration(item.duration)));
        helper.setText(R.id.views, String.valueOf(item.views));
        helper.setText(R.id.comment, String.valueOf(item.comments));
        helper.setText(R.id.content,item.title);
        JzvdStdVolumeAfterFullscreen videos = helper.getView(R.id.videos);
        // Clips the player to a rounded rectangle of radius 20 px.
        videos.setOutlineProvider(new RoundOutlineProvider(20));
        videos.setClipToOutline(true);
        videos.a(item.content, "", 1);
        ImageView imageView = helper.getView(R.id.voice);
        helper.addOnClickListener(R.id.voice);
        // The player's silence mode is the inverse of isSilence: true gives false and false gives
        // true.
        if (item.isSilence) {
            videos.setSilencePattern(false);
        } else {
            videos.setSilencePattern(true);
        }
        // The tap flips isSilence on the record itself, so the state survives rebinding of this
        // row.
        imageView.setOnClickListener(v -> {
            if (item.isSilence) {
                videos.setVolume(false);
                videos.setSilencePattern(false);

                imageView.setImageResource(R.drawable.afb);
            } else {
                videos.setVolume(true);
                videos.setSilencePattern(true);
                imageView.setImageResource(R.drawable.afa);
            }
            item.isSilence = !item.isSilence;
        });
        ImageLoader2.loadImage(videos.M0, item.cover);
    }

    /**
     * Outline as a rounded rectangle covering the whole view in its own coordinates.
     */
    public class RoundOutlineProvider extends ViewOutlineProvider {
        private float radius;

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View v, Outline outline) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            outline.setRoundRect(new Rect(0, 0, v.getWidth(), v.getHeight()), radius);
        }
    }

}
