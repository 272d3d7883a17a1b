/*
 * Binds group records to list rows. The constructor picks the layout for item type 0 from hasAdd,
 * and convert fills each row with the group name and device count.
 */
package com.ld.yunphone.adapter;

import android.view.View;

import com.ld.rvadapter.base.BaseMultiItemQuickAdapter;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.yunphone.R;

import java.util.List;

public class GroupListAdapter extends BaseMultiItemQuickAdapter<GroupRsps.DataBean, BaseViewHolder2> implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemChildClickListener {

    public GroupListAdapter(List<GroupRsps.DataBean> data, boolean hasAdd) {
        super(data);
        //初始化时就可以
        if (hasAdd) {
            // Both branches register the same type 0, so hasAdd only decides which layout rows of
            // that type inflate.
            addItemType(0, R.layout.item_groups_add);
        } else {
            addItemType(0, R.layout.item_groups);
        }

    }

    @Override
    protected void convert(BaseViewHolder2 helper, GroupRsps.DataBean item) {
        // tv_add becomes a child-click target on every row. The count text wraps the number in
        // fixed text, e.g. a device count of 3 gives "共3台".
        helper.addOnClickListener(R.id.tv_add)
                .setText(R.id.tv_note, item.getGroupName() + " ")
                .setText(R.id.tv_num, "共" + item.getDeviceNum() + "台");
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {

    }
}
