/*
 * Shows a three-page image guide and, at the same time, a consent dialog for the privacy policy
 * and user agreement that cannot be dismissed without a choice. configViews loads the banner
 * images and installs a page listener that shows the skip and enter buttons only on the last page.
 * It then opens the consent dialog. The consent and exit dialogs open each other: declining
 * consent opens the exit dialog, whose confirm reopens consent and whose cancel ends the process.
 * Agreeing stores the "isGuide" preference as false, and the two buttons lead either to
 * HomeActivity or to the VideoFragment screen.
 */
package com.ld.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.router.RouterHelper;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.SelectDialog;

public class TouTiaoSplashActivity extends BaseActivity {
    /**
     * Set by TouTiaoSplashActivity_ViewBinding, which looks each of these views up by id and fails
     * if any is missing.
     */
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.tv_guide_skip)
    ImageView tvGuideSkip;
    @BindView(R.id.btn_guide_enter)
    ImageView btnGuideEnter;

    @Override
    public int getLayoutResId() {
        return R.layout.act_toutiao_splash;
    }

    @Override
    public void configViews() {
        // the served BGABanner (2.1.7) takes local images by their resources and sizes them itself
        banner.setData(R.drawable.sp_guide1, R.drawable.sp_guide2, R.drawable.sp_guide3);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 只在最后一页显示跳过和进入按钮
                if (position == 2) {
                    tvGuideSkip.setVisibility(View.VISIBLE);
                    btnGuideEnter.setVisibility(View.VISIBLE);
                } else {
                    tvGuideSkip.setVisibility(View.GONE);
                    btnGuideEnter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opened on every call to configViews, after the banner has been set up.
        showPrivacyDialog();
    }

    @Override
    public RxPresenter bindRxPresenter() {
        // No presenter backs this screen.
        return null;
    }

    @Override
    public void initData() {

    }

    private void showPrivacyDialog() {
        final SelectDialog dialog = new SelectDialog(this, true, true);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span offsets set below are character indexes into this exact text, end exclusive, so
        // any change to the wording must move them as well.
        builder.append("感谢你使用星辰云手机APP！我们非常重视你的个人信息与隐私保护。为了更好地保障你的个人权益，在你使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款。如你同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.cloudphone.example/yinsi.html");
                // Opens the class of the object returned by RouterHelper.toWeb(), with this title
                // and the page address under the "url" key.
                jumpCommonActivity("隐私政策", RouterHelper.toWeb().getClass(), bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_theme)); //设置文字颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.cloudphone.example/xieyi.html");
                jumpCommonActivity("星辰用户协议", RouterHelper.toWeb().getClass(), bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_theme)); //设置文字颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        };
        // 对应文本中的《隐私政策》和《用户协议》
        builder.setSpan(clickableSpan, 64, 70, 0);
        builder.setSpan(clickableSpan2, 71, 77, 0);
        dialog.setTitleText((CharSequence) "用户协议与隐私政策");
        dialog.setSpannableContent(builder);
        dialog.setConfirmText("同意并继续");
        dialog.setCancelText("不同意");
        // With cancelable set to false, the back key and outside touches cannot close the dialog,
        // so the user has to press one of the two buttons.
        dialog.setCancelable(false);
        dialog.setOnCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Declining does not close the app directly; it opens the exit dialog, which can
                // lead back here.
                showExitDialog();
            }
        });
        dialog.setOnConfirmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Agreement is written through SpUtil with the application context; this listener
                // itself neither dismisses the dialog nor navigates.
                SpUtil.putBoolean(BaseApplication.getsInstance(), "isGuide", false);
            }
        });

        dialog.show();
    }


    private void showExitDialog() {
        final SelectDialog dialog = new SelectDialog(this, true, true);
        dialog.setTitleText((CharSequence) "需要同意本隐私政策才能继续使用星辰云手机APP");
        dialog.setContentText("若仍不同意本隐私政策，很遗憾我们将无法为你提供服务。");
        dialog.setConfirmText("查看协议");
        dialog.setCancelText("仍不同意");
        dialog.setCancelable(false);
        dialog.setOnCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ends the whole process rather than just finishing this activity.
                System.exit(0);
            }
        });
        dialog.setOnConfirmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a fresh consent dialog each time, so the user can move between the two
                // dialogs any number of times.
                showPrivacyDialog();
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, setting the banner's own background to white behind the
        // pages.
        banner.setBackgroundResource(android.R.color.white);
    }

    @OnClick({R.id.tv_guide_skip, R.id.btn_guide_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_guide_skip:
                // Calling finish removes the guide from the back stack, so Back from the home
                // screen does not return here.
                startActivity(new Intent(TouTiaoSplashActivity.this, HomeActivity.class));
                finish();
                break;
            case R.id.btn_guide_enter:
                // Unlike skip, this path leaves the guide activity running underneath.
                jumpCommonActivity("", VideoFragment.class);
                break;
        }
    }

}
