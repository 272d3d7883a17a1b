/*
 * Turns a QQ profile JSON into a QQUserInfo. Unreadable JSON still returns an object, with its
 * fields left null.
 */
package com.android.accountmanager.entity;

import org.json.JSONObject;

/** The QQ profile fields the login hands on. */
public class QQUserInfo {
    public String nickname;
    public String headUrl;
    public String gender;

    public static QQUserInfo parse(String json) {
        QQUserInfo info = new QQUserInfo();
        try {
            JSONObject object = new JSONObject(json);
            info.nickname = object.optString("nickname");
            // Uses the figureurl_qq_2 picture, and figureurl_qq_1 only when that key is absent.
            info.headUrl = object.optString("figureurl_qq_2", object.optString("figureurl_qq_1"));
            info.gender = object.optString("gender");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
