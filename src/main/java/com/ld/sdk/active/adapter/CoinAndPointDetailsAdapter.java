/*
 * Lists income and spending or ranking entries, and appends one footer row when there are more
 * entries than fit on one screen. updateData sets the entries and a detail type. Type 3 shows each
 * entry's ranking text as HTML. Other types show a signed amount whose colour depends on whether
 * it is positive. The footer and content rows share one holder class, but they inflate different
 * layouts.
 */
package com.ld.sdk.active.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.sdk.active.model.IntegralDetail;
import com.ld.sdk.active.util.ResourceUtil;

import java.util.List;

public class CoinAndPointDetailsAdapter extends RecyclerView.Adapter{
	Context mContext;
	private List mDetailsInfoList;
	private int mDetailsType;//明细类型

	/**
	 * These constants also serve as view type ids: 1 marks the footer and 2 marks a content row.
	 */
	private static final int FOOT_COUNT = 1; //底部View个数
	private static final int CONTENT_COUNT = 2;
	private static final int ONE_SCREEN = 6; //一屏内容显示的个数

	public CoinAndPointDetailsAdapter(Context context) {
		mContext = context;
	}


	@Override
	public int getItemCount() {
		// updateData must run before the list is laid out. Example: 7 entries give 8 rows with the
		// footer last, while 6 entries give 6 rows and no footer.
		return mDetailsInfoList.size() > ONE_SCREEN ?   (mDetailsInfoList.size() + FOOT_COUNT) : mDetailsInfoList.size();
	}

	public int getItemViewType(int position) {
		if( mDetailsInfoList.size() > ONE_SCREEN && position == mDetailsInfoList.size()){
			return FOOT_COUNT;
		}
		return CONTENT_COUNT;

	}

	public boolean isFoot(int position){
		// Only the footer can sit at index size, because with six entries or fewer no such
		// position is ever bound.
		return position == mDetailsInfoList.size();
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindViewHolder((CoinAndPointDetailsAdapter$IntegralDetailsHolder) holder, position);
	}

	public void onBindViewHolder(CoinAndPointDetailsAdapter$IntegralDetailsHolder viewHolder, int position) {
		// The footer row is left unbound, so its layout shows exactly as inflated.
		if(!isFoot(position)){
			IntegralDetail detail = (IntegralDetail) mDetailsInfoList.get(position);
			viewHolder.integralDetailsNameTv.setText(detail.name);//明细名称
			viewHolder.integralDetailsTimeTv.setText(detail.time);//明细时间

			if(mDetailsType == 3){
				viewHolder.integralDetailsNumberTv.setText(Html.fromHtml(detail.rankingText));

			}else{
				// The amount must be a numeric string; zero counts as spending and is shown
				// unchanged in the dark colour.
				if(Integer.parseInt(detail.amount)>0){
					viewHolder.integralDetailsNumberTv.setText(Html.fromHtml("+ "+detail.amount));
					viewHolder.integralDetailsNumberTv.setTextColor(Color.parseColor("#ff9314"));//获取为正数，展示为橙色；支出为负数，展示为黑色
				}else{
					viewHolder.integralDetailsNumberTv.setText(Html.fromHtml(detail.amount));
					viewHolder.integralDetailsNumberTv.setTextColor(Color.parseColor("#333333"));
				}
			}
		}

	}

	@Override
	public CoinAndPointDetailsAdapter$IntegralDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		CoinAndPointDetailsAdapter$IntegralDetailsHolder holder;
		// The viewType values come from getItemViewType, so the footer layout is used only for the
		// extra last row.
		if(viewType == FOOT_COUNT){
			holder = new CoinAndPointDetailsAdapter$IntegralDetailsHolder(this,LayoutInflater
					.from(parent.getContext()).inflate(ResourceUtil.getResId(mContext, "layout", "ld_dialog_details_recycler_foot_item_layout"),
					parent, false));
		}else{
			holder = new CoinAndPointDetailsAdapter$IntegralDetailsHolder(this,LayoutInflater
					.from(parent.getContext()).inflate(ResourceUtil.getResId(mContext, "layout", "ld_dialog_details_recycler_item_layout"),
					parent, false));
		}

		return holder;
	}

	/**
	 * Sets the list and the type together, then redraws all rows, because the type changes how
	 * every amount is displayed.
	 */
	public void updateData(List detailsInfo, int detailsType) {
		this.mDetailsInfoList = detailsInfo;
		this.mDetailsType = detailsType;
		this.notifyDataSetChanged();
	}


}
