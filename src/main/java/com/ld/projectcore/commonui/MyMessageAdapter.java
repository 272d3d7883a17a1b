/*
 * Binds each message row: time and text, an optional image, the category icon and label, and an
 * expand/collapse control for long text. The collapsible text reports its state, and the row shows
 * or hides the option button from that state. Tapping the button toggles the text.
 */
package com.ld.projectcore.commonui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ld.projectcore.R;
import com.ld.projectcore.bean.MessageInfo;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.view.CollapsibleTextView;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.rvadapter.base.BaseViewHolder2;
import com.ruffian.library.widget.RTextView;

public class MyMessageAdapter extends BaseRecyclerAdapter<MessageInfo, BaseViewHolder2> {

	public MyMessageAdapter() {
		super(R.layout.item_my_message);
	}

	@Override
	protected void convert(BaseViewHolder2 holder, MessageInfo item) {
		holder.setText(R.id.time, item.createTime);
		holder.setText(R.id.content, item.msgContent);
		// Both branches set visibility because rows are reused, and an image hidden for one
		// message must reappear for the next.
		if (TextUtils.isEmpty(item.msgImgUrl)) {
			holder.setVisible(R.id.img, false);
		} else {
			holder.setVisible(R.id.img, true);
			ImageUtils.loadRemote((ImageView) holder.getView(R.id.img), item.msgImgUrl);
		}
		final CollapsibleTextView view = (CollapsibleTextView) holder.getView(R.id.content);
		// Text longer than 4 lines starts collapsed. NORMAL (fits within 4 lines) hides the option
		// button, and the other two states show it with a matching label and icon.
		view.setMaxLines(4);
		view.setOnTextStateChangedListener(new CollapsibleTextView.OnTextStateChangedListener() {
			@Override
			public void onTextStateChanged(CollapsibleTextView textView, CollapsibleTextView.TextState textState, int lineCount, int lineLimit) {
				if (textState == CollapsibleTextView.TextState.NORMAL) {
					holder.setVisible(R.id.option, false);
				} else {
					RTextView optionView = (RTextView) holder.getView(R.id.option);

					holder.setVisible(R.id.option, true);
					if (textState == CollapsibleTextView.TextState.COLLAPSED) {
						optionView.setText("展开");
						// The icon is read from the adapter's context on each state change.
						optionView.getHelper().setIconNormalRight(MyMessageAdapter.this.context.getResources().getDrawable(R.drawable.ic_grey_expand));
					} else {
						optionView.setText("收起");
						optionView.getHelper().setIconNormalRight(MyMessageAdapter.this.context.getResources().getDrawable(R.drawable.ic_grey_fold));
					}
				}
			}
		});
		holder.getView(R.id.option).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.toggleExpand();
			}
		});

		// 消息类型[1公告消息,2系统消息,3维护通知,4报障反馈]
		switch (item.msgCategory) {
			case 1:
				holder.setImageResource(R.id.icon, R.drawable.ic_msg_note);
				holder.setText(R.id.msg_type, "公告消息");
				break;
			case 2:
				holder.setImageResource(R.id.icon, R.drawable.ic_msg_sys);
				holder.setText(R.id.msg_type, "系统消息");
				break;
			case 3:
				holder.setImageResource(R.id.icon, R.drawable.ic_msg_maintain);
				holder.setText(R.id.msg_type, "维护通知");
				break;
			case 4:
				holder.setImageResource(R.id.icon, R.drawable.ic_msg_feedback);
				holder.setText(R.id.msg_type, "报障反馈");
				break;
		}
	}
}
