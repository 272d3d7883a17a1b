/*
 * Fills each row of the home video list from one video record: duration, view and comment counts,
 * title, a round-cornered player with its cover image, and a mute toggle icon. Mute state lives on
 * the record's isSilence flag, so it survives row recycling; each bind sets the player's silence
 * mode and icon from that flag. The icon's click listener applies the change to a playing player
 * at once and flips the flag for later binds.
 */
package com.ld.dianquan.function.main;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.dianquan.R;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.utils.DateUtils;
import com.ld.projectcore.img.ImageLoader;
import com.ld.projectcore.view.JzvdStdVolumeAfterFullscreen;
import com.ld.rvadapter.base.BaseRecyclerAdapter;

import cn.jzvd.Jzvd;

/*
 *
 * 视频播放专用适配器
 */
public class HomeVideoAdapter extends BaseRecyclerAdapter<ArcitleRsp.RecordsBean, BaseViewHolder2> {


    public HomeVideoAdapter() {
        super(R.layout.item_home_video);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, ArcitleRsp.RecordsBean item) {
        // The duration passes through DateUtils.getTime and then String.valueOf before display.
        helper.setText(R.id.time, String.valueOf(DateUtils.getTime(item.duration)));
        helper.setText(R.id.views, String.valueOf(item.views));
        helper.setText(R.id.comment, String.valueOf(item.comments));
        helper.setText(R.id.content,item.title);
        JzvdStdVolumeAfterFullscreen videos = helper.getView(R.id.videos);
        // A radius of 20 is in pixels; with clipping on, the player is drawn with rounded corners.
        // A new provider is made on every bind.
        videos.setOutlineProvider(new RoundOutlineProvider(20));
        videos.setClipToOutline(true);
        // The record's content is used as the video source, with an empty title and normal (not
        // full screen) mode.
        videos.setUp(item.content, "", Jzvd.SCREEN_NORMAL);
        ImageView imageView = helper.getView(R.id.voice);
        helper.addOnClickListener(R.id.voice);
        // The player's silence mode is the inverse of isSilence: true gives false and false gives
        // true.
        // the flag alone (the player applies it once it has prepared the video)
        if (item.isSilence) {
            videos.isSilencePattern = false;
            imageView.setImageResource(R.drawable.afb);
        } else {
            videos.isSilencePattern = true;
            imageView.setImageResource(R.drawable.afa);
        }
        // Reads the flag at click time: if the record is silent, sound is turned on, and the
        // reverse. A paused or idle player only gets the field set; a playing one is switched
        // immediately. Example: isSilence true leads to isSilencePattern false, icon afb, then
        // isSilence becomes false.
        imageView.setOnClickListener(v -> {
            if (item.isSilence) {
                videos.isSilencePattern = false;
                if (videos.state == Jzvd.STATE_PLAYING) videos.setSilencePattern(false); // sound on at once while it plays

                imageView.setImageResource(R.drawable.afb);
            } else {
                videos.isSilencePattern = true;
                if (videos.state == Jzvd.STATE_PLAYING) videos.setSilencePattern(true);
                imageView.setImageResource(R.drawable.afa);
            }
            item.isSilence = !item.isSilence;
        });
        ImageLoader.loadImage(mContext, item.cover, videos.posterImageView);
    }

    /**
     * The outline is a rounded rectangle over the view's full bounds, from (0, 0) to its width and
     * height, whether or not part of the view is off screen.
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
