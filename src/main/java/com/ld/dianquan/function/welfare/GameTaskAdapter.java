/*
 * Renders the missions of one game as item_welfare_task rows: the name, a reward line combining
 * rewardLb and rewardPoints, and a status-driven RTextView button. GameTaskOneAdapter builds a
 * fresh instance for each game row and feeds it that row's missions list.
 */
package com.ld.dianquan.function.welfare;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.TaskListRsp;
import com.ruffian.library.widget.RTextView;

public class GameTaskAdapter extends BaseQuickAdapter<TaskListRsp.MissionsBean, BaseViewHolder> {
    public GameTaskAdapter() {
        super(R.layout.item_welfare_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListRsp.MissionsBean item) {
        // The name and reward are set on every bind, so rows reused by the RecyclerView are fully
        // overwritten.
        helper.setText(R.id.name,item.name);
        // Later checks overwrite earlier ones: rewardLb 10 and rewardPoints 5 shows "10雷币,5积分";
        // both zero clears the reward text.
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
        // Status 0 sets only the label. Status 1 and status 2 also pass a color (color_yellow or
        // eeeeee) to the RTextView helper. Statuses outside 0 to 2 change nothing on the button.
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
