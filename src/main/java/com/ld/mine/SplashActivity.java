/*
 * Runs the launch sequence: a permission screen or privacy consent, then a login and phone-binding
 * check, then an optional ad before HomeActivity. The ad is a CardRsp stored as JSON under the
 * "AD" preference and is shown at most once every two minutes. A Runnable posted on the time view
 * drives its skip countdown. Clicking the image or the di view stops the countdown and routes by
 * linkType, while clicking the countdown goes home at once. SplashPresenter is created in
 * bindRxPresenter(), loads the app config in initData() and receives the ad id when an ad is
 * opened.
 */
package com.ld.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.ld.main.HomeActivity;
import com.ld.main.contract.LaunchContract;
import com.ld.main.presenter.SplashPresenter;
import com.ld.mine.login.LoginActivity;
import com.ld.projectcore.AppConstants;
import com.ld.projectcore.ChannelHelper;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.base.view.PrivacyWebViewActivity;
import com.ld.projectcore.bean.CardRsp;
import com.ld.projectcore.helper.BindPhoneHelper;
import com.ld.projectcore.img.ImageUtils;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.BrowserUtils;
import com.ld.projectcore.utils.GuideUtils;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.PrivacyText;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ruffian.library.widget.RTextView;

import java.io.File;
import java.util.Locale;

