/*
 * Starts a QQ or WeChat login for an Activity as soon as it is constructed, choosing the path from
 * LoginManager's normalized login type. Unless DeviceInfo2.isMnqEmulator() is true, it first
 * replaces the Activity's content with a loading screen whose close button fails the login and
 * finishes the Activity. Every failure goes through LoginManager.loginFail, so results reach the
 * caller's callback in one place. stopLoading halts the spinner started by the layout and does
 * nothing when no layout was shown.
 */
package com.android.accountmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.accountmanager.util.ConfigReader;
import com.android.accountmanager.util.ResourceUtil;
import com.android.accountmanager.login.DeviceInfo2;

/**
 * 登录流程控制
 */
public class LoginFlow {
    /**
     * Set only by showLoginLayout, so it stays null on the isMnqEmulator path.
     */
    private FrameLayout activityLayout;
    /**
     * Started in showLoginLayout and nulled by stopLoading, so a repeated stopLoading call, or one
     * made when no layout was shown, does nothing.
     */
    private AnimationDrawable loadingAnimation;

    public LoginFlow(Activity activity) {
        dispatchLogin(activity);
    }

    private void dispatchLogin(final Activity activity) {
        String type = LoginManager.getInstance().getLoginType();
        Log.d("QQ_WX_LOGIN","type1 = "+type);
        // Any type other than the two constants fails before any UI is shown, including null from
        // a missing or blank login_type. LoginManager has already mapped aliases such as "wechat"
        // to "wx".
        if (!LoginManager.TYPE_QQ.equals(type) && !LoginManager.TYPE_WX.equals(type)) {
            LoginManager.getInstance().loginFail(activity.getString(ResourceUtil.getResId(activity, "string", "ld_login_request_invalid")));
            return;
        }
        // The same flag decides both whether the loading screen is shown and which login path runs
        // below.
        boolean isEmu = DeviceInfo2.isMnqEmulator();
        if (!isEmu) {
            showLoginLayout(activity);
        }
        switch (type == null ? "" : type) {
            case LoginManager.TYPE_QQ:
                // QQ receives the flag and handles both cases itself.
                QQLoginManager.getInstance().login(activity, isEmu);
                break;
            case LoginManager.TYPE_WX:
                // On this path no loading screen exists, so the QR dialog is the only UI.
                if (isEmu) {
                    WeChatLoginManager.getInstance().showLoginDialog(activity);
                } else {
                    boolean wechatAuthStarted = WeChatLoginManager.getInstance().requestWeChatAuth(activity);
                    // false covers both a WeChat app that is not installed and a missing app id.
                    // In the second case requestWeChatAuth has already called loginFail, and any
                    // later loginFail is ignored by LoginManager's finished flag.
                    if (!wechatAuthStarted) {
                        if (LoginUiConfig.create(activity).isAllowWxScanFallback()) {
                            WeChatLoginManager.getInstance().showLoginDialog(activity);
                        } else {
                            LoginManager.getInstance().loginFail("未安装微信");
                        }
                    }
                }
                break;
        }
    }

    public void stopLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }


    private void showLoginLayout(final Activity activity) {
        // The layout and its views are looked up by name through ResourceUtil, so the layout must
        // define activity_layout, close, loading_img and ld_logo.
        activity.setContentView(ResourceUtil.getResId(activity, "layout", "ld_login_activity_layout"));
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activityLayout = activity.findViewById(ResourceUtil.getResId(activity, "id", "activity_layout"));
        TextView closeTV = activity.findViewById(ResourceUtil.getResId(activity, "id", "close"));
        closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().loginFail("取消登录");
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
        ImageView loadingImg = activity.findViewById(ResourceUtil.getResId(activity, "id", "loading_img"));
        // The cast requires loading_img's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingImg.getDrawable();
        loadingAnimation.start();
        LoginUiConfig loginUiConfig = LoginUiConfig.create(activity);
        View logoView = activity.findViewById(ResourceUtil.getResId(activity, "id", "ld_logo"));
        // When the logo is not hidden, the configured resource is set first and the host icon, if
        // enabled and non-null, replaces it. A logoResId of 0 keeps the layout's own image.
        if (loginUiConfig.isHideLogo()) {
            logoView.setVisibility(View.GONE);
        } else {
            ImageView logoImage = (ImageView) logoView;
            int logoResId = loginUiConfig.getLogoResId(activity);
            if (logoResId != 0) {
                logoImage.setImageResource(logoResId);
            }
            if (loginUiConfig.isUseHostIcon()) {
                Drawable hostIcon = ConfigReader.getHostIcon(activity);
                if (hostIcon != null) {
                    logoImage.setImageDrawable(hostIcon);
                }
            }
        }
    }
}
