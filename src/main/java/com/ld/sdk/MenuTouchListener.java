package com.ld.sdk;

import android.view.MotionEvent;
import android.view.View;

/** Touches on AccountActivity's menu stay on it, so only a touch beside the menu closes it. */
class MenuTouchListener implements View.OnTouchListener {
    private final AccountActivity activity;

    MenuTouchListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !activity.isFinishing();
    }
}
