/*
 * Binds a list of TaskInfo rows, each showing a task name, a reward text and a claim button. The
 * button's look depends on the activity state given to the constructor and, while the activity is
 * in progress, on each task's own state. After a successful claim the caller passes the server
 * result to updateData, which shows a toast, marks the row as claimed, redraws the list and pushes
 * the new totals to ActiveModel.
 */
package com.ld.sdk.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.model.ActiveUser;
import com.ld.sdk.active.model.TaskInfo;
import com.ld.sdk.active.model.TaskResult;
import com.ld.sdk.active.util.ResourceUtil;
import com.ld.sdk.common.util.ToastUitl;

import java.util.List;

public class ActivityDetailsAdapter extends RecyclerView.Adapter {
	List mTaskInfos;
	Context mContext;
	private int mState;//状态，活动：1进行中  2已结束 3 未开始

	public static final int STATUS_UNDERWAY = 1;
	public static final int STATUS_END = 2;
	public static final int STATUS_NOT_STARTED = 3;
	/**
	 * The state string is parsed once here, so a non-numeric value throws; values other than 1, 2
	 * and 3 leave the buttons in their inflated style.
	 */
	public ActivityDetailsAdapter(Context context, List infos,String state) {
		mContext = context;
		mTaskInfos = infos;
		mState = Integer.parseInt(state);
	}

	/**
	 * position must be a valid index into mTaskInfos. Each reward part is added only when it is
	 * above zero: for example, rewardPoints "10" with rewardCoins "0" gives a toast with the
	 * points part and an empty coin part.
	 */
	final void updateData(TaskResult taskResult,TaskInfo taskInfo ,int position){
		String integral = "";
		if(Integer.parseInt(taskResult.rewardPoints)>0){
			integral = taskResult.rewardPoints + " 积分";
		}
		String icon = "";
		if(Integer.parseInt(taskResult.rewardCoins)>0){
			icon = taskResult.rewardCoins + " 雷币";
		}
		ToastUitl.ToastMessage(mContext, "任务完成，您获得 "+integral+ " "+icon);

		//更新数据
		taskInfo.state = String.valueOf(1);//已领取
		mTaskInfos.set(position,taskInfo);
		notifyDataSetChanged();

		//更新用户积分
		ActiveUser activeUser = new ActiveUser();
		// The totals come straight from the result rather than being summed locally, so the user
		// model matches the server figures.
		activeUser.points = taskResult.totalPoints;
		activeUser.coins = taskResult.totalCoins;
		ActiveModel.getInstance().updateActiveUser(activeUser);
	}

	@Override
	public int getItemCount() {
		return (mTaskInfos != null? mTaskInfos.size() : 0);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Safe to cast because onCreateViewHolder creates only this holder type.
		onBindViewHolder((ActivityDetailsAdapter$TaskViewHolder) holder, position);
	}

	public void onBindViewHolder(ActivityDetailsAdapter$TaskViewHolder viewHolder, int position) {
		// Stores the row index on the holder so that later handling of the row can find its task.
		viewHolder.updatePosition(position);
		TaskInfo task = (TaskInfo) mTaskInfos.get(position);
		viewHolder.activityClaimTv.setText(task.name);
		String strCoin = "";
		// A zero points or coin value is left out of the text, so a task with both at zero shows
		// an empty reward.
		if(Integer.parseInt(task.points)>0){
			strCoin = " + "+task.points+" 积分";
		}
		String strIcon = "";
		if(Integer.parseInt(task.coins)>0){
			strIcon = " + "+task.coins+" 雷币";
		}

		viewHolder.activityRewardTv.setText(strCoin + strIcon);

		// Each branch sets enabled, background, colour and text, so a recycled holder keeps no
		// style from its previous row.
		switch (mState){
			case STATUS_UNDERWAY:
				if(Integer.parseInt(task.state) == 1){
					viewHolder.activityStateBtn.setEnabled(false);
					viewHolder.activityStateBtn.setBackgroundResource(ResourceUtil.getResId(mContext, "drawable", "ld_button_gray_stroke_bg"));
					viewHolder.activityStateBtn.setTextColor(mContext.getResources().getColorStateList(ResourceUtil.getResId(mContext, "color", "level_two_title_color")));
					viewHolder.activityStateBtn.setText(ResourceUtil.getResId(mContext, "string", "already_received"));
				}else{
					viewHolder.activityStateBtn.setEnabled(true);
					viewHolder.activityStateBtn.setText(ResourceUtil.getResId(mContext, "string", "receive"));
					viewHolder.activityStateBtn.setBackgroundResource(ResourceUtil.getResId(mContext, "drawable", "ld_button_bg"));
					viewHolder.activityStateBtn.setTextColor(mContext.getResources().getColorStateList(ResourceUtil.getResId(mContext, "color", "white")));
				}
				break;
			case STATUS_END:
			case STATUS_NOT_STARTED:
				viewHolder.activityStateBtn.setEnabled(false);
				viewHolder.activityStateBtn.setBackgroundResource(ResourceUtil.getResId(mContext, "drawable", "ld_button_gray_stroke_bg"));
				viewHolder.activityStateBtn.setTextColor(mContext.getResources().getColorStateList(ResourceUtil.getResId(mContext, "color", "level_two_title_color")));
				if(mState == STATUS_END){
					viewHolder.activityStateBtn.setText(ResourceUtil.getResId(mContext, "string", "already_over"));
				}else if(mState == STATUS_NOT_STARTED){
					viewHolder.activityStateBtn.setText(ResourceUtil.getResId(mContext, "string", "not_started"));
				}
				break;
		}
	}

	@Override
	public ActivityDetailsAdapter$TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ActivityDetailsAdapter$TaskViewHolder holder = new ActivityDetailsAdapter$TaskViewHolder(this,LayoutInflater
				.from(parent.getContext()).inflate(ResourceUtil.getResId(mContext, "layout", "activity_details_recycler_item_layout"),
				parent, false));
		return holder;
	}

}
