/*
 * Binds group entries into a popup list, one text cell per group, styling the cell by the group's
 * check flag and writing its name with or without a device count. The list data comes in through
 * the constructor, and convert runs for each visible row whenever a recycled cell is rebound.
 */
package com.ld.yunphone.adapter;

import android.graphics.Typeface;

import com.ld.projectcore.bean.GroupRsps;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class LeftGroupAdapter extends BaseRecyclerAdapter<GroupRsps.DataBean, BaseViewHolder2> {
    public LeftGroupAdapter(List<GroupRsps.DataBean> data) {
        super(R.layout.item_common_popup, data);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, GroupRsps.DataBean item) {
        RTextView viewById = (RTextView) baseViewHolder.getView(R.id.tv_name);
        // Both branches set the background, border and typeface, because a recycled cell may still
        // carry the other state's styling from its previous item.
        if (item.check) {
            viewById.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.white));
            viewById.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_DFDFDF));
            viewById.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            viewById.getHelper().setBackgroundColorNormal(getContext().getResources().getColor(R.color.color_f5f5f5));
            viewById.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.transparent));
            viewById.setTypeface(Typeface.DEFAULT);
        }
        // special groups (-999 without a known count, -1000) show no device count
        if ((item.getId() == -999&&item.getDeviceNum()<0) || item.getId() == -1000)
            baseViewHolder.setText(R.id.tv_name, item.getGroupName());
        else
            baseViewHolder.setText(R.id.tv_name, item.getGroupName() + "(" + item.getDeviceNum() + ")");
       }
}
