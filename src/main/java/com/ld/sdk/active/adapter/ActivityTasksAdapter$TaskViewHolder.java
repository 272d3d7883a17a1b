package com.ld.sdk.active.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.model.TaskItem;
import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.util.ResourceUtil;

/**
 * Row of the activity list; tapping the row or its button opens the task detail page (id 5) for
 * that item's activity.
 */
public class ActivityTasksAdapter$TaskViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

    final ActivityTasksAdapter adapter;
    TextView taskTitleTv;//活动名字
    TextView rewardContentTv;//活动内容
    TextView rewardTimeTv;//活动时间
    ImageView activityTaskLog;//活动logo
    Button attendBtn;//参与按钮
    int position;

    ActivityTasksAdapter$TaskViewHolder(ActivityTasksAdapter activitytasksadapter, View view)
    {
        super(view);
        adapter = activitytasksadapter;
        view.setOnClickListener(this);
        // Scales the row layout before the child views are looked up.
        AutoUtils.auto(itemView);
        assignViews();
    }

    private void assignViews()
    {
        taskTitleTv = (TextView)findViewById("activity_task_title_tv");
        rewardContentTv = (TextView)findViewById("reward_content_tv");
        rewardTimeTv = (TextView)findViewById("reward_time_tv");
        activityTaskLog = (ImageView)findViewById("activity_task_log");
        attendBtn = (Button)findViewById("attend_btn");
        // The button shares this handler, so it behaves the same as a tap on the row.
        attendBtn.setOnClickListener(this);
    }

    private View findViewById(String s)
    {
        return ResourceUtil.findView(adapter.mContext, s, itemView);
    }

    public void onClick(View view)
    {
        // Does nothing while the user profile check fails; the true argument is passed to that
        // check as it stands.
        if (!ActiveModel.getInstance().checkPerfectUserData(true))
        {
            return;
        }
        try
        {
            TaskItem taskItem = (TaskItem)adapter.mList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("activeid", taskItem.activeId);
            PageManager.getInstance().setPageArguments(bundle);
            PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment(5, adapter.mContext));
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Set on every bind, because a recycled holder would otherwise open the item it showed before.
     */
    public void updatePosition(int i)
    {
        position = i;
    }
}
