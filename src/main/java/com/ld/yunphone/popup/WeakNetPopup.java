/*
 * Shows a small popup badge on a transparent background warning of a weak network. The badge
 * slides in from one side and dismisses itself 2.5 seconds after being shown. The constructor
 * picks the background image and the slide directions from the gravity argument. showPopupWindow
 * schedules the dismissal, and createSlideAnimation builds both 500 ms animations measured in the
 * popup's own size.
 */
package com.ld.yunphone.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.ld.yunphone.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 网络弱角标Dialog
 */
public class WeakNetPopup extends BasePopupWindow {

    public WeakNetPopup(Context context, int gravity) {
        super(context);
        setContentView(R.layout.weak_net_popup);

        TextView textView = (TextView) findViewById(R.id.tv_weak_net);

        // Only the exact combined value START|CENTER_VERTICAL selects the left image; plain START,
        // START|TOP or any other gravity takes the right-side branch.
        if (gravity == (Gravity.START | Gravity.CENTER_VERTICAL)) {
            textView.setBackgroundResource(R.mipmap.yun_phone_weak_net_ic_left);
        } else {
            textView.setBackgroundResource(R.mipmap.yun_phone_weak_net_ic_right);
        }

        Animation animation = null;
        // In the left case the badge starts one full width to the right of its place (fromX 1) and
        // settles at 0; in the other case it starts one width to the left (fromX -1).
        if (gravity == (Gravity.START | Gravity.CENTER_VERTICAL)) {
            //向左滑入
            animation = createSlideAnimation(1, 0, 0, 0);
        } else {
            //向右滑入
            animation = createSlideAnimation(-1, 0, 0, 0);
        }

        Animation exitAnimation = null;
        // Exit mirrors entry, moving the badge one width back toward the side it came from before
        // it disappears.
        if (gravity == (Gravity.START | Gravity.CENTER_VERTICAL)) {
            //向右滑出
            exitAnimation = createSlideAnimation(0, 1, 0, 0);
        } else {
            //向左滑出
            exitAnimation = createSlideAnimation(0, -1, 0, 0);
        }
        //设置进入动画
        setShowAnimation(animation);
        //设置结束动画
        setDismissAnimation(exitAnimation);
        //设置背景遮罩
        setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void showPopupWindow(View anchor) {
        super.showPopupWindow(anchor);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the main thread. The 2500 ms count starts at show, and the 500 ms exit
        // animation plays after it.
        new Handler().postDelayed(() -> {
            dismiss();
        }, 2500);
    }

    /**
     * 按自身宽高比例平移的动画
     */
    private Animation createSlideAnimation(float fromXValue, float toXValue, float fromYValue, float toYValue) {
        // RELATIVE_TO_SELF makes each value a fraction of the popup's own size, so 1 on the X axis
        // is one full width, for example 300 px for a 300 px wide badge.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
        animation.setDuration(500);
        // The decelerating interpolator makes the slide start fast and slow down as it reaches its
        // end position.
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
