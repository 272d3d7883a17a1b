/*
 * Binds one mission per row: the mission name, a reward text, an action button whose text and
 * background depend on the status, and an icon for the first three rows. convert is called for
 * each visible row and only writes the views that the cases below cover.
 */
package com.ld.dianquan.function.welfare;

import android.view.View;
import android.widget.ImageView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.dianquan.R;
import com.ld.projectcore.bean.TaskListRsp;
import com.ruffian.library.widget.RTextView;

public class WelfareTaskAdapter extends BaseRecyclerAdapter<TaskListRsp.MissionsBean, BaseViewHolder2> {
    public WelfareTaskAdapter() {
        super(R.layout.item_welfare_task);
    }


    @Override
    protected void convert(BaseViewHolder2 helper, TaskListRsp.MissionsBean item) {
        helper.setText(R.id.name, item.name);
        // The reward checks run in order and each one overwrites the last. Example: rewardLb 10
        // with rewardPoints 0 shows 10 and the currency label; with both nonzero the combined text
        // wins. When both are zero the reward view is not set here.
        if (item.rewardLb != 0) {
            helper.setText(R.id.reward, item.rewardLb + "雷币");
        }
        if(item.rewardPoints!=0){
            helper.setText(R.id.reward, item.rewardPoints + "积分");
        }

        if(item.rewardLb!=0&&item.rewardPoints!=0){
            helper.setText(R.id.reward, item.rewardLb + "雷币"+","+item.rewardPoints + "积分");
        }
        RTextView rTextView = helper.getView(R.id.go);
        // Statuses 0 and 1 use the yellow background and 2 uses the grey one; any other status
        // leaves the button as it is.
        switch (item.status) {
            case 0:
                rTextView.setText("去完成");
                rTextView.getHelper().setBackgroundColorNormal(mContext.getResources().getColor(R.color.color_yellow));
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
        ImageView imageView=helper.getView(R.id.task_icon);
        // The icon is chosen by the row's layout position, not by the mission, and only positions
        // 0 to 2 set it.
        switch (helper.getLayoutPosition()){
            case 0:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_task_bindphone);
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_task_certification);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_task_alter_nickname);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the data size, so every mission returned by the server is shown.
        return super.getItemCount();
    }
}
