/*
 * Binds article records into a list with two row layouts, picked per record from its item type
 * through the multi-type delegate; both layouts are filled with the same fields.
 */
package com.ld.welfare.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ld.projectcore.bean.ArcitleRsp;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.rvadapter.base.util.MultiTypeDelegate;
import com.ld.welfare.R;
import com.ruffian.library.widget.RImageView;

public class NewRecommendAdapter extends BaseRecyclerAdapter<ArcitleRsp.RecordsBean, BaseViewHolder2> {
    public NewRecommendAdapter() {
        // No single layout is passed here; rows are inflated from the layout ids registered below
        // for types 0 and 1.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<ArcitleRsp.RecordsBean>() {
            @Override
            protected int getItemType(ArcitleRsp.RecordsBean entity) {
                return entity.getItemType();
            }
        });
        getMultiTypeDelegate()
                .addLayoutId(0, R.layout.item_new_recommend_type1)
                .addLayoutId(1, R.layout.item_new_recommend_type2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder2 helper, ArcitleRsp.RecordsBean item) {
        // Both types bind title, author, avatar, a views-and-comments line and the cover, so both
        // layouts must share these view ids; any other type binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                helper.setText(R.id.title,item.title);
                helper.setText(R.id.name,item.author);
                PicUrlUtils.loadPic((RImageView) helper.getView(R.id.header),item.portrait);
                helper.setText(R.id.other,"浏览量："+item.views+"    "+"评论:"+item.comments);
                PicUrlUtils.loadPic((ImageView) helper.getView(R.id.img),item.cover);
                break;
        }
    }
}
