/*
 * Lists groups as a name plus a device count suffixed with 台, hiding the divider line on the final
 * row only.
 */
package com.ld.yunphone.adapter;

import com.ld.projectcore.bean.GroupRsps;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.yunphone.R;

public class NewGroupListAdapter extends BaseRecyclerAdapter<GroupRsps.DataBean, BaseViewHolder2> {

    public NewGroupListAdapter() {
        super(R.layout.item_new_group_list);
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, GroupRsps.DataBean item) {

        baseViewHolder.setText(R.id.name, item.getGroupName());
        baseViewHolder.setText(R.id.num, item.getDeviceNum() + "台");

        int absoluteAdapterPosition = baseViewHolder.getAbsoluteAdapterPosition();
        // The position is compared with the current data size on each bind; with 3 groups, for
        // example, only position 2 hides its line.
        if (absoluteAdapterPosition == getData().size() - 1) {

            baseViewHolder.setVisible(R.id.line, false);
        } else {
            baseViewHolder.setVisible(R.id.line, true);

        }

    }
}
