/*
 * Binds group rows with a name, an optional device count, a yellow or dark text color from the
 * check flag, and per-item top and bottom divider lines. updateAllDeviceNum later patches the
 * count of the group whose id is -999 and refreshes only that row.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.bean.GroupRsps;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class MyListAdapter extends BaseRecyclerAdapter<GroupRsps.DataBean, BaseViewHolder2> {
    public MyListAdapter() {
        super(R.layout.simple_list_item_lin);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, GroupRsps.DataBean item) {
        if (item.check) {
            baseViewHolder.setTextColor(R.id.tv_g_name, context.getResources().getColor(R.color.text_yellow));
        } else {
            baseViewHolder.setTextColor(R.id.tv_g_name,context.getResources().getColor(R.color.color_222222));
        }

        // special groups (-999 without a known count, -1000) show no device count
        if ((item.getId() == -999&&item.getDeviceNum()<0) || item.getId() == -1000)
            baseViewHolder.setText(R.id.tv_g_name, item.getGroupName());
        else {
            String groupName = item.getGroupName();
            baseViewHolder.setText(R.id.tv_g_name, groupName + "(" + item.getDeviceNum() + ")");
        }
        baseViewHolder.setGone(R.id.view_line_top, item.isShowTopLine);
        baseViewHolder.setGone(R.id.view_line_bottom, item.isShowBottomLine);
    }


    public void updateAllDeviceNum(int newNum) {

        // Negative counts are ignored, so this method can never switch the -999 row back to the
        // name-only form that convert uses for a negative count.
        if (newNum < 0) {
            return;
        }


        // updates the count of the group with id -999
        for (int i = 0; i < getData().size(); i++) {
            GroupRsps.DataBean dataBean = getData().get(i);
            // Null entries are skipped, and only the first match is changed; if no row has id
            // -999, nothing happens.
            if (dataBean != null && dataBean.getId() == -999) {
                dataBean.setDeviceNum(newNum);
                notifyItemChanged(i);
                return;
            }
        }


    }
}
