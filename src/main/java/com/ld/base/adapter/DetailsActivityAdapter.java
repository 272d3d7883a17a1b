/*
 * Article list adapter that shows each record's title and, when one exists, its cover image; a
 * positive maxCount limits how many rows appear.
 */
package com.ld.base.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.ArticleNewDataBean;
import com.ld.commonlib.utils.GlideUtils;

import java.util.List;

public class DetailsActivityAdapter extends BaseQuickAdapter<ArticleNewDataBean.DataDTO.RecordsDTO,BaseViewHolder> {
    private int maxCount;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ArticleNewDataBean.DataDTO.RecordsDTO o) {
        bindActivity(baseViewHolder, o);
    }

    public DetailsActivityAdapter(List<ArticleNewDataBean.DataDTO.RecordsDTO> data, int maxCount) {
        super(R.layout.activity_item, data);
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // Any positive maxCount caps the list at two rows, whatever its value: five records with
        // maxCount 3 show 2, while maxCount 0 shows all five.
        if(maxCount > 0){
            return Math.min(getData().size(), 2);
        }else{
            return getData().size();
        }
    }


    protected void bindActivity(BaseViewHolder holder, ArticleNewDataBean.DataDTO.RecordsDTO articleBean) {
        //设置icon
        if(articleBean.cover != null && articleBean.cover.length() > 0){
            ImageView imgIcon = holder.getView(R.id.icon_img);
            imgIcon.setVisibility(View.VISIBLE);
            GlideUtils.displayImage(articleBean.cover,imgIcon);
        }else{
            // The icon is hidden when there is no cover and shown again when a recycled row
            // gets an item with a cover.
            holder.getView(R.id.icon_img).setVisibility(View.GONE);
        }
        holder.setText(R.id.activity_text, articleBean.title);
    }
}
