/*
 * Centered dialog announcing a VIP level. The level string given to the constructor selects one of
 * sixteen icons and titles when onCreate builds the content view. The window is 80% of the screen
 * width and wraps its content height. The VIP button forwards to an OnVipClickListener set by the
 * caller, and the cancel image closes the dialog.
 */
package com.ld.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.main.R;
import com.ruffian.library.widget.RTextView;

/**
 * vip对话框
 */
public class VipDialog extends Dialog {

    private OnVipClickListener clickListener;
    private RTextView vipButton;
    /**
     * Used as the context for inflating the layout, loading drawables and reading screen metrics.
     */
    private Activity activity;

    /**
     * Expected to be "1" through "16". It must not be null, since switching on a null String
     * throws NullPointerException.
     */
    private String  level;

    public VipDialog(@NonNull Activity activity, String level) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        this.level=level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }

    private void setupWindow() {
        setContentView(createContentView());

        Window window = getWindow();
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the screen width in pixels, truncated: a 1080-pixel-wide screen
        // gives 864.
        params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Outside touches do not close it, but the back key still can, since cancelable is left at
        // its default.
        setCanceledOnTouchOutside(false);
        window.setAttributes(params);
    }

    private View createContentView() {
        // Inflated without a parent, so the root's own layout params are ignored and the window
        // params decide the size.
        View rootview = LayoutInflater.from(activity).inflate(R.layout.dialog_vip, null);
        vipButton = rootview.findViewById(R.id.btn_vip);
        vipButton.setOnClickListener(this::onVipButtonClick);
        ImageView cancel = rootview.findViewById(R.id.cancel);
        cancel.setOnClickListener(this::onCancelClick);
        ImageView imageView = rootview.findViewById(R.id.vip_icon);
        TextView title = rootview.findViewById(R.id.title);
        // Each case pairs drawable vipN with a title naming level N. Any other value leaves the
        // layout's default icon and title.
        switch (level){
            case "1":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip1));
                title.setText("恭喜升级到vip1");
                break;
            case "2":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip2));
                title.setText("恭喜升级到vip2");
                break;
            case "3":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip3));
                title.setText("恭喜升级到vip3");
                break;
            case "4":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip4));
                title.setText("恭喜升级到vip4");
                break;
            case "5":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip5));
                title.setText("恭喜升级到vip5");
                break;
            case "6":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip6));
                title.setText("恭喜升级到vip6");
                break;
            case "7":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip7));
                title.setText("恭喜升级到vip7");
                break;
            case "8":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip8));
                title.setText("恭喜升级到vip8");
                break;
            case "9":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip9));
                title.setText("恭喜升级到vip9");
                break;
            case "10":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip10));
                title.setText("恭喜升级到vip10");
                break;
            case "11":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip11));
                title.setText("恭喜升级到vip11");
                break;
            case "12":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip12));
                title.setText("恭喜升级到vip12");
                break;
            case "13":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip13));
                title.setText("恭喜升级到vip13");
                break;
            case "14":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip14));
                title.setText("恭喜升级到vip14");
                break;
            case "15":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip15));
                title.setText("恭喜升级到vip15");
                break;
            case "16":
                imageView.setImageDrawable(activity.getDrawable(R.drawable.vip16));
                title.setText("恭喜升级到vip16");
                break;
        }
        return rootview;
    }

    /**
     * There is no null check here, so setClickListener must be called before the button can be
     * tapped. The dialog stays open after the click.
     */
    private void onVipButtonClick(View button) {
        clickListener.click();
    }

    /**
     * This goes through dismiss rather than cancel, so a cancel listener would not be called.
     */
    private void onCancelClick(View button) {
        dismiss();
    }

    public void setClickListener(OnVipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnVipClickListener {
        void click();
    }

}
