package com.ld.sdk.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ld.sdk.active.model.TaskItem;
import com.ld.sdk.active.util.ImageOptions;
import com.ld.sdk.active.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityTasksAdapter extends RecyclerView.Adapter {
	List mList;
	Context mContext;

	public ActivityTasksAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Turns "yyyy-MM-dd HH:mm:ss" into month and day with no leading zero, e.g. "2020-03-05
	 * 10:00:00" gives "3月5日". Unparsable text gives null, shown as "null" in the row.
	 */
	private String getStringToDate(String time) {
		String date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat mm = new SimpleDateFormat("MM");
		SimpleDateFormat dd = new SimpleDateFormat("dd");
		Date dt;
		try {
            dt = sdf.parse(time);
            Date dateItem = new Date(dt.getTime());
            String monthItem = mm.format(dateItem);
            String dayItem = dd.format(dateItem);
            date = Integer.parseInt(monthItem)+"月"+Integer.parseInt(dayItem)+"日";

		} catch (ParseException e) {
            e.printStackTrace();
		}
		return date;
	}

	@Override
	public int getItemCount() {
		return (mList == null? 0 : mList.size());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindViewHolder((ActivityTasksAdapter$TaskViewHolder) holder, position);
	}

	public void onBindViewHolder(ActivityTasksAdapter$TaskViewHolder viewHolder, int position) {
		viewHolder.updatePosition(position);
		TaskItem taskItem = (TaskItem) mList.get(position);
		viewHolder.taskTitleTv.setText(taskItem.title);
		viewHolder.rewardContentTv.setText(taskItem.rewardContent);
		viewHolder.rewardTimeTv.setText("活动时间："+getStringToDate(taskItem.startTime)+ " - "+ getStringToDate(taskItem.endTime));
		//加载图片
		ImageLoader.getInstance().displayImage(taskItem.logoUrl, viewHolder.activityTaskLog, ImageOptions.getDisplayOptions(mContext));

		// status must be numeric. Not started (3) has the same enabled button as underway, so the
		// task detail page can still be opened; ended (2) is disabled.
		switch (Integer.parseInt(taskItem.status)){//活动:1,进行中 2,已结束 3，未开始
		case 1: //进行中
			viewHolder.attendBtn.setEnabled(true);
			viewHolder.attendBtn.setTextColor(mContext.getResources().getColorStateList(ResourceUtil.getResId(mContext, "color", "ld_default_yellow_pressed_white")));
			viewHolder.attendBtn.setBackgroundResource(ResourceUtil.getResId(mContext, "drawable", "ld_button_yellow_stroke_bg"));
			viewHolder.attendBtn.setText(mContext.getString(ResourceUtil.getResId(mContext, "string", "go_participate")));
			break;
		case 2://已结束
			viewHolder.attendBtn.setEnabled(false);
				viewHolder.attendBtn.setTextColor(mContext.getResources().getColor(ResourceUtil.getResId(mContext, "color", "level_two_title_color")));
			viewHolder.attendBtn.setBackgroundResource(ResourceUtil.getResId(mContext, "drawable", "ld_button_gray_stroke_bg"));
			viewHolder.attendBtn.setText(mContext.getString(ResourceUtil.getResId(mContext, "string", "already_over")));
			break;
		case 3://未开始
			viewHolder.attendBtn.setEnabled(true);
			viewHolder.attendBtn.setTextColor(mContext.getResources().getColorStateList(ResourceUtil.getResId(mContext, "color", "ld_default_yellow_pressed_white")));
			viewHolder.attendBtn.setBackgroundResource(ResourceUtil.getResId(mContext, "drawable", "ld_button_yellow_stroke_bg"));
			viewHolder.attendBtn.setText(mContext.getString(ResourceUtil.getResId(mContext, "string", "go_participate")));
			break;
		}

	}

	@Override
	public ActivityTasksAdapter$TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ActivityTasksAdapter$TaskViewHolder holder = new ActivityTasksAdapter$TaskViewHolder(this,LayoutInflater
				.from(parent.getContext()).inflate(ResourceUtil.getResId(mContext, "layout", "activity_tasks_recycler_item_layout"),
				parent, false));
		return holder;
	}

	/**
	 * Until this is called the list is null and the adapter shows no rows.
	 */
	public void updateData(List list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

}
