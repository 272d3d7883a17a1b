/*
 * Builds and reads the intents that launch LoginActivity. A request arrives either as one
 * serialized LoginInfo extra or as separate loose extras. Loose extras may use snake_case or
 * camelCase names, and parseLoginInfo folds them into a LoginInfo. isActivityManaged tells
 * LoginActivity whether to report results back to the caller.
 */
package com.android.accountmanager;

import android.content.Context;
import android.content.Intent;

import com.android.accountmanager.entity.LoginInfo;

import java.io.Serializable;

public final class LoginIntents {
    public static final String ACTION_LOGIN = "com.android.accountmanager.action.LOGIN";
    public static final String ENTRY_ACTIVITY_MANAGED = "activity_managed";
    public static final String ENTRY_SDK_MANAGED = "sdk_managed";
    public static final String EXTRA_ENTRY_MODE = "ld.extra.ENTRY_MODE";
    public static final String EXTRA_LOGIN_INFO = "ld.extra.LOGIN_INFO";

    private LoginIntents() {
    }

    public static Intent createIntent(Context context, LoginInfo wxInfo, String entryMode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setAction(ACTION_LOGIN);
        // A null wxInfo stores a null extra. parseLoginInfo treats that as absent and falls back
        // to the loose extras.
        intent.putExtra(EXTRA_LOGIN_INFO, wxInfo == null ? null : wxInfo.copy());
        intent.putExtra(EXTRA_ENTRY_MODE, entryMode);
        return intent;
    }

    public static LoginInfo parseLoginInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        // A serialized LoginInfo wins outright; the loose extras below are read only when it is
        // absent or of another type.
        Serializable serializable = intent.getSerializableExtra(EXTRA_LOGIN_INFO);
        if (serializable instanceof LoginInfo) {
            return ((LoginInfo) serializable).copy();
        }

        LoginInfo info = new LoginInfo();
        // Each field takes the first alias holding non-blank text, e.g. game_id = " " and gameId =
        // "42" give "42". The chosen value is kept untrimmed.
        info.game_id = firstNonEmpty(intent.getStringExtra("game_id"), intent.getStringExtra("gameId"));
        info.channel_id = firstNonEmpty(intent.getStringExtra("channel_id"), intent.getStringExtra("channelId"));
        info.sun_channel_id = firstNonEmpty(intent.getStringExtra("sun_channel_id"), intent.getStringExtra("sunChannelId"));
        info.appSecret = firstNonEmpty(intent.getStringExtra("appSecret"), intent.getStringExtra("app_secret"));
        info.callbackPackageName = firstNonEmpty(
                intent.getStringExtra("callbackPackageName"),
                intent.getStringExtra("callback_package_name"),
                intent.getStringExtra("resultPackageName")
        );
        info.hostPackageName = firstNonEmpty(intent.getStringExtra("hostPackageName"), intent.getStringExtra("host_package_name"));
        info.package_name = firstNonEmpty(intent.getStringExtra("packageName"), intent.getStringExtra("package_name"));
        info.login_type = firstNonEmpty(intent.getStringExtra("login_type"), intent.getStringExtra("loginType"));
        info.oaid = intent.getStringExtra("oaid");
        info.openId = intent.getStringExtra("openid");
        info.deviceTokens = intent.getStringExtra("deviceTokens");
        info.isTestServer = intent.getBooleanExtra("isTestServer", false);
        info.isNew = intent.getBooleanExtra("isNew", false);
        // isBind is the inverse of the isLogin extra, so an intent without that extra sets isBind
        // to true.
        info.isBind = !intent.getBooleanExtra("isLogin", false);
        info.uid = intent.getStringExtra("uid");
        info.token = intent.getStringExtra("token");
        info.isStartActivity = false;

        // Without a game id or a login type, the intent is not treated as a login request and null
        // is returned.
        if (info.game_id == null && info.login_type == null) {
            return null;
        }
        return info;
    }

    public static boolean isActivityManaged(Intent intent) {
        if (intent == null) {
            return false;
        }
        // True for the activity-managed entry mode, or when any of the four loose keys is present,
        // even with a blank value. An intent from createIntent with ENTRY_SDK_MANAGED and no loose
        // keys gives false.
        return ENTRY_ACTIVITY_MANAGED.equals(intent.getStringExtra(EXTRA_ENTRY_MODE))
                || intent.hasExtra("game_id")
                || intent.hasExtra("gameId")
                || intent.hasExtra("login_type")
                || intent.hasExtra("loginType");
    }

    private static String firstNonEmpty(String... values) {
        // A null varargs array, or entries that are all null or blank, give null.
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return null;
    }
}
