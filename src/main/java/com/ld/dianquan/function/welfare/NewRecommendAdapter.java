/*
 * Binds recommended article records into one of two row layouts, chosen per item by its item type,
 * 0 or 1.
 */
package com.ld.dianquan.function.welfare;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ld.dianquan.R;
import com.ld.dianquan.data.ArcitleRsp;
import com.ld.dianquan.utils.image.ImageLoader;
import com.ruffian.library.widget.RImageView;

public class NewRecommendAdapter extends BaseQuickAdapter<ArcitleRsp.RecordsBean, BaseViewHolder> {

    public NewRecommendAdapter() {
        super(null);
        // The row layout comes from each record's getItemType: 0 maps to the first layout and 1 to
        // the second.
        setMultiTypeDelegate(new MultiTypeDelegate<ArcitleRsp.RecordsBean>() {
            @Override
            protected int getItemType(ArcitleRsp.RecordsBean recordsBean) {
                return recordsBean.getItemType();
            }
        });
        getMultiTypeDelegate().registerItemType(0, R.layout.item_new_recommend_type1)
                .registerItemType(1, R.layout.item_new_recommend_type2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArcitleRsp.RecordsBean item) {
        // Both types bind the same fields, so both layouts need the ids title, name, header, other
        // and img; any other view type binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                helper.setText(R.id.title, item.title);
                helper.setText(R.id.name, item.author);
                ImageLoader.load((RImageView) helper.getView(R.id.header), item.portrait);
                // Puts the view and comment counts on one line, for example 120 and 3, with fixed
                // labels and spacing.
                helper.setText(R.id.other, "浏览量：" + item.views+"    "+"评论:"+item.comments);
                ImageLoader.load((ImageView) helper.getView(R.id.img), item.cover);
                break;
        }
    }
}
