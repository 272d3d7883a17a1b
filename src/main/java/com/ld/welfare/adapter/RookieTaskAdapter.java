/*
 * Binds newbie mission records into task rows with a name, a reward label and a status button, and
 * adds a fixed icon chosen by row position. On the first bind the button caches its layout
 * background color in a view tag, so status 0 can restore it.
 */
package com.ld.welfare.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ld.projectcore.bean.TaskListRsp;
import com.ld.welfare.R;
import com.ruffian.library.widget.RTextView;

public class RookieTaskAdapter extends BaseRecyclerAdapter<TaskListRsp.MissionsBean, BaseViewHolder2> {
    public RookieTaskAdapter() {
        super(R.layout.item_welfare_task);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, TaskListRsp.MissionsBean item) {
        helper.setText(R.id.name, item.name);
        // Each later check overwrites the earlier text: rewardLb 3 with rewardPoints 0 shows the
        // coin label, and both non-zero show the combined label.
        if (item.rewardLb != 0) {
            helper.setText(R.id.reward, item.rewardLb + "雷币");
        }
        if (item.rewardPoints != 0) {
            helper.setText(R.id.reward, item.rewardPoints + "积分");
        }
        if (item.rewardLb != 0 && item.rewardPoints != 0) {
            helper.setText(R.id.reward, item.rewardLb + "雷币," + item.rewardPoints + "积分");
        }

        RTextView rTextView = helper.getView(R.id.go);
        // The tag keyed by the button id keeps the layout's normal background for reuse across
        // rebinds of a recycled view.
        Object normalColor = rTextView.getTag(R.id.go);
        if (normalColor == null) {
            normalColor = rTextView.getHelper().getBackgroundColorNormal();
            rTextView.setTag(R.id.go, normalColor);
        }
        switch (item.status) {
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
        ImageView imageView = helper.getView(R.id.task_icon);
        // Icons depend only on row position, so positions 0, 1 and 2 get the phone, certification
        // and nickname icons in that order; a row past position 2 leaves the icon view as it was.
        switch (helper.getLayoutPosition()) {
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
        // Reports one row per mission in the data.
        return super.getItemCount();
    }
}
