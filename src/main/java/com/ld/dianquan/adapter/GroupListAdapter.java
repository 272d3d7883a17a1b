/*
 * Binds rows for a list of device groups, where each row shows a group's name and device count.
 * The addMode flag picks the row layout once in the constructor and later decides what the tv_add
 * button does. In add mode the button asks the host YunPhoneGroupActivity to confirm; otherwise it
 * opens the batch page for that group. Tapping the name opens the host's rename dialog in either
 * mode.
 */
package com.ld.dianquan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.activity.BatchPhoneActivity;
import com.ld.dianquan.activity.YunPhoneGroupActivity;
import com.ld.projectcore.bean.GroupRsps;

import java.util.List;

/**
 * 分组列表数据显示
 */
public class GroupListAdapter extends BaseMultiItemQuickAdapter<GroupRsps.DataBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private YunPhoneGroupActivity activity;
    private boolean addMode;


    public GroupListAdapter(YunPhoneGroupActivity activity, List<GroupRsps.DataBean> data, boolean addMode) {
        super(data);
        this.activity=activity;
        this.addMode = addMode;
        // Both branches register view type 0, the only type GroupRsps.DataBean reports, so the
        // flag only swaps the layout used for every row.
        if (addMode) {
            addItemType(0, R.layout.item_groups_add);
        } else {
            addItemType(0, R.layout.item_groups);
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, final GroupRsps.DataBean item) {
        holder.addOnClickListener(R.id.tv_add);

        // The count is concatenated with an empty string so it reaches setText as text rather than
        // as an int.
        holder.setText(R.id.tv_note, item.getGroupName() + " ")
                .setText(R.id.tv_num, item.getDeviceNum() + "");

        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addMode){
                    // The host receives the group name, the group id and the code 122.
                    activity.showConfirmDialog(item.getGroupName() + "", item.getId(), 122);
                } else {
                    BatchPhoneActivity.start(mContext,item.getId(),"",true);
                }
            }
        });

        holder.getView(R.id.tv_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showGroupNameDialog(item.getGroupName(), "", item.getId());
            }
        });


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
