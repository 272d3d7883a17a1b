/*
 * Shows a QR code for paying an order and regenerates it every 60 seconds. showQrCode stores the
 * order number, token and base URL, and builds a URL whose token parameter is
 * CryptoCodec.encrypt3Des applied to the order, the current Unix seconds and the user token. It
 * renders that URL with a logo, shows the dialog and starts a countdown. The countdown posts a
 * Runnable on the time text each second, updating the text and calling showQrCode again at zero;
 * the close image dismisses the dialog and sets a flag that the runnable checks before it posts
 * again.
 */
package com.ld.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.pay.R;
import com.ld.pay.util.CryptoCodec;
import com.ld.pay.util.QrCodeUtil;
import com.ld.pay.util.ResourceUtil;

public class ScanDialog extends Dialog{
	
	private static int REFRESH_SECONDS=60;
	/**
	 * Static, so every ScanDialog instance reads and writes the same countdown.
	 */
	private static int countdown = REFRESH_SECONDS;
	
	private ImageView qrImage;
	private TextView timeText;
	private String orderNo;
	private String baseUrl;
	private String userToken;
	/**
	 * Set by dismiss and cleared by the countdown runnable when it stops reposting.
	 */
	private boolean dismissed=false;
	private Activity activity;
	
	private Runnable refreshTask;

	public ScanDialog(Activity context) {
		super(context,ResourceUtil.getResourceId(context, "style", "KKKDialog"));
		activity=context;
		initView(context);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		dismissed=true;
	}
	
	public void showQrCode(String orderNo,String token,String baseUrl) {
		// Returns early once the owning activity is finishing; the countdown then also ends,
		// because the zero tick relies on this method to restart it.
		if(activity==null||activity.isFinishing()) return;
		
		this.orderNo=orderNo;
		this.baseUrl=baseUrl;
		this.userToken=token;
		
		// The time part is in seconds; e.g. order A1, token t at second 1000 encrypt the string
		// "A1_1000_t".
		String urlStr = baseUrl+"qrcodepay?token="+CryptoCodec.encrypt3Des(orderNo+"_"+(System.currentTimeMillis()/1000)+"_"+token);
		Bitmap qrCode = QrCodeUtil.createQrCode(urlStr, 686, 686, 
				BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_scan_logo));
		qrImage.setImageBitmap(qrCode);
		show();
		startCountdown();
	}
	
	private void initView(Context context) {
		setCanceledOnTouchOutside(false);
		setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "ld_scan_charge_dialog_layout"), null);
        setContentView(contentView);
        
        qrImage=(ImageView)ResourceUtil.findViewByName(context,"qecode_img", contentView);
        timeText=(TextView)ResourceUtil.findViewByName(context, "qecode_time", contentView);
        ImageView colseImg=(ImageView)ResourceUtil.findViewByName(context, "dialog_close_img", contentView);
        colseImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        
        
	}

	
	/**
	 * 启动倒计时
	 */
	protected void startCountdown() {
		// Each call restarts from REFRESH_SECONDS and schedules a new runnable one second later.
		countdown=REFRESH_SECONDS;
		timeText.setText(countdown+" 秒后刷新二维码，");
		
		refreshTask=new Runnable() {
			
			@Override
			public void run() {
				countdown--;
				// At zero the runnable does not post itself again; showQrCode starts a fresh
				// countdown instead. On other ticks a pending dismiss clears the flag and stops
				// the chain.
				if(countdown<=0){
					countdown=REFRESH_SECONDS;
					showQrCode(orderNo, userToken, baseUrl);
				}else{
					timeText.setText(countdown+" 秒后刷新二维码，");
					if(dismissed){
						dismissed=false;
						return;
					}
					timeText.postDelayed(refreshTask, 1000);
				}
			}
		};
		
		timeText.postDelayed(refreshTask, 1000);
	}
	

}
