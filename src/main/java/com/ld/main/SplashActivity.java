/*
 * Shows a splash screen with a skip countdown, then opens HomeActivity; an ad image or video
 * fetched by SplashPresenter may replace the plain screen. configViews builds mAction, a Runnable
 * that reposts itself on the time view, counts timeNum down once per second and calls noNext at
 * zero; showTime restarts that chain. initData asks the presenter for ads unless the stored
 * isNoMarket flag is set. getAD then either plays the first card's video, whose status callback
 * calls noNext, or loads its image and restarts a three-second countdown once the image arrives. A
 * click sets isclick, which halts the countdown.
 */
package com.ld.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ld.main.presenter.SplashPresenter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.img.PicUrlUtils;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.SpUtil2;
import com.ld.projectcore.view.JzvdStdVolumeAfterFullscreen;
import com.ruffian.library.widget.RTextView;

import java.util.List;
import java.util.Locale;

public class SplashActivity extends BaseActivity implements ISplashView.view {

    public static final String FIRST_IN = "is_first_in";
    @BindView(R2.id.img)
    ImageView img;
    @BindView(R2.id.videos)
    JzvdStdVolumeAfterFullscreen videos;
    @BindView(R2.id.di)
    ImageView di;
    @BindView(R2.id.time)
    RTextView time;
    @BindView(R2.id.voice)
    ImageView voice;
    /**
     * Countdown trace from 3: the runs show "3", "2" and "1", and the fourth run, three seconds
     * after the first, finds 0 and calls noNext.
     */
    private int timeNum = 3;
    private String packageId;
    private SplashPresenter splashPresenter;
    private CardRsp mBean;
    public boolean isSilence = false;
    private boolean isclick = false;
    private Runnable mAction;

    @Override
    public int getLayoutResId() {
        return R.layout.act_splash;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        splashPresenter = new SplashPresenter();
        splashPresenter.attachView(this);
        return splashPresenter;
    }

    @Override
    public void configViews() {
        videos.setVisibility(View.GONE);
        di.setVisibility(View.GONE);
        if (SpUtil2.getBoolean(mContext, "isNoMarket", false)) {
            // With isNoMarket set, the first run of mAction finds 0 and leaves at once, so the
            // splash closes immediately.
            timeNum = 0;
        }
        mAction = new Runnable() {
            @Override
            public void run() {
                // time becomes null once the views are unbound, so a run still queued after
                // teardown does nothing.
                if (time == null) {
                    return;
                }
                // Returning without reposting stops the chain for good, until showTime posts
                // mAction again.
                if (isclick) {
                    return;
                }
                if (timeNum == 0) {
                    noNext();
                    return;
                }
                // The next tick is queued before the label and counter change, so the label always
                // shows the value before the decrement.
                time.postDelayed(this, 1000);
                time.setText(String.format(Locale.CHINA, "%d 跳过", timeNum));
                timeNum--;
            }
        };
        showTime();
    }

    @Override
    public void initData() {
        // The default here is true while configViews uses false: with no stored flag, no ad is
        // requested, yet the three-second countdown still runs.
        if (!SpUtil2.getBoolean(this, "isNoMarket", true)) {
            splashPresenter.getAD();
        }
    }

