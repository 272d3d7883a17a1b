/*
 * Runs the launch screen. It logs two analytics events, shows a default image with a three-second
 * skip countdown, and asks a presenter for promotional cards. SplashPresenter answers through
 * showCards, which shows the first card's image and restarts the countdown once it loads, or plays
 * its video and stops the countdown. Taps go through onViewClicked. Opening a card or the home
 * screen finishes this activity, and the shared clicked flag halts the countdown chain so it
 * cannot also open home.
 */
package com.ld.dianquan;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ld.dianquan.base.view.BaseActivity;
import com.ld.dianquan.data.CardRsp;
import com.ld.dianquan.function.find.game.GameDetailFragment;
import com.ld.dianquan.function.main.DetailFragment;
import com.ld.dianquan.function.main.SplashContract;
import com.ld.dianquan.function.main.SplashPresenter;
import com.ld.dianquan.function.main.WebFragment;
import com.ld.dianquan.mvp.presenter.BasePresenter;
import com.ld.dianquan.utils.image.ImageLoader2;
import com.ld.dianquan.view.JzvdStdVolumeAfterFullscreen;
import com.ruffian.library.widget.RTextView;

import java.util.List;
import java.util.Locale;

public class SplashActivity extends BaseActivity implements SplashContract.SplashView {
    private static final int SPLASH_DELAY = 2000;
    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.time)
    RTextView time;
    @BindView(R.id.videos)
    JzvdStdVolumeAfterFullscreen videos;
    @BindView(R.id.di)
    ImageView di;
    @BindView(R.id.voice)
    ImageView voice;
    /**
     * Seconds still to show; each tick displays this value and then decrements it, and a tick that
     * finds 0 opens home.
     */
    private int countdown = 3;
    private Runnable countdownTask;
    private CardRsp card;
    /**
     * Whether the video plays with sound; it starts muted and each voice tap flips it.
     */
    public boolean soundOn = false;
    private SplashPresenter presenter;
    private boolean clicked = false;
    /**
     * Read from the launching intent and handed unchanged to HomeActivity; it is null when the
     * extra is absent.
     */
    private String packageId;

    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    public void onLoadError() {
        // Every load error requests the cards again through the presenter kept by createPresenter.
        presenter.loadCards();
    }

    @Override
    public BasePresenter createPresenter() {
        // Kept in a field as well as returned, so onLoadError can reach it.
        presenter = new SplashPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        StatService.onEvent(this, "install", "激活设备");
        StatService.onEvent(this, "open", "打开app");

        packageId = getIntent().getStringExtra("packageId");
        img.setImageDrawable(getResources().getDrawable(R.drawable.ic_splash));
        videos.setVisibility(View.GONE);
        di.setVisibility(View.GONE);
        // Ticks once per second and opens the home screen when the count reaches zero.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                // Ends the chain once the bound view has been cleared to null, so a late tick does
                // nothing.
                if (time == null) {
                    return;
                }
                // A tap that opens something, or the voice toggle, halts the countdown so it never
                // opens the home screen over the tapped target.
                if (clicked) {
                    return;
                }
                // startCountdown posts the first tick at once. It shows 3, then 2 and 1 a second
                // apart, and the fourth run, about three seconds in, finds 0 and opens home. The
                // next tick is posted before the text changes.
                if (countdown == 0) {
                    openHome();
                } else {
                    time.postDelayed(this, 1000);
                    time.setText(String.format(Locale.CHINA, "%d 跳过", countdown));
                    countdown--;
                }
            }
        };
        startCountdown();

    }


    private void startCountdown() {
        // Removing any pending tick first keeps a single chain, so a restart from showCards does
        // not double the tick rate. clicked is not reset here.
        time.removeCallbacks(countdownTask);
        countdown = 3;
        time.setVisibility(View.VISIBLE);
        time.post(countdownTask);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void showCards(List<CardRsp> cards) {
        // Only the first card is used. A null or empty list keeps the default image and restarts
        // the countdown from 3.
        if (cards != null && cards.size() != 0) {
            CardRsp item = cards.get(0);
            if (item != null) {
                this.card = item;
                // A card without an image is dropped, so image taps open nothing, and the
                // countdown begun in initView keeps running.
                if (TextUtils.isEmpty(item.img)) {
                    card = null;
                    return;
                }
                // A video takes precedence over the image. It starts muted unless soundOn is set,
                // and openHome is given to the player as its play-status callback. The tick is
                // removed, so home is then reached only through that callback or a tap on the
                // still-visible skip label.
                if (!TextUtils.isEmpty(item.video)) {
                    videos.setVisibility(View.VISIBLE);
                    videos.a(item.video, "", 0);
                    if (soundOn) {
                        videos.setSilencePattern(false);
                    } else {
                        videos.setSilencePattern(true);
                    }
                    videos.D();
                    videos.M0.setImageDrawable(getResources().getDrawable(R.drawable.ic_splash));
                    videos.M0.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    videos.K0.setVisibility(View.GONE);
                    videos.f.setVisibility(View.GONE);
                    videos.g.setVisibility(View.GONE);
                    videos.h.setVisibility(View.GONE);
                    videos.P0.setVisibility(View.GONE);
                    videos.setiVideoPlayStatus(this::openHome);
                    time.removeCallbacks(countdownTask);
                    voice.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    di.setVisibility(View.VISIBLE);
                } else {
                    videos.setVisibility(View.GONE);
                    di.setVisibility(View.GONE);
                    // Image cards keep the default image until the card image loads.
                    Glide.with(this).a(ImageLoader2.formatUrl(item.img))
                            .b(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false leaves Glide's normal failure handling in
                                    // place, and the countdown already running from initView goes
                                    // on unchanged.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Restarting from 3 here gives the loaded card the full three
                                    // seconds.
                                    startCountdown();
                                    return false;
                                }
                            })
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.c_3)
                                    .b(R.color.bg_divider_line)
                                    .e())
                            .into(img);
                }
            }

        } else {
            // No cards: the same default state as initView, with the countdown started again from
            // 3.
            img.setImageDrawable(getResources().getDrawable(R.drawable.ic_splash));
            videos.setVisibility(View.GONE);
            di.setVisibility(View.GONE);
            startCountdown();
        }
    }

    @Override
    public void onSplashEnd() {

    }

    @Override
    public void onAdFinished() {

    }

    @OnClick({R.id.di, R.id.img, R.id.time, R.id.videos, R.id.voice})
    public void onViewClicked(View view) {
        // Set for every click, including the voice toggle, which also stops the countdown; cleared
        // again when an image tap opens nothing.
        clicked = true;
        // A tap on the video view matches no case, so it only sets clicked and halts the
        // countdown.
        switch (view.getId()) {
            case R.id.di:
            case R.id.img:
                if (card != null) {
                    openCard();
                } else {
                    clicked = false;
                }
                break;
            case R.id.time:
                openHome();
                break;
            case R.id.voice:

                // soundOn true means sound is on now, so this branch mutes the video and shows the
                // afa icon. The flag is flipped after either branch.
                if (soundOn) {
                    videos.setVolume(true);
                    videos.setSilencePattern(true);
                    voice.setImageResource(R.drawable.afa);
                } else {
                    videos.setVolume(false);
                    videos.setSilencePattern(false);
                    voice.setImageResource(R.drawable.afb);
                }
                soundOn = !soundOn;
                break;
        }
    }

    private void openCard() {
        Bundle bundle = new Bundle();
        // linkType picks the target. 1 opens url in a web page. 2 only closes the splash, without
        // opening home. 3 and 4 read url as a decimal id, and parseInt throws on anything else.
        // Unknown types reset clicked right away, before the next tick, so the countdown carries
        // on.
        switch (card.linkType) {
            default:
                clicked = false;
                break;
            case 4:
                bundle.putInt("id", Integer.parseInt(card.url));
                bundle.putInt("type", 1);
                startFragment("详情", DetailFragment.class, bundle);
                finish();
                break;
            case 3:
                GameDetailFragment.start(getActivityContext(), Integer.parseInt(card.url));
                finish();
                break;
            case 2:
                finish();
                break;
            case 1:
                bundle.putString("url", card.url);
                startFragment("详情", WebFragment.class, bundle);
                finish();
                break;
        }
    }

    private void openHome() {
        // finish removes the splash, so Back from home does not return here.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("packageId", packageId);
        startActivity(intent);
        finish();
    }

}
