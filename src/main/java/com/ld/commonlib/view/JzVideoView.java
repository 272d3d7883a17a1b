/*
 * Adds a mute toggle, rounded corners outside fullscreen and an option to keep the fullscreen
 * button hidden to the base video player. The volumeOpen flag holds the wanted sound state.
 * onClick toggles it and reset clears it to muted. onPrepared, setScreenFullscreen and
 * setScreenNormal push it to mediaInterface through setVolume and repaint ivVolume to match.
 * Screen switches swap the outline provider: clearRadius on the way to fullscreen, resetSrcOutLine
 * on the way back. init must run first, since it looks up ivVolume and playLayout from the
 * getLayoutId layout.
 */
package com.ld.commonlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.gamemodel.jzvd.JzvdStd;

import com.ld.commonlib.utils.DeviceUtils;
import com.ld.gamemodel.R;

public class JzVideoView extends JzvdStd {
    /**
     * Starts false, so sound stays off until the user taps the volume view, and reset sets it back
     * to false.
     */
    boolean volumeOpen;
    ImageView ivVolume;

    /**
     * Corner radius in dp. The fallback provider in resetSrcOutLine converts it to px each time
     * the outline is computed.
     */
    int outlineRadius = 8;
    /**
     * When set, resetSrcOutLine restores this provider instead of building the default rounded
     * one.
     */
    ViewOutlineProvider oldViewOutlineProvider;
    RelativeLayout playLayout;
    /**
     * Set only by hideFull. The state callbacks and reset check it after their super calls and
     * hide fullscreenButton again.
     */
    boolean shouldHideFullscreenButton = false;

    public JzVideoView(Context context) {
        super(context);
    }

    public JzVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        TOOL_BAR_EXIST = true;
        mIsWifi = false;
        WIFI_TIP_DIALOG_SHOWED = true;
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.jzvd_seek_bar));
        progressBar.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拖动进度条时不让父容器拦截触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the seek bar still handles the
                // drag itself.
                return false;
            }
        });
        bottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.jzvd_seek_bar));
        // Both ids must exist in the layout from getLayoutId, because later methods use these
        // views without null checks.
        ivVolume = findViewById(R.id.volume);
        ivVolume.setOnClickListener(this);
        playLayout = findViewById(R.id.playLayout);
    }

    //切换成全屏播放时，清除原生控件设置的圆角
    public void clearRadius() {
        // The previous provider is not saved here, so rounded corners come back only through
        // resetSrcOutLine.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int curRadius = 0;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), curRadius);
            }
        });
    }


    // provide accessor methods to modify the radius variable
    public void setOutlineRadius(int radius) {
        this.outlineRadius = radius;
    }

    public int getOutlineRadius() {
        return this.outlineRadius;
    }

    public void setOldViewOutlineProvider(ViewOutlineProvider oldViewOutlineProvider) {
        this.oldViewOutlineProvider = oldViewOutlineProvider;
    }

    public ViewOutlineProvider getOldViewOutlineProvider() {
        return this.oldViewOutlineProvider;
    }

    public void resetSrcOutLine() {
        //小屏模式下恢复圆角
        if (oldViewOutlineProvider != null) {
            setOutlineProvider(oldViewOutlineProvider);
        } else {
            // Because getOutlineRadius is read inside getOutline, a later setOutlineRadius takes
            // effect the next time the outline is recomputed.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    //获得圆角半径
                    int curRadius = DeviceUtils.dip2px(jzvdContext, getOutlineRadius());
                    //设置圆角矩形
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), curRadius);

                }

            });
        }
    }

    public void changeBackground() {
        // Needs playLayout from init. When hideShrink is false, the background is left as it is.
        if (hideShrink) {
            playLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (shouldHideFullscreenButton && fullscreenButton != null) {
            fullscreenButton.setVisibility(GONE);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        bottomProgressBar.setVisibility(GONE);
        if (shouldHideFullscreenButton && fullscreenButton != null) {
            fullscreenButton.setVisibility(GONE);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (shouldHideFullscreenButton && fullscreenButton != null) {
            fullscreenButton.setVisibility(GONE);
        }
        // 判断当前屏幕状态
        if (screen == 1) {
            // The mute path leaves volumeOpen unchanged, while the other path forces it to true,
            // so later screen switches keep the sound on.
            if (hideShrink) {
                // 全屏状态，需要静音
                mediaInterface.setVolume(0, 0);
                ivVolume.setImageResource(R.drawable.ic_volume_close);
            } else {
                volumeOpen = true;
                mediaInterface.setVolume(1, 1);
                ivVolume.setImageResource(R.drawable.ic_volume_open);
            }
        } else {
            setVolume();
            ivVolume.setImageResource(volumeOpen ? R.drawable.ic_volume_open : R.drawable.ic_volume_close);
        }
    }


    @Override
    public void setScreenFullscreen() {
        // The radius is cleared only when screen is not 1. After super switches the screen, the
        // volume is reapplied from volumeOpen.
        if (screen == 1) {
            Log.d("JZVD", "目前是全屏，下一步是非全屏");
        } else {
            clearRadius();
        }
        super.setScreenFullscreen();
        // setVolume calls mediaInterface directly, so it is reached only when a mediaInterface
        // exists.
        if (mediaInterface != null) {
            setVolume();
        }
        // 设置静音图标
        ivVolume.setImageResource(volumeOpen ? R.drawable.ic_volume_open : R.drawable.ic_volume_close);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Runs after super has switched the screen and restores the saved or default rounded
        // outline.
        resetSrcOutLine();
        if (mediaInterface != null) {
            setVolume();
        }
        // 设置静音图标
        ivVolume.setImageResource(volumeOpen ? R.drawable.ic_volume_open : R.drawable.ic_volume_close);
    }

    //设置播放器声音
    private void setVolume() {
        // Sound is either full (1) or muted (0) on both channels, with no level in between.
        if (!volumeOpen) {
            // 设置静音
            mediaInterface.setVolume(0, 0);
        } else {
            // 打开声音
            mediaInterface.setVolume(1, 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.volume) {
            // The toggle is stored even without a mediaInterface, so onPrepared or the next screen
            // switch applies the new choice.
            volumeOpen = !volumeOpen;
            if (mediaInterface != null) {
                mediaInterface.setVolume(volumeOpen ? 1 : 0, volumeOpen ? 1 : 0);
            }
            ivVolume.setImageResource(volumeOpen ? R.drawable.ic_volume_open : R.drawable.ic_volume_close);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_video_layout;
    }

    public void hideFull() {
        // Hides the button now if it exists, and the flag hides it after later state changes too.
        // Nothing shown here clears the flag.
        shouldHideFullscreenButton = true;
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(GONE);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Runs after super.reset, so the player comes back muted.
        volumeOpen = false;
        if (shouldHideFullscreenButton && fullscreenButton != null) {
            fullscreenButton.setVisibility(GONE);
        }
    }


}
