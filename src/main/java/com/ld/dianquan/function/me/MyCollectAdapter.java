/*
 * Adapts a list of collected records to two row layouts chosen by each record's item type. Type 0
 * is an article row with an avatar, author, title, view and comment counts and a cover image. Type
 * 1 is a video row whose JzvdStd player gets the record's content as its source and its cover as
 * the thumbnail, with corners rounded by RoundOutlineProvider. BaseMultiItemQuickAdapter calls
 * convert with a holder already inflated for the record's type.
 */
package com.ld.dianquan.function.me;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.common.DateUtils;
import com.ld.dianquan.data.ArcitleRsp;
import com.ld.dianquan.utils.image.ImageLoader2;

import java.util.List;

public class MyCollectAdapter extends BaseMultiItemQuickAdapter<ArcitleRsp.RecordsBean, BaseViewHolder> {
    /**
     * Data may be null, as MyCollectFragment passes it. Both layouts are registered per type
     * before any row is created.
     */
    public MyCollectAdapter(List<ArcitleRsp.RecordsBean> data) {
        super(data);
        addItemType(0, R.layout.item_home);
        addItemType(1, R.layout.item_home_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArcitleRsp.RecordsBean item) {
        // Types other than 0 and 1 fall through, and the row is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                ImageView icon = helper.getView(R.id.icon);
                ImageLoader2.loadImage(icon, item.portrait);
                helper.setText(R.id.author, item.author);
                helper.setText(R.id.title, item.title);
                helper.setText(R.id.browse, String.valueOf(item.views));
                helper.setText(R.id.comments, String.valueOf(item.comments));
                ImageView img_content = helper.getView(R.id.img_content);
                ImageLoader2.loadImage(img_content, item.cover);
                break;
            case 1:
                helper.setText(R.id.time, String.valueOf(DateUtils.formatDuration(item.duration)));
                helper.setText(R.id.views, String.valueOf(item.views));
                helper.setText(R.id.comment, String.valueOf(item.comments));
                helper.setText(R.id.content, item.title);
                JzvdStd videos = helper.getView(R.id.videos);
                // A new provider with a 20-pixel radius is set on every bind, and clipping to it
                // trims the player to rounded corners.
                videos.setOutlineProvider(new RoundOutlineProvider(20.0F));
                videos.setClipToOutline(true);
                // For video records, content holds the video address, and the title argument is
                // left empty.
                videos.setUp(item.content, "", 1);
                ImageLoader2.loadImage(videos.thumbImageView, item.cover);
                break;
        }
    }

    public class RoundOutlineProvider extends ViewOutlineProvider {

        private float radius;

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        /**
         * Builds the outline from the view's own size in local coordinates; for example, a 300×200
         * view gets Rect(0, 0, 300, 200) with the 20-pixel corners passed in by the adapter.
         */
        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // 设置裁切区域（即圆角区域）
            outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), radius);
        }
    }
}
