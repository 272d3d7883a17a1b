/*
 * Shows a payment QR code with a countdown after which the code counts as expired. resetView sets
 * the title and hint for the channel, makes the refresh label report the channel back through the
 * callback, and starts the countdown. setWaitTime posts a task on timeOutView that runs once a
 * second and decrements a shared static counter. At zero it shows the expired state, makes refresh
 * clickable and reports 107; stop lets the next tick end the loop.
 */
package com.prilalor.charge.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.common.util.ResIdManger;
import com.prilalor.charge.a.ChargeCallback;
import com.prilalor.charge.c.QrCodeUtil;

/**
 * 扫码支付界面
 */
public class ChargeScannerView extends BaseChargeView {
	
	/** 默认等待时间 **/ 
	static int WAIT_TIME = 120; 
	
	/**
	 * Static, so every instance shares one remaining-seconds counter.
	 */
	static int waitTime = WAIT_TIME;
	
	/**
	 * resetView replaces this for channels 2 and 4; other channels keep the default title.
	 */
	private String titleView ="扫码支付";
	 
	private ImageView imageView;
	TextView refreshView; 
	TextView timeOutView;
	private TextView actionDesView;
	
	private Runnable countdownTask;
	
	private void initView(Context context){
		View view = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_charge_scan", "layout", context.getPackageName()),this);
		imageView = (ImageView)view.findViewById(ResIdManger.getResId(context, "id", "imageView"));
		timeOutView = (TextView)view.findViewById(ResIdManger.getResId(context, "id", "timeOutView"));
		refreshView = (TextView)view.findViewById(ResIdManger.getResId(context, "id", "refreshView"));
		actionDesView = (TextView)view.findViewById(ResIdManger.getResId(context, "id", "actionDesView"));
	}

	@Override
	public String getTitle() { 
		return titleView;
	}
	
	/**
	 * Channel 2 picks the WeChat wording and 4 the Alipay wording, and any other value keeps the
	 * current title and hint.
	 */
	public void resetView(final int channl,final ChargeCallback chargeCallback){ 
		if(channl == 2){
			titleView = "微信扫码支付";
			actionDesView.setText("打开微信扫一扫付款"); 
		}else if(channl == 4){
			titleView = "支付宝扫码支付";
			actionDesView.setText("打开支付宝扫一扫付款"); 
		} 
		refreshView.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) { 
				chargeCallback.onResult(channl);
			}
		});
		  
		setWaitTime(chargeCallback);
		
	}
	
	protected void setWaitTime(final ChargeCallback chargeCallback) {

		// A restart resets the counter and removes any pending task, so two countdowns never tick
		// at once.
		waitTime = WAIT_TIME;
		if (countdownTask != null) {
			timeOutView.removeCallbacks(countdownTask);
		}
		// Clears an earlier stop request so it cannot end the new countdown.
		isStop = false;
		refreshView.setClickable(false);
		refreshView.setText("秒后关闭");
		refreshView.setTextColor(Color.parseColor("#8a8a8a"));
		timeOutView.setText("本次支付将于" + waitTime);
		countdownTask = new Runnable() {
			public void run() {
				// Starting from 120, the expired branch runs on the 120th tick, about two minutes
				// after the start.
				waitTime--;
				if (waitTime <= 0) {
					// Resetting here lets a later restart begin at the full time; this branch does
					// not repost, so the loop ends.
					waitTime = WAIT_TIME;

					timeOutView.setText("支付码过期，");
					refreshView.setClickable(true);
					refreshView.setText("点击刷新");
					refreshView.setTextColor(Color.parseColor("#007eff"));
					// 107：支付码已过期
					chargeCallback.onResult(107);
				} else {
					refreshView.setClickable(false);
					refreshView.setText("秒后关闭");
					refreshView.setTextColor(Color.parseColor("#8a8a8a"));
					timeOutView.setText("本次支付将于" + waitTime);
					// Checked only after the labels are updated, so a stopped countdown shows one
					// more value before it stops reposting.
					if(isStop){
						isStop = false;
						return;
					}
					timeOutView.postDelayed(this, 1000);
				}

				
			}
		};
		timeOutView.postDelayed(countdownTask, 1000); 
	}

	public ChargeScannerView(Context context) {
		super(context);
		initView(context);
	}
	
	public void showScannerQRCode(String qrCode,Bitmap waterMark) {
		// Encodes qrCode as a 240 by 240 bitmap with waterMark passed along.
		Bitmap qrBitmap = QrCodeUtil.createQrCode(qrCode,240,240,waterMark);
		imageView.setImageBitmap(qrBitmap);
	}
	
	boolean isStop = false;

	/**
	 * Takes effect on the next counting tick; it does not remove the task already posted.
	 */
	public void stop() { 
		isStop = true;
	}

}
