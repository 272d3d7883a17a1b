/*
 * A dialog that cannot be cancelled, asking whether a payment has been completed, built and shown
 * from its constructor. initView inflates a layout found by name and sets the instruction text. It
 * wires the two buttons to report true or false to the PayCallback and then dismiss.
 */
package com.ld.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WeChatH5PayDialog extends Dialog{
	private PayCallback callback;

	public WeChatH5PayDialog(Context context, PayCallback callback) {
		// Style, layout and view ids are resolved by name through getIdentifier at run time, so
		// these resources must exist in the app's package.
		super(context, context.getResources().getIdentifier("kkk_gift_dialog", "style", context.getPackageName()));
		this.callback= callback;
		initView(context);
	}

	public void initView(Context context){
		int layout = context.getResources().getIdentifier("ld_wechat_h5_dialog_layout", "layout", context.getPackageName());
		setContentView(layout);
		Button payDone = (Button) findViewById(context.getResources().getIdentifier("complete_pay_btn", "id", getContext().getPackageName()));
		TextView textView = (TextView) findViewById(context.getResources().getIdentifier("desc_content", "id", getContext().getPackageName()));
		textView.setText("若已完成支付，可以点击下方【已完成支付】刷新订单。\n\n若未完成支付，可以点击【取消支付】关闭本次充值。");
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		payDone.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callback != null) {
							callback.callBack(true);
						}
						dismiss();
					}
				});
		Button cancel = (Button) findViewById(context.getResources().getIdentifier("cancel_pay_btn", "id", getContext().getPackageName()));
		cancel.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callback != null) {
							callback.callBack(false);
						}
						dismiss();
					}
				});
		// The dialog shows itself only when given an Activity that is not finishing; for any other
		// Context the caller must call show.
		if (context instanceof Activity) {
			if (!((Activity) context).isFinishing()) {
				show();
			}
		}
	}

	public interface PayCallback{
		void callBack(boolean confirm);
	}
}
