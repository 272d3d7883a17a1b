/*
 * Plays an intro video full-screen and then switches to HomeActivity. initData sets the window
 * full-screen and builds a countdown task that posts itself again each second. onStart sets up the
 * player, loads a poster frame and registers two callbacks: the setiVideoPlayStatus callback
 * leaves for HomeActivity, and the setSatrtPlayingListener callback starts the countdown on the
 * time view. The cancel button, the back key and that status callback each start HomeActivity and
 * finish the current activity. The countdown reads the shared fields time, cancelled and
 * countdownSeconds, so a null time or a true cancelled stops it.
 */
package com.ld.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.view.JzvdStdVolumeAfterFullscreen;

public class VideoFragment extends BaseFragment implements CommonActivity.BackPressHandler {

    @BindView(R.id.video)
    JzvdStdVolumeAfterFullscreen video;
    @BindView(R.id.volume)
    ImageView volume;
    @BindView(R.id.time)
    TextView time;
    private Runnable countdownTask;
    /**
     * Next value to show; the task decrements it and nothing resets it, so a restarted countdown
     * continues from the current value.
     */
    private int countdownSeconds = 55;
    /**
     * Set only by the cancel button; once true, the countdown task stops posting itself again.
     */
    private boolean cancelled = false;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_video;
    }

    @Override
    public void configViews() {
    }

    @Override
    public void initData() {
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Each run first queues itself 1 s later, then shows the count and decrements it. Starting
        // at 55 it shows 55, 54, ... 1; the run that finds 0 stops without changing the text, so
        // the last value shown is 1.
        countdownTask = new Runnable() {

            @Override
            public void run() {
                if (time == null) {
                    return;
                }
                if (cancelled) {
                    return;
                }
                if (countdownSeconds == 0) {
                    return;
                }
                time.postDelayed(this, 1000);
                time.setText(countdownSeconds + " 秒|");
                countdownSeconds--;
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        video.setClipToOutline(true);
        // Runs on every onStart, so coming back to the fragment sets up and starts the player
        // again.
        video.setUp("https://media.example/store/intro-video.mp4", "");
        // The poster comes from the same URL as the video; loadImage pulls a single frame from it.
        loadImage(video.posterImageView, "https://media.example/store/intro-video.mp4", getActivity());
        video.setiVideoPlayStatus(() -> {
            goHome();
        });
        video.setSatrtPlayingListener(() -> {
            startCountdown();
        });
        video.startVideo();
    }

    private void goHome() {
        // When the fragment is not added, getActivity gives no context to start from, so the
        // callback does nothing.
        if (isAdded()) {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            finishActivity();
        }
    }

    /**
     * CENTER_CROP is set on the view and again in the request. Glide's frame option takes
     * microseconds, so 2 * 1000 * 1000L is 2,000,000 µs.
     */
    public static void loadImage(ImageView iv, String url, Context context) {
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Use the video frame at 2 s as the preview image
        Glide.with(context).load(url)
                .apply(new RequestOptions().frame(2 * 1000 * 1000L).centerCrop())
                .into(iv);
    }

    @OnClick({R.id.cancel, R.id.rl_volume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Stops the countdown before leaving; without this flag the task keeps posting
                // itself until time is cleared.
                cancelled = true;
                startActivity(new Intent(getActivity(), HomeActivity.class));
                finishActivity();
                break;
            case R.id.rl_volume:
                // Toggles mute. When muted, it unmutes and shows afb; otherwise it mutes and shows
                // afa. The icon changes before the player state does.
                if (video.isSilencePattern) {
                    volume.setImageResource(R.drawable.afb);
                    video.setSilencePattern(false);
                } else {
                    volume.setImageResource(R.drawable.afa);
                    video.setSilencePattern(true);
                }
                break;
        }
    }

    private void startCountdown() {
        if (time != null) {
            // Removing any pending run first stops a second start from running two loops, which
            // would count down twice per second.
            time.removeCallbacks(countdownTask);
            time.setVisibility(View.VISIBLE);
            time.post(countdownTask);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true on every call. It makes the same switch to HomeActivity as the cancel
        // button, but without setting cancelled.
        startActivity(new Intent(getActivity(), HomeActivity.class));
        finishActivity();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownTask = null;
    }

    @Override
    public void onDestroyView() {
        // Only this page's player is released, so a video the next screen has started keeps
        // playing.
        if (Jzvd.CURRENT_JZVD == video) Jzvd.releaseAllVideos();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These static library calls act on the current player rather than on video directly;
        // onPause pauses it and onResume continues it.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    public void onPageHide() {
    }
}
