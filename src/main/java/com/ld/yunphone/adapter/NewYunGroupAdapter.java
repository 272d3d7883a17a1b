/*
 * Binds each group's name with its device count in parentheses, such as Work(5), with no special
 * handling of ids or negative counts.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.bean.GroupRsps;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class NewYunGroupAdapter extends BaseRecyclerAdapter<GroupRsps.DataBean, BaseViewHolder2> {


    public NewYunGroupAdapter() {
        super(R.layout.new_yun_group_item);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, GroupRsps.DataBean item) {

        baseViewHolder.setText(R.id.group_name, item.getGroupName() + "(" + item.getDeviceNum() + ")");


    }
}
