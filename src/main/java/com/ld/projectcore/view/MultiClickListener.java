/*
 * Tells single taps from double taps by counting ACTION_DOWN events inside a 400 ms window that
 * starts at the first press, without consuming the touch.
 */
package com.ld.projectcore.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

// 创建多点击的时间响应，然后进行对时间的响应操作
public class MultiClickListener implements View.OnTouchListener{

    // 回调函数的声明
    private Callback2 callback;

    // 处理程序的声明和创建
    private Handler handler;

    // 点击计数
    private int clickCount = 0;

    // 点击间隔时间，设置一个默认值
    private static int CLICK_INTERVAL = 400;

    public MultiClickListener(Callback2 callback) {
        this.callback = callback;

        // 处理程序的创建
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount ++;
            // Every press posts a check, but the first one to run wins: it reads the count,
            // removes the other pending checks and resets the count. Three or more presses fire
            // nothing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 处理程序的响应
                    if(clickCount == 1) { // 单击事件
                        callback.onSingleClick();
                    } else if(clickCount == 2) { // 双击事件
                        callback.onDoubleClick();
                    }

                    // 处理程序的回收
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }, CLICK_INTERVAL);
        }
        return false; // 不消耗，进行点击事件
    }

    public  interface Callback2 {
        void onSingleClick();
        void onDoubleClick();
    }

}
