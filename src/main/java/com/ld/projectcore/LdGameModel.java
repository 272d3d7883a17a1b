package com.ld.projectcore;

import android.graphics.Color;

import com.ld.cloud.sdk.analytics.Analytics;
import com.ld.game.DefaultGameModelImpl;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.DeviceInfoUtils;
import com.ld.sdk.account.oaid.SAOaidHelper;

import java.util.HashMap;
import java.util.Map;

public class LdGameModel extends DefaultGameModelImpl {
    @Override
    public int setThemeColor() {
        return Color.parseColor("#FDB900");
    }

    @Override
    public String getChannelId() {
        return "17800";
    }

    @Override
    public String getSunChannelId() {
        // Sun channel depends on whether the Ld utils library is present at runtime: 17803 with
        // it, 17801 without.
        return DeviceInfoUtils.hasLdUtilsLibrary() ? "17803" : "17801";
    }

    @Override
    public String setReportChannelId() {
        return "5";
    }

    @Override
    public boolean isLdC() {
        return true;
    }

    @Override
    public String getOaid() {
        return SAOaidHelper.getCachedOaid(BaseApplication.getsInstance());
    }

    /**
     * Keeps the parent behaviour, then reports a user_operation event tagged as a download from
     * the client game library; the from and appName arguments are not reported.
     */
    @Override
    public void onDownload(String from, String te_target,  String package_name, String appName) {
        super.onDownload(from, te_target, package_name, appName);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("te_target", te_target);
        paramsMap.put("package_name", package_name);
        paramsMap.put("te_action", "download");
        paramsMap.put("operation_event","client_game_library");
        Analytics.getInstance().reportEvent("user_operation", paramsMap);
    }

    @Override
    public boolean openWebGame() {
        return false;
    }
}
