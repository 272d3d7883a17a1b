/*
 * Decides the login dialog's look and behaviour as an immutable snapshot. create first picks
 * defaults from the host package name reported by LoginManager. Values read through ConfigReader
 * then override each default. The getters expose the result, and drawable names are turned into
 * resource ids only when asked for. Seeing changed configuration needs a new create call.
 */
package com.android.accountmanager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.accountmanager.util.ConfigReader;
import com.android.accountmanager.util.ResourceUtil;

public final class LoginUiConfig {
    private static final String KEY_HIDE_SERVICE = "LD_QQ_WX_HIDE_SERVICE";
    private static final String KEY_HIDE_LOGO = "LD_QQ_WX_HIDE_LOGO";
    private static final String KEY_USE_HOST_ICON = "LD_QQ_WX_USE_HOST_ICON";
    private static final String KEY_LOGO_RES = "LD_QQ_WX_LOGO_RES";
    private static final String KEY_BUTTON_STYLE = "LD_QQ_WX_BUTTON_STYLE";
    private static final String KEY_ALLOW_WX_SCAN_FALLBACK = "LD_QQ_WX_ALLOW_WX_SCAN_FALLBACK";

    private final boolean hideService;
    private final boolean hideLogo;
    private final boolean useHostIcon;
    private final boolean allowWxScanFallback;
    private final String logoResName;
    private final String buttonSelectorName;
    private final int buttonTextColor;

    private LoginUiConfig(boolean hideService, boolean hideLogo, boolean useHostIcon,
                          boolean allowWxScanFallback, String logoResName, String buttonSelectorName,
                          int buttonTextColor) {
        this.hideService = hideService;
        this.hideLogo = hideLogo;
        this.useHostIcon = useHostIcon;
        this.allowWxScanFallback = allowWxScanFallback;
        this.logoResName = logoResName;
        this.buttonSelectorName = buttonSelectorName;
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * For every setting, a configured value wins, then the host default, then the built-in
     * default. With no host match and no keys set, the service and logo show, the host icon is not
     * used, no logo name is set, and the plain selector with black text applies.
     */
    public static LoginUiConfig create(Context context) {
        String hostPackage = LoginManager.getInstance().getHostPackageName();
        boolean hideServiceByHost = "com.ld.dianquan".equals(hostPackage)
                || "com.ld.xdcloudphone".equals(hostPackage);
        boolean hideLogoByHost = "com.ld.xdcloudphone".equals(hostPackage);
        boolean useHostIconByHost = "com.ldboost.game".equals(hostPackage)
                || "com.ldboost.app".equals(hostPackage);
        boolean allowWxScanFallbackByHost = "com.ld.apyun".equals(hostPackage);

        String logoByHost = null;
        String buttonByHost = "ld_login_dialog_btn_selector";
        // Color.parseColor returns opaque ARGB ints: black here, and white for the two alternative
        // selectors.
        int buttonTextColorByHost = Color.parseColor("#000000");
        if ("com.ld.dianquan".equals(hostPackage)) {
            logoByHost = "ld_yun_phone_logo";
            buttonByHost = "ld_login_dialog_btn_selector";
        } else if ("com.ld.apyun".equals(hostPackage)) {
            logoByHost = "ld_leiguoyun_logo";
            buttonByHost = "ld_login_dialog_btn_selector_lgy";
            buttonTextColorByHost = Color.parseColor("#FFFFFF");
        } else if ("com.ld.xdcloudphone".equals(hostPackage)) {
            buttonByHost = "ld_login_dialog_btn_selector_xdy";
            buttonTextColorByHost = Color.parseColor("#FFFFFF");
        }

        boolean hideService = readBooleanConfig(context, KEY_HIDE_SERVICE, hideServiceByHost);
        boolean hideLogo = readBooleanConfig(context, KEY_HIDE_LOGO, hideLogoByHost);
        boolean useHostIcon = readBooleanConfig(context, KEY_USE_HOST_ICON, useHostIconByHost);
        boolean allowWxScanFallback = readBooleanConfig(context, KEY_ALLOW_WX_SCAN_FALLBACK, allowWxScanFallbackByHost);
        String configuredLogoRes = ConfigReader.getValue(context, KEY_LOGO_RES);
        // An empty configured logo falls back to the host logo name, which may still be null.
        String logoResName = TextUtils.isEmpty(configuredLogoRes) ? logoByHost : configuredLogoRes;
        String buttonStyle = ConfigReader.getValue(context, KEY_BUTTON_STYLE);
        String buttonSelectorName = buttonByHost;
        int buttonTextColor = buttonTextColorByHost;
        // Only the three known styles, matched ignoring case, override selector and text colour
        // together. An empty or unknown value keeps the host pair. For example, a host default of
        // the lgy selector with style default ends as ld_login_dialog_btn_selector with black
        // text.
        if ("xdy".equalsIgnoreCase(buttonStyle)) {
            buttonSelectorName = "ld_login_dialog_btn_selector_xdy";
            buttonTextColor = Color.parseColor("#FFFFFF");
        } else if ("lgy".equalsIgnoreCase(buttonStyle)) {
            buttonSelectorName = "ld_login_dialog_btn_selector_lgy";
            buttonTextColor = Color.parseColor("#FFFFFF");
        } else if ("default".equalsIgnoreCase(buttonStyle)) {
            buttonSelectorName = "ld_login_dialog_btn_selector";
            buttonTextColor = Color.parseColor("#000000");
        }
        return new LoginUiConfig(hideService, hideLogo, useHostIcon, allowWxScanFallback,
                logoResName, buttonSelectorName, buttonTextColor);
    }

    private static boolean readBooleanConfig(Context context, String key, boolean defaultValue) {
        String configured = ConfigReader.getValue(context, key);
        // A missing or empty value keeps the default. Otherwise only "1" or any casing of "true"
        // reads true, so "0", "yes" or "on" read false even when the default was true.
        if (TextUtils.isEmpty(configured)) {
            return defaultValue;
        }
        return "1".equals(configured) || Boolean.parseBoolean(configured);
    }

    public boolean isHideService() {
        return hideService;
    }

    public boolean isHideLogo() {
        return hideLogo;
    }

    public boolean isUseHostIcon() {
        return useHostIcon;
    }

    public boolean isAllowWxScanFallback() {
        return allowWxScanFallback;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonSelectorResId(Context context) {
        // Looks up the selector drawable by name on each call; create always sets a non-empty
        // name.
        return ResourceUtil.getResourceId(context, "drawable", buttonSelectorName);
    }

    public int getLogoResId(Context context) {
        // No logo name gives 0, so callers can test for a missing logo without a lookup.
        if (TextUtils.isEmpty(logoResName)) {
            return 0;
        }
        return ResourceUtil.getResourceId(context, "drawable", logoResName);
    }
}
