/*
 * A loading dialog that inflates ld_charge_loading into a KKKDialog-styled Dialog, with a message
 * text and a frame animation taken from the image view's drawable. Callers set the message and
 * start or stop the animation separately from show and dismiss.
 */
package com.ld.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.pay.util.ResourceUtil;

public class MyProgressDialog extends Dialog {
	
	private TextView messageView;
	private AnimationDrawable frameAnimation;
	
	public MyProgressDialog(Context context){
		super(context,ResourceUtil.getResourceId(context, "style", "KKKDialog"));
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "ld_charge_loading"), null);
		messageView = (TextView)view.findViewById(ResourceUtil.getResourceId(context, "id", "kkk_loading_message"));
		ImageView imageView = (ImageView)view.findViewById(ResourceUtil.getResourceId(context, "id", "kkk_loading_img"));
		// The cast needs the image's drawable to be an AnimationDrawable; any other drawable makes
		// the constructor throw ClassCastException.
		frameAnimation = (AnimationDrawable)(imageView.getDrawable());
		setContentView(view);
	}

	public void setMessage(String msg){
		this.messageView.setText(msg);
	}
	
	
	public void startAnimation(){
		// The running checks let start and stop be called repeatedly without restarting or
		// stopping twice.
		if(frameAnimation!=null&&!frameAnimation.isRunning()){
			frameAnimation.start();
		}
	}
	
	public void stopAnimation(){
		if(frameAnimation!=null&&frameAnimation.isRunning()){
			frameAnimation.stop();
		}
	}

}
