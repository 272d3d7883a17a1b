/*
 * Binds recommended subjects into xb_list_item rows, each with a title, subtitle and a cover
 * loaded through GlideUtils, with no cap on how many are shown.
 */
package com.ld.base.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ld.base.R;
import com.ld.base.network.entry.RecommendDataBean;
import com.ld.commonlib.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class XiaobianListGameAdapter extends BaseQuickAdapter<RecommendDataBean.DataDTO.SubjectsDTO, BaseViewHolder> {


    public XiaobianListGameAdapter(List<RecommendDataBean.DataDTO.SubjectsDTO> data) {
        super(R.layout.xb_list_item, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, RecommendDataBean.DataDTO.SubjectsDTO subjectsDTO) {
        bindListItem(holder, subjectsDTO);
    }

    @Override
    public int getItemCount() {
        // Returns the base count unchanged, unlike XiaobianRcGameAdapter, which caps at five.
        return super.getItemCount();
    }

    protected void bindListItem(BaseViewHolder viewHolder, RecommendDataBean.DataDTO.SubjectsDTO subjectsDTO) {
        viewHolder.setText(R.id.title_id, subjectsDTO.title);
        viewHolder.setText(R.id.second_id, subjectsDTO.subTitle);
        GlideUtils.displayImage(subjectsDTO.cover, (ImageView) viewHolder.getView(R.id.bg_img));
    }
}
