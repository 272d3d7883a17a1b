package com.ld.welfare.adapter;

import androidx.annotation.NonNull;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.welfare.R;
import com.ruffian.library.widget.RTextView;

/**
 * Task rows for the game section of TaskAdapter, bound the same way as the daily rows.
 */
public class GameTaskAdapter extends BaseRecyclerAdapter<TaskListRsp.MissionsBean, BaseViewHolder2> {
    public GameTaskAdapter() {
        super(R.layout.item_welfare_task);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder2 helper, TaskListRsp.MissionsBean item) {
        helper.setText(R.id.name,item.name);
        // Later checks overwrite earlier text, so when both rewards are non-zero the combined
        // string is shown; with both zero it is empty.
        helper.setText(R.id.reward,"");
        if (item.rewardLb!=0){
            helper.setText(R.id.reward,item.rewardLb+ "雷币");
        }
        if (item.rewardPoints!=0){
            helper.setText(R.id.reward,item.rewardPoints+ "积分");
        }
        if (item.rewardLb!=0&&item.rewardPoints!=0){
            helper.setText(R.id.reward,item.rewardLb+ "雷币,"+item.rewardPoints+ "积分");
        }

        RTextView rTextView = helper.getView(R.id.go);
        if (rTextView.getTag(R.id.go) == null) {
            rTextView.setTag(R.id.go, rTextView.getHelper().getBackgroundColorNormal());
        }
        // Background is set for status 1 and 2; status 0 restores the layout color kept on the
        // first bind, so a recycled view does not keep an earlier color.
        switch (item.status){
            case 0:
                rTextView.setText("去完成");
                rTextView.getHelper().setBackgroundColorNormal((Integer) rTextView.getTag(R.id.go));
                break;
            case 1:
                rTextView.setText("领取");
                rTextView.getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color.color_yellow));

                break;
            case 2:
                rTextView.setText("已领取");
                rTextView.getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color.eeeeee));

                break;
        }

    }
}
