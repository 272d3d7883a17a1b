/*
 * Binds a list of collected article records to two row layouts chosen by view type. Type 0 is an
 * article row with avatar, author, title, view and comment counts and a cover image. Type 1 is a
 * video row with duration, counts and title. convert hands each record to bindRecord, which
 * switches on the holder's view type. The constructor registers the layouts for those view types.
 * A nested outline provider clips a view to a rounded rectangle of its own size.
 */
package com.ld.mine;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ld.rvadapter.base.BaseMultiItemQuickAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.utils.DateUtils;

import java.util.List;

/**
 * 个人中心-收藏
 */


public class MyCollectAdapter extends BaseMultiItemQuickAdapter<ArcitleRsp.RecordsBean, BaseViewHolder2> {

    /**
     * Maps view type 0 to the article layout and 1 to the video layout; bindRecord's switch uses
     * these same two numbers, so a new type needs both a layout here and a case there.
     */
    public MyCollectAdapter(List<ArcitleRsp.RecordsBean> data) {
        super(data);
        addItemType(0, R.layout.item_home);
        addItemType(1, R.layout.item_home_video);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, ArcitleRsp.RecordsBean recordsBean) {
        bindRecord(baseViewHolder, recordsBean);
    }

    protected void bindRecord(BaseViewHolder2 helper, final ArcitleRsp.RecordsBean record) {
        // A holder whose view type is neither 0 nor 1 matches no case and is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                ImageUtils.loadRemote(helper.getView(R.id.icon), record.portrait);
                helper.setText(R.id.author, record.author);
                helper.setText(R.id.title, record.title);
                // Counts are passed through String.valueOf so the row receives text of the number
                // rather than an int.
                helper.setText(R.id.browse, String.valueOf(record.views));
                helper.setText(R.id.comments, String.valueOf(record.comments));
                ImageUtils.loadRemote(helper.getView(R.id.img_content), record.cover);
                break;
            case 1:
                helper.setText(R.id.time, DateUtils.getTime(record.duration));
                helper.setText(R.id.views, String.valueOf(record.views));
                helper.setText(R.id.comment, String.valueOf(record.comments));
                helper.setText(R.id.content, record.title);
                break;
        }
    }

    /**
     * Outline provider that gives a view a rounded rectangle outline with corners of the radius
     * passed at construction.
     */
    public class RoundCornerOutline extends ViewOutlineProvider {
        private float radius;

        public RoundCornerOutline(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect selfRect = new Rect();
            view.getGlobalVisibleRect(selfRect);
            // The rectangle is in the view's own coordinates, so a 200 by 100 view gets the
            // outline (0, 0, 200, 100) wherever it sits on screen.
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            outline.setRoundRect(rect, radius);
        }
    }
}