    private void noNext() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("packageId", packageId);
        startActivity(intent);
        finish();
    }

    private void showTime() {
        // Removing any pending run first keeps a second call from starting a parallel chain, which
        // would tick twice per second.
        time.removeCallbacks(mAction);
        time.setVisibility(View.VISIBLE);
        time.post(mAction);
    }

    @Override
    public void getAD(List<CardRsp> rsps) {
        // With no ads, the countdown restarts from whatever timeNum currently holds.
        if (rsps == null || rsps.size() == 0) {
            videos.setVisibility(View.GONE);
            di.setVisibility(View.GONE);
            showTime();
            return;
        }
        CardRsp rsp = rsps.get(0);
        // A null first card leaves the running countdown untouched.
        if (rsp == null) {
            return;
        }
        mBean = rsp;
        // Without an image URL these views stop responding to taps, so a blank ad cannot trigger a
        // jump.
        if (TextUtils.isEmpty(rsp.img)) {
            img.setClickable(false);
            di.setClickable(false);
        }
        if (!TextUtils.isEmpty(mBean.video)) {
            videos.setVisibility(View.VISIBLE);
            videos.setUp(mBean.video, "", 0);
            if (isSilence) {
                videos.setSilencePattern(false);
            } else {
                videos.setSilencePattern(true);
            }
            videos.startVideo();
            videos.thumbImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_splash));
            videos.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            videos.loadingProgressBar.setVisibility(View.GONE);
            videos.progressBar.setVisibility(View.GONE);
            videos.fullscreenButton.setVisibility(View.GONE);
            videos.currentTimeTextView.setVisibility(View.GONE);
            videos.batteryLevel.setVisibility(View.GONE);
            videos.setiVideoPlayStatus(() -> {
                noNext();
            });
            // Stopping mAction and zeroing timeNum hands the exit to the video callback or a tap;
            // if mAction were posted again, its first run would call noNext.
            time.removeCallbacks(mAction);
            voice.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            di.setVisibility(View.VISIBLE);
            timeNum = 0;
        } else {
            videos.setVisibility(View.GONE);
            di.setVisibility(View.GONE);
            // The original countdown keeps running while the image loads; if it reaches 0 first
            // the splash closes. onResourceReady resets it to a full three seconds. Returning
            // false lets Glide show the image or, on failure, the error colour.
            Glide.with(this).load(PicUrlUtils.getOriginalPicPath(rsp.img)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    timeNum = 3;
                    showTime();
                    return false;
                }
            }).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).error(R.color.bg_divider_line).disallowHardwareConfig()).into(img);
        }
    }

    @OnClick({R2.id.img, R2.id.time, R2.id.videos, R2.id.di, R2.id.voice})
    public void onViewClicked(View view) {
        // isclick is set before handling so the countdown halts; it is reset only when there is no
        // ad to open.
        isclick = true;
        int id = view.getId();
        if (id == R.id.voice) {
            if (isSilence) {
                videos.setVolume(true);
                videos.setSilencePattern(true);
                voice.setImageResource(R.drawable.afa);
            } else {
                videos.setVolume(false);
                videos.setSilencePattern(false);
                voice.setImageResource(R.drawable.afb);
            }
            // The flag flips after the player is updated: starting unmuted, the first tap calls
            // setVolume(false) and shows afb, and later taps alternate.
            isSilence = !isSilence;
        } else if (id == R.id.img || id == R.id.di) {
            if (mBean != null) {
                jump();
            } else {
                isclick = false;
            }
        } else if (id == R.id.time) {
            noNext();
        } else {
            noNext();
        }
    }

    private void jump() {
        Bundle bundle = new Bundle();
        // Type 2 just closes the splash; any other unlisted value does nothing, and because
        // isclick stays true the countdown remains stopped.
        switch (mBean.linkType) {
            case 1:
                bundle.putString("url", mBean.url);
                jumpCommonActivity("详情", RouterHelper.toWeb().getClass(), bundle);
                finish();
                break;
            case 2:
                finish();
                break;
            case 3:
                // For types 3 and 4 the url field must hold a decimal integer, or Integer.parseInt
                // throws NumberFormatException.
                RouterHelper.toGameDetail(Integer.parseInt(mBean.url));
                finish();
                break;
            case 4:
                bundle.putInt("id", Integer.parseInt(mBean.url));
                bundle.putInt("type", 1);
                jumpCommonActivity("详情", RouterHelper.toDetail().getClass(), bundle);
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the Baidu statistics SDK can time this page.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAction = null;
    }
}
