/*
 * A bottom-anchored, full-width dialog that lists payment types in a ListView through a
 * PayTypeAdapter. The constructor only stores the current payType, the list of type codes and the
 * Cancellable listener. onCreate sizes the window, inflates ld_dialog_pay_type, and then initView
 * hands these values to the adapter.
 */
package com.ld.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.ld.pay.R;
import com.ld.pay.callback.Cancellable;
import com.ld.pay.util.ResourceUtil;

import java.util.List;

public class PayTypeDialog extends Dialog{
	
	PayTypeAdapter adapter;
	ListView listView;
	private Context context;
	private int payType;
	List<Integer> types;
	Cancellable listener;

	public PayTypeDialog(Context context,int payType,List<Integer> types,Cancellable listener) {
		super(context,ResourceUtil.getResourceId(context, "style", "ld_type_style"));
		this.context=context;
		this.types=types;
		this.payType=payType;
		this.listener=listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = super.getWindow();
		if(window!=null){
			View decorView = window.getDecorView();
			decorView.setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width =  WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
		}
		this.setContentView(R.layout.ld_dialog_pay_type);
		initView();
	}

	/**
	 * Needs the content view to be set first, since it looks up R.id.listView in it.
	 */
	public void initView() {
		listView = (ListView) findViewById(R.id.listView);
		adapter = new PayTypeAdapter(context,payType,types,listener);
		listView.setAdapter(adapter);
	}
	
	

}
