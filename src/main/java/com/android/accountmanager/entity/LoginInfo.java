/*
 * Holds one sign-in request's ids, device fields and flags; copy() duplicates it and
 * getCallbackPackageName() picks where the result is sent.
 */
package com.android.accountmanager.entity;

import java.io.Serializable;

/** A WeChat/QQ sign-in request from a host app. */
public class LoginInfo implements Serializable, Cloneable {
    public String game_id;
    public String channel_id;
    public String sun_channel_id;
    public String appSecret;
    public String login_type;
    public String hostPackageName;
    public String callbackPackageName;
    public String package_name;
    public String oaid;
    public String openId;
    public String deviceTokens;
    public String uid;
    public String token;
    public boolean isTestServer;
    public boolean isNew;
    public boolean isBind;
    public boolean isStartActivity;

    public LoginInfo copy() {
        try {
            // Object.clone gives a field-by-field copy. The String fields stay shared, which
            // immutable Strings allow. Because the class is Cloneable, the catch below does not
            // run.
            return (LoginInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where the result goes: the named callback package, else the host. */
    public String getCallbackPackageName() {
        // An empty callbackPackageName counts as unset, so "" also falls back to hostPackageName.
        return callbackPackageName != null && !callbackPackageName.isEmpty() ? callbackPackageName : hostPackageName;
    }
}
