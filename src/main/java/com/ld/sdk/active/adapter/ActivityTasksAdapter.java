/*
 * Lists activities with a title, a reward description, a month-day time range, a logo loaded
 * through Universal Image Loader, and a participate button styled by status. updateData supplies
 * the list. The nested holder records its row position at bind time. Clicking the row or its
 * button checks the user's data through ActiveModel, stores the activity id as page arguments and
 * pushes page 5 through PageManager.
 */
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
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.autolayout.utils.AutoUtils;

public class ActivityTasksAdapter extends RecyclerView.Adapter {
	List mList;
	Context mContext;

	public ActivityTasksAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and returns the month and day followed by Chinese month and day
	 * markers. Parsing each field as an int drops leading zeros, so month "03" becomes 3. On a
	 * ParseException the trace is printed and null is returned.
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
		// Before the first updateData the list is null, so the adapter shows no rows.
		return (mList == null? 0 : mList.size());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindViewHolder((TaskViewHolder) holder, position);
	}

	public void onBindViewHolder(TaskViewHolder viewHolder, int position) {
		viewHolder.updatePosition(position);
		TaskItem taskItem = (TaskItem) mList.get(position);
		viewHolder.taskTitleTv.setText(taskItem.title);
		viewHolder.rewardContentTv.setText(taskItem.rewardContent);
		viewHolder.rewardTimeTv.setText("活动时间："+getStringToDate(taskItem.startTime)+ " - "+ getStringToDate(taskItem.endTime));
		//加载图片
		ImageLoader.getInstance().displayImage(taskItem.logoUrl, viewHolder.activityTaskLog, ImageOptions.getDisplayOptions(mContext));

		// Statuses 1 and 3 get the same enabled yellow button and 2 gets a disabled grey one; the
		// status string must be numeric.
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
	public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TaskViewHolder holder = new TaskViewHolder(this,LayoutInflater
				.from(parent.getContext()).inflate(ResourceUtil.getResId(mContext, "layout", "activity_tasks_recycler_item_layout"),
				parent, false));
		return holder;
	}

	/**
	 * Keeps the caller's list reference and redraws every row.
	 */
	public void updateData(List list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Handles clicks for one row, using the position recorded at bind time to read the activity
	 * from the adapter's current list.
	 */
	public static class TaskViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

		final ActivityTasksAdapter adapter;
		TextView taskTitleTv;//活动名字
		TextView rewardContentTv;//活动内容
		TextView rewardTimeTv;//活动时间
		ImageView activityTaskLog;//活动logo
		Button attendBtn;//参与按钮
		int position;

		TaskViewHolder(ActivityTasksAdapter activitytasksadapter, View view)
		{
			super(view);
			adapter = activitytasksadapter;
			// The whole row and the button (set in assignViews) share this handler, so both open
			// the same page.
			view.setOnClickListener(this);
			AutoUtils.auto(itemView);
			assignViews();
		}

		private void assignViews()
		{
			// Each view is found by its resource name inside this row's item view, so the layout
			// must define all five ids.
			taskTitleTv = (TextView)findViewById("activity_task_title_tv");
			rewardContentTv = (TextView)findViewById("reward_content_tv");
			rewardTimeTv = (TextView)findViewById("reward_time_tv");
			activityTaskLog = (ImageView)findViewById("activity_task_log");
			attendBtn = (Button)findViewById("attend_btn");
			attendBtn.setOnClickListener(this);
		}

		private View findViewById(String name)
		{
			return ResourceUtil.findView(adapter.mContext, name, itemView);
		}

		/**
		 * Nothing happens when checkPerfectUserData(true) returns false. Otherwise the activity id
		 * is stored under "activeid", the same key as PageManager.TAG_LAUNCHER_ACITVE_ID_STRING,
		 * before page 5 is pushed. Any exception is printed and the click is dropped.
		 */
		public void onClick(View view)
		{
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

		public void updatePosition(int i)
		{
			position = i;
		}
	}
}
