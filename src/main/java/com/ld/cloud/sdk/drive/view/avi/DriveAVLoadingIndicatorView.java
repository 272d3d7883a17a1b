/*
 * Progress spinner whose hide uses GONE, so the hidden view also gives up its layout space, unlike
 * INVISIBLE.
 */
package com.ld.cloud.sdk.drive.view.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载指示器: show()/hide() 切换可见
 */
public class DriveAVLoadingIndicatorView extends ProgressBar {

    public DriveAVLoadingIndicatorView(Context context) {
        super(context);
    }

    public DriveAVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
