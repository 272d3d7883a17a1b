/*
 * Binds mission records into task rows: a name, a reward label built from coin and point amounts,
 * and an action button whose text and background follow the mission status. On the first bind, the
 * button's background color from the layout is cached in the view's own tag, so status 0 can
 * restore it after a recycled view was recolored.
 */
package com.ld.welfare.adapter;

import androidx.annotation.NonNull;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.welfare.R;
import com.ruffian.library.widget.RTextView;

public class EveryDayTaskAdapter extends BaseRecyclerAdapter<TaskListRsp.MissionsBean, BaseViewHolder2> {
    public EveryDayTaskAdapter() {
        super(R.layout.item_welfare_task);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder2 helper, TaskListRsp.MissionsBean item) {
        helper.setText(R.id.name,item.name);
        helper.setText(R.id.reward,"");
        if (item.rewardLb!=0){
            helper.setText(R.id.reward,item.rewardLb+ "雷币");
        }
        if (item.rewardPoints!=0){
            helper.setText(R.id.reward,item.rewardPoints+ "积分");
        }
        // Example: rewardLb 5 and rewardPoints 10 give "5雷币,10积分". With both zero the reward text
        // is empty.
        if (item.rewardLb!=0&&item.rewardPoints!=0){
            helper.setText(R.id.reward,item.rewardLb+ "雷币,"+item.rewardPoints+ "积分");
        }

        RTextView rTextView = helper.getView(R.id.go);
        // The tag keyed by the button's id holds the layout's normal background color, and it is
        // read before any status recolors the view.
        Object normalColor = rTextView.getTag(R.id.go);
        if (normalColor == null) {
            normalColor = rTextView.getHelper().getBackgroundColorNormal();
            rTextView.setTag(R.id.go, normalColor);
        }
        // Status 1 and 2 use fixed color resources; a status outside 0 to 2 leaves the button's
        // text and color as the view last had them.
        switch (item.status){
            case 0:
                rTextView.setText("去完成");
                rTextView.getHelper().setBackgroundColorNormal((Integer) normalColor);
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
