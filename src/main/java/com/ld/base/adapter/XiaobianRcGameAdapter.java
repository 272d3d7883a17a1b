/*
 * Binds recommended subjects into xb_rc_item rows with a title, subtitle and a cover loaded
 * through ImageLoader, showing no more than five.
 */
package com.ld.base.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.RecommendDataBean;
import com.ld.base.utils.ImageLoader;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class XiaobianRcGameAdapter extends BaseQuickAdapter<RecommendDataBean.DataDTO.SubjectsDTO, BaseViewHolder> {


    public XiaobianRcGameAdapter(List<RecommendDataBean.DataDTO.SubjectsDTO> data) {
        super(R.layout.xb_rc_item, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, RecommendDataBean.DataDTO.SubjectsDTO subjectsDTO) {
        bindRcItem(holder, subjectsDTO);
    }

    // show at most five subjects
    @Override
    public int getItemCount() {
        // With 8 subjects the count is 5, with 3 it stays 3, and an empty list gives 0.
        if(!(super.getItemCount() < 5)){
            return 5;
        }
        return super.getItemCount();
    }

    protected void bindRcItem(BaseViewHolder viewHolder, RecommendDataBean.DataDTO.SubjectsDTO subjectsDTO) {
        viewHolder.setText(R.id.title_id, subjectsDTO.title);
        viewHolder.setText(R.id.second_id, subjectsDTO.subTitle);
        ImageLoader.loadImage(subjectsDTO.cover, (ImageView) viewHolder.getView(R.id.bg_img));
    }
}