public class SplashActivity extends BaseActivity implements LaunchContract.LaunchView {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.di)
    ImageView di;
    @BindView(R.id.time)
    RTextView time;

    /**
     * Seconds left on the skip label. loadAd() may set it to 0, showAd() may set it to 0 or
     * restore it, and the countdown runnable decrements it.
     */
    private int skipSeconds = 5;
    private Runnable countdownRunnable;
    private CardRsp adCard;
    private SplashPresenter presenter;

    /**
     * Set while an ad click is handled, so the countdown runnable stops rescheduling itself and
     * does not send the user home underneath the opened target.
     */
    private boolean adClicked = false;

    private final String tag = SplashActivity.class.getSimpleName();

    String apkSaveDir = BaseApplication.getsInstance().getExternalCacheDir() + File.separator + "example_save/apk"
            + File.separator;
    String apkSuffix = ".apk";

    @Override
    public int getLayoutResId() {
        return R.layout.act_splash;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new SplashPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void configViews() {
        // Each branch hands off: either the permission screen replaces this activity, or the
        // privacy and login chain continues.
        if (GuideUtils.isShowDialog()) {
            startActivity(PermissionDialogActivity.class);
            finish();
        } else {
            checkPrivacy();
        }
    }

    private void checkPrivacy() {
        if (GuideUtils.isGuide()) {
            showPrivacyDialog();
        } else {
            checkLogin();
        }
    }

    private void goToLogin() {
        startActivity(LoginActivity.class);
        finish();
    }

    private void checkLogin() {
        // Both the SDK session and UserSession must report a login; if either is missing, the user
        // is sent to LoginActivity.
        Session session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        boolean accountAvailable = UserSession.getInstance().isLoggedIn();
        LogUtils.debug(tag, "accountAvailable" + accountAvailable);
        if (session == null || !accountAvailable) {
            goToLogin();
            LogUtils.debug(tag, "session null or accountAvailable false");
        } else if (BindPhoneHelper.getInstance().needsBindPhone(session)) {
            BindPhoneHelper.getInstance().showBindPhonePage(this, false);
            finish();
        } else {
            //检查广告页展示，再加载主页
            loadAd();
        }
    }

    private void loadAd() {
        di.setVisibility(View.GONE);
        // The login is checked again here because the consent button calls loadAd() directly and
        // bypasses checkLogin().
        if (!UserSession.getInstance().isLoggedIn()) {
            goToLogin();
            LogUtils.debug(tag, "accountAvailable false");
            return;
        }
        String result = SpUtil.getString(BaseApplication.getsInstance(), "AD");
        // An ad is shown only if one is stored and at least 120000 ms have passed since
        // AD_SHOW_TIME. For example, an ad shown 90 s ago gives 90000 < 120000, so the app goes
        // straight home. A missing AD_SHOW_TIME reads as 0 and passes.
        if (!result.equals("") && (System.currentTimeMillis() - SpUtil.getLong(SplashActivity.this, "AD_SHOW_TIME", 0) >= 2 * 60 * 1000)) {
            // On a special channel with the game-library tab flag off, skipSeconds becomes 0 so
            // the ad does not hold the user; showAd() captures this value.
            if (ChannelHelper.hasSpecialChannel && !SpUtil.getBoolean(mContext, AppConstants.keyShowGameLibraryTab, false)) {
                skipSeconds = 0;
            }
            showAd(new Gson().fromJson(result, CardRsp.class));
            // Each run shows the current value and schedules the next run one second later. From 5
            // it shows 5, 4, 3, 2 and 1, and on the sixth run, about five seconds in, it goes
            // home.
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // time is null once the views have been unbound, so a pending post ends here
                    // instead of touching a dead view.
                    if (time == null) {
                        return;
                    }
                    // Returning without reposting ends the chain, and only another
                    // startCountdown() would resume it.
                    if (adClicked) {
                        return;
                    }
                    if (skipSeconds == 0) {
                        goHome();
                        return;
                    }
                    time.postDelayed(this, 1000);
                    time.setText(String.format(Locale.CHINA, "%d 跳过", skipSeconds));
                    skipSeconds--;
                }
            };
            // This runs after showAd(), so for a video ad, where skipSeconds is 0, the first run
            // goes home immediately.
            startCountdown();
        } else {
            goHome();
        }
    }

    private void showPrivacyDialog() {

        SelectDialog dialog = new SelectDialog(this, true, true);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("感谢你使用示例移动端APP！我们非常重视你的个人信息与隐私保护。为了更好地保障你的个人权益，在你使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款。如你同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
        // The span ranges 64–70 and 71–77 are fixed character offsets into the text above.
        // Changing the wording means recomputing them, or the wrong characters become links.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebPage("隐私政策", PrivacyText.getPrivacyPolicyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(com.ld.main.R.color.color_theme));
                ds.setUnderlineText(false);
            }
        }, 64, 70, 0);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebPage("示例用户协议", PrivacyText.getUserAgreementUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(com.ld.main.R.color.color_theme));
                ds.setUnderlineText(false);
            }
        }, 71, 77, 0);
        dialog.setTitleText("用户协议与隐私政策");
        dialog.setSpannableContent(spannableString);
        dialog.setRightText("同意并继续");
        dialog.setLeftText("不同意");
        // The dialog cannot be cancelled, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyRefuseDialog();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consent is stored as isGuide=false, and the flow continues at loadAd() rather
                // than checkLogin().
                SpUtil.put(BaseApplication.getsInstance(), "isGuide", false);
                loadAd();
            }
        });
        dialog.show();

    }

    private void showPrivacyRefuseDialog() {

        SelectDialog dialog = new SelectDialog(this, true, true);
        dialog.setTitleText("需要同意本隐私政策才能继续使用示例移动端APP");
        dialog.setContentText("若仍不同意本隐私政策，很遗憾我们将无法为你提供服务。");
        dialog.setRightText("查看协议");
        dialog.setLeftText("仍不同意");
        dialog.setCancelable(false);
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process, not only this activity.
                System.exit(0);
                finish();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the full consent dialog with its policy links.
                showPrivacyDialog();
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {
        presenter.loadAppConfig();
    }

    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("key_is_from_splash_launcher_home", true);
        startActivity(intent);
        // Finishing keeps the splash screen out of the back stack, and the fade set next replaces
        // the default transition.
        finish();
        //淡入淡出效果
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void startCountdown() {
        // Removing pending callbacks first keeps a single tick chain when both loadAd() and the
        // image-ready callback start the countdown.
        time.removeCallbacks(countdownRunnable);
        time.setVisibility(View.VISIBLE);
        time.post(countdownRunnable);
    }

    private void showAd(CardRsp info) {
        // Recorded before the ad is displayed; this starts the two-minute gap that loadAd()
        // checks.
        SpUtil.putLong(this, "AD_SHOW_TIME", System.currentTimeMillis());
        adCard = info;
        // Without both an image and a link there is nothing to open, so img and di stop reacting
        // to taps.
        if (TextUtils.isEmpty(info.img) || TextUtils.isEmpty(adCard.url)) {
            img.setClickable(false);
            di.setClickable(false);
        }
        // Video ads skip the image load: pending ticks are cleared, the countdown is forced to 0
        // and di is made visible.
        if (!TextUtils.isEmpty(adCard.video)) {
            time.removeCallbacks(countdownRunnable);
            time.setVisibility(View.VISIBLE);
            di.setVisibility(View.VISIBLE);
            skipSeconds = 0;
            return;
        } else {
            di.setVisibility(View.GONE);
        }
        // Captured so the countdown restarts from its full value when the image is ready. If
        // loading took two seconds and the label had reached 3, it goes back to 5.
        final int startSeconds = skipSeconds;
        Glide.with(this)
                .load(ImageUtils.normalizeUrl(info.img))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error placeholder, and the countdown
                        // already started by loadAd() keeps running.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        skipSeconds = startSeconds;
                        startCountdown();
                        // Returning false lets Glide put the drawable into img as usual.
                        return false;
                    }
                })
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).error(com.ld.main.R.color.bg_divider_line).disallowHardwareConfig())
                .into(img);
    }

    private void openWebPage(String name, String url) {
        Intent intent = new Intent(this, PrivacyWebViewActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        startActivity(intent);

    }

    @OnClick({R.id.img, R.id.di, R.id.time})
    public void onViewClicked(View view) {
        // Set before dispatch so that no further tick goes home; each path that stays on this
        // screen resets it.
        adClicked = true;
        switch (view.getId()) {
            case com.ld.main.R.id.img:
            case com.ld.main.R.id.di: {
                if (adCard != null && !TextUtils.isEmpty(adCard.url)) {
                    handleAdClick();
                } else {
                    adClicked = false;
                }
                break;
            }
            case com.ld.main.R.id.time: {
                goHome();
                break;
            }
        }
    }

    private void handleAdClick() {
        Bundle bundle = new Bundle();
        int id = 0;
        try {
            // A non-numeric url leaves id at 0, and only linkType 3 and 4 use id.
            id = Integer.parseInt(adCard.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.loadStatus(adCard.id);
        // Case 1 opens a web detail page unless the url ends in "apk". Case 2 goes home, then
        // opens the message centre or a browser. Case 3 opens a game detail and case 4 a detail
        // page with type 1. Any other value lets the countdown continue.
        switch (adCard.linkType) {
            case 1: {
                if (adCard.url.endsWith("apk")) {
                    goHome();
                } else {
                    bundle.putString("url", adCard.url);
                    bundle.putInt("id", adCard.id);
                    jumpCommonActivity("详情", RouteNavigator.getWelfareWebFragment().getClass(), bundle);
                    finish();
                }
                break;
            }
            case 2: {
                // HomeActivity is started first, and the message centre or browser is launched
                // after it.
                goHome();
                if (TextUtils.isEmpty(adCard.url)) {
                    jumpCommonActivity("消息中心", RouteNavigator.getMessageFragment().getClass(), null);
                } else {
                    BrowserUtils.openUrl(getBaseActivity(), adCard.url);
                }

                break;
            }
            case 3: {
                RouteNavigator.openGameDetail(id);
                finish();
                break;
            }
            case 4: {
                bundle.putInt("id", id);
                bundle.putInt("type", 1);
                jumpCommonActivity("详情", RouteNavigator.getWelfareDetailFragment().getClass(), bundle);
                finish();
                break;
            }
            default:
                adClicked = false;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only drops the field's reference; a tick that is already posted still runs and
        // relies on its null check of time.
        countdownRunnable = null;
    }

}
