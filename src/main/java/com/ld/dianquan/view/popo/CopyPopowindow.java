/*
 * A full-width popup, centered on screen, that shows the copy layout and dims the host activity
 * while it is open. The constructor first sizes and configures the window, then sets the content.
 * The setContentView override measures that content and hooks the Back key. showPopupWindow
 * toggles: it closes an open popup, or shows it and animates the activity window's alpha from 1 to
 * 0.5. The dismiss override then animates the alpha back to 1. Both animations write through
 * setWindowBackgroundAlpha, so the constructor's context must be an Activity.
 */
package com.ld.dianquan.view.popo;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ld.dianquan.R;

/**
 * Funtion: 自定义popowindow
 */

public class CopyPopowindow extends PopupWindow {

    /**
     * Target alpha of the activity window while the popup is open. Both animators read it, so
     * changing it moves the dim level in and out together.
     */
    private float mShowAlpha = 0.5f;
    Context mContext;

    public CopyPopowindow(Context context) {
        mContext = context;
        initWindow();
        initView();
    }

    private void initWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive the Back key. Outside-touchable lets a tap outside
        // close it through dismiss, which also restores the alpha.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_popo_copy, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View contentView) {
        if (contentView == null) {
            return;
        }
        // measure(0, 0) passes an unspecified size spec, so the view reports its natural size
        // before the popup is shown.
        contentView.measure(0, 0);
        super.setContentView(contentView);
        addKeyListener(contentView);
    }

    private void addKeyListener(View contentView) {
        if (contentView == null) {
            return;
        }
        // The content view must be focusable, in touch mode as well, or its key listener never
        // sees Back.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //读取到back键时关闭window
                    dismiss();
                    // Returning true consumes Back so the activity does not handle it too; every
                    // other key is passed on.
                    return true;
                }
                return false;
            }
        });
    }

    private ValueAnimator showAnimator() {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, mShowAlpha);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(value);
            }
        });
        alphaAnimator.setDuration(360);
        return alphaAnimator;
    }

    private ValueAnimator dismissAnimator() {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(mShowAlpha, 1.0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(value);
            }
        });
        alphaAnimator.setDuration(320);
        return alphaAnimator;
    }

    private void setWindowBackgroundAlpha(float f) {
        Window window=((Activity)mContext).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The alpha change only takes effect once the modified attributes are written back with
        // setAttributes.
        layoutParams.alpha = f;
        window.setAttributes(layoutParams);
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent){
        if (isShowing()){
            dismiss();
        }else {
            // Shown centered with no offset; the 360 ms dim animation starts right after.
            this.showAtLocation(parent,Gravity.CENTER,0,0);
            showAnimator().start();
        }
    }

    @Override
    public void dismiss() {
        // Any close that reaches this override, Back and outside taps included, starts the 320 ms
        // fade from 0.5 back to 1.
        super.dismiss();
        dismissAnimator().start();
    }
}
