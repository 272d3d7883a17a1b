/*
 * Shows a list of TaskListRsp.MissionsBean tasks in item_welfare_task rows, with the task name, a
 * reward line built from rewardLb and rewardPoints, and an RTextView action button whose label and
 * color follow the task status. It is a display-only adapter: clicks are left to whoever attaches
 * a listener through BaseQuickAdapter.
 */
package com.ld.dianquan.function.welfare;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.TaskListRsp;
import com.ruffian.library.widget.RTextView;

public class EveryDayTaskAdapter extends BaseQuickAdapter<TaskListRsp.MissionsBean, BaseViewHolder> {
    public EveryDayTaskAdapter() {
        super(R.layout.item_welfare_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListRsp.MissionsBean item) {
        // Reset to an empty string first, so a recycled row never keeps the reward text of a
        // previous task.
        helper.setText(R.id.name,item.name);
        // The three checks run in order, so the last matching one wins: both rewards non-zero
        // gives e.g. "10雷币,5积分"; both zero leaves reward text empty.
        helper.setText(R.id.reward,"");
        if(item.rewardLb!=0){
            helper.setText(R.id.reward,item.rewardLb+"雷币");
        }
        if(item.rewardPoints!=0){
            helper.setText(R.id.reward,item.rewardPoints+"积分");
        }
        if(item.rewardLb!=0&&item.rewardPoints!=0){
            helper.setText(R.id.reward,item.rewardLb+"雷币,"+item.rewardPoints+"积分");
        }
        RTextView tvGo = helper.getView(R.id.go);
        // Status 0 only sets the "to do" label. Status 1 sets the claim label and applies
        // color_yellow. Status 2 sets the claimed label and applies the eeeeee color. Any other
        // value leaves the button as the recycled view last had it.
        switch (item.status){
            case 0:
                tvGo.setText("去完成");
                break;
            case 1:
                tvGo.setText("领取");
                tvGo.getHelper().c(mContext.getResources().getColor(R.color.color_yellow));
                break;
            case 2:
                tvGo.setText("已领取");
                tvGo.getHelper().c(mContext.getResources().getColor(R.color.eeeeee));
                break;
        }
    }
}
