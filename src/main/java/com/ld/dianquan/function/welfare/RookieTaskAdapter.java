/*
 * Renders one mission row per item. Each row gets the mission name, reward text built from its 雷币
 * and points amounts, and an action label and colour chosen by status. It also gets an icon picked
 * by the row's layout position, and only positions 0 to 2 get an icon, so the order of the
 * missions decides which icon each one shows.
 */
package com.ld.dianquan.function.welfare;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.dianquan.R;
import com.ld.dianquan.data.TaskListRsp;
import com.ruffian.library.widget.RTextView;

public class RookieTaskAdapter extends BaseQuickAdapter<TaskListRsp.MissionsBean, BaseViewHolder> {
    public RookieTaskAdapter() {
        super(R.layout.item_welfare_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListRsp.MissionsBean item) {
        helper.setText(R.id.name, item.name);
        // The three checks run in order, and each later one overwrites the reward text. For
        // example, rewardLb 10 with rewardPoints 0 gives "10雷币", while 10 and 5 give "10雷币,5积分".
        // If both are zero, the reward text is left unchanged.
        if (item.rewardLb != 0) {
            helper.setText(R.id.reward, item.rewardLb + "雷币");
        }
        if (item.rewardPoints != 0) {
            helper.setText(R.id.reward, item.rewardPoints + "积分");
        }
        if (item.rewardLb != 0 && item.rewardPoints != 0) {
            helper.setText(R.id.reward, item.rewardLb + "雷币," + item.rewardPoints + "积分");
        }
        RTextView go = (RTextView) helper.getView(R.id.go);
        int i = item.status;
        // Status 0 sets only the label. Status 1 sets a label and passes the yellow colour to the
        // helper's c, and status 2 does the same with the eeeeee colour. Any other status leaves
        // both label and colour as they were.
        if (i != 0) {
            if (i == 1) {
                go.setText("领取");
                go.getHelper().c(this.mContext.getResources().getColor(R.color.color_yellow));
            } else if (i == 2) {
                go.setText("已领取");
                go.getHelper().c(this.mContext.getResources().getColor(R.color.eeeeee));
            }
        } else {
            go.setText("去完成");
        }
        // The icon is chosen by the row's position in the fixed list of three rookie tasks
        ImageView taskIcon = (ImageView) helper.getView(R.id.task_icon);
        int layoutPosition = helper.getLayoutPosition();
        if (layoutPosition != 0) {
            // Positions beyond 2 return without touching the icon's visibility or image.
            if (layoutPosition != 1) {
                if (layoutPosition == 2) {
                    taskIcon.setVisibility(0);
                    taskIcon.setImageResource(R.drawable.ic_task_alter_nickname);
                    return;
                }
                return;
            }
            taskIcon.setVisibility(0);
            taskIcon.setImageResource(R.drawable.ic_task_certification);
            return;
        }
        taskIcon.setVisibility(0);
        taskIcon.setImageResource(R.drawable.ic_task_bindphone);
    }

    @Override
    public int getItemCount() {
        // Reports one row per mission in the data.
        return super.getItemCount();
    }
}
