/*
 * Shows a list of share targets as centred labels with an icon above each, and reports taps
 * through a ClickListener. setData supplies the list and setListener the callback; each row is a
 * TextView built in code rather than inflated from a layout.
 */
package com.ld.projectcore.view.share;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.R;
import com.ld.projectcore.utils.DisplayUtils2;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {
	private List<ShareIconBean> mData;
	private ClickListener mListener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView convertView = new TextView(parent.getContext());
		convertView.setGravity(Gravity.CENTER);
		convertView.setTextSize(12);
		convertView.setCompoundDrawablePadding(DisplayUtils2.dp2px(10));
		convertView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_text));
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each label fills its cell
		// across.
		convertView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
		return new RecyclerView.ViewHolder(convertView) {
		};
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		TextView convertView = (TextView) holder.itemView;
		ShareIconBean bean = mData.get(position);
		convertView.setText(bean.title);
		// The drawable resource goes in the top slot, which places the icon above the title; a
		// value of 0 leaves that slot empty.
		convertView.setCompoundDrawablesWithIntrinsicBounds(0, bean.drawable, 0, 0);

		// mListener is read when the tap happens, so a listener set after binding still gets
		// clicks, and taps are dropped while it is null.
		convertView.setOnClickListener(v -> {
			if (mListener != null)
				mListener.onClick(bean);
		});
	}

	@Override
	public int getItemCount() {
		// Returns 0 until setData has supplied a list.
		return null == mData ? 0 : mData.size();
	}

	public void setListener(ClickListener mListener) {
		this.mListener = mListener;
	}

	public void setData(List<ShareIconBean> mData) {
		// Stores the reference without any notify call, so the caller must refresh the adapter
		// after replacing the list.
		this.mData = mData;
	}

	public interface ClickListener {
		void onClick(ShareIconBean item);
	}
}
