/*
 * Turns the JzvdStd player into a bare video surface. The paths that show controls covered here
 * (init, the normal state, the UI toggle, the combined visibility setter and timed dismissal) each
 * hide the top and bottom bars and the start button again. A mute flag goes to the media interface
 * either at once or, if playback is not prepared yet, in onPrepared. Two optional listeners report
 * when playback enters the playing state and when it completes.
 */
package com.ld.projectcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

public class JzvdStdVolumeAfterFullscreen extends JzvdStd {
    /**
     * Read by onPrepared and setSilencePattern; true sets both channel volumes to 0, false sets
     * both to 1.
     */
    public boolean isSilencePattern = false;

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void init(Context context) {
        super.init(context);
        // Runs after super.init has created the child views, so they can be hidden here.
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        startButton.setVisibility(GONE);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }


    @Override
    protected void clickStart(){
        super.clickStart();

    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        startButton.setVisibility(GONE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(View.GONE);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void dissmissControlView() {
        // Does nothing in the normal, error and auto-complete states; otherwise the hiding is
        // posted to the view's message queue so that it runs on the UI thread.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            post(() -> {
                bottomContainer.setVisibility(View.INVISIBLE);
                topContainer.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.GONE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                // The bottom progress bar is left unchanged in tiny-screen mode.
                if (screen != SCREEN_TINY) {
                    bottomProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        startButton.setVisibility(GONE);
    }

    @Override
    public void onPrepared() {
        // Applies the stored mute flag once the media is prepared, which covers a
        // setSilencePattern call made before mediaInterface existed.
        super.onPrepared();
        if (isSilencePattern)
            mediaInterface.setVolume(0, 0);
        else
            mediaInterface.setVolume(1, 1);

    }

    public interface VideoPlayStatusListener {
        void onComplete();
    }

    public interface StartPlayingListener {
        void onStart();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Both listeners are optional and are checked for null before use.
        if (startPlaying != null) {
            startPlaying.onStart();
        }
    }

    public void setSilencePattern(boolean isSilencePattern) {
        this.isSilencePattern = isSilencePattern;
        // Applied at once when a media interface exists; otherwise onPrepared applies the
        // stored setting later.
        if (mediaInterface == null)
            return;
        if (isSilencePattern)
            mediaInterface.setVolume(0, 0);
        else
            mediaInterface.setVolume(1, 1);
    }

    /**
     * Set through setiVideoPlayStatus and notified from onStateAutoComplete after the base class
     * has handled completion.
     */
    public VideoPlayStatusListener iVideoPlayStatus;
    public StartPlayingListener startPlaying;

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (iVideoPlayStatus != null)
            iVideoPlayStatus.onComplete();
    }

    public void setiVideoPlayStatus(VideoPlayStatusListener videoPlayStatusListener) {
        this.iVideoPlayStatus = videoPlayStatusListener;
    }

    public void setSatrtPlayingListener(StartPlayingListener startPlaying) {
        this.startPlaying = startPlaying;
    }

}
