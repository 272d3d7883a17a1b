/*
 * Turns a login response JSON string into a serializable result that holds a code, a message and
 * the uid, sign and token credentials. parseJson reads one of two layouts, chosen by isNewApi. The
 * new layout fills the credentials from a nested data object only when code is 200. The old layout
 * reads code and message from a nested login object or from the top level, and fills the
 * credentials only for code 1 or 0. Empty input and malformed JSON return a result with an error
 * code instead of throwing.
 */
package com.android.accountmanager.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果实体类
 */

public class LoginResult implements Serializable {
    /**
     * 旧接口 code 为 1 或 0 时表示登录成功，type 为 0 时记为 Error
     */
    public static final int Error = -1;
    public static final int SUCCESS = 200;
    public static final int EXCEPTION = -2;//数据解析异常


    public int code;
    public String message;
    public String uid;
    public String sign;
    public String token;
    // third-party sign-in result (LoginManager.loginSuccess): the WeChat auth code or QQ union id, and what came with it
    public String loginType;
    public String authCode;
    public String wxCode;
    public String state;
    public String uuid;
    public String appId;

    public static LoginResult parseJson(String json, boolean isNewApi) {
        LoginResult result = new LoginResult();
        if (TextUtils.isEmpty(json)) {
            // Null or empty input is reported as code 1002 with a network-error message, and
            // parsing is never attempted.
            result.code = 1002;
            result.message = "网络异常";
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (isNewApi) {
                result.message = jsonObject.optString("message");
                result.code = jsonObject.optInt("code");

                if (result.code == SUCCESS) {

                    // getJSONObject throws when "data" is missing, so a 200 response without data
                    // ends in the catch block with code EXCEPTION, and uid, sign and token stay
                    // null.
                    JSONObject data = jsonObject.getJSONObject("data");
                    result.token = data.optString("token");
                    result.uid = data.optString("uid");
                    result.sign = data.optString("sign");

                }
            } else {

                if (!jsonObject.isNull("login")) {
                    JSONObject loginDto = jsonObject.getJSONObject("login");
                    result.message = loginDto.optString("info");
                    // A missing "type" reads as 0 through optInt, so it also becomes Error (-1).
                    // Any other value, for example 1, is kept as the code.
                    result.code = loginDto.optInt("type") == 0 ? Error : loginDto.optInt("type");
                } else {
                    result.message = jsonObject.optString("msg");
                    result.code = jsonObject.optInt("code");
                }

                if (result.code == 1 || result.code == 0) {
                    result.uid = jsonObject.optString("uid");
                    // For the old layout, sign falls back to the "token" field when "sign" is
                    // absent or JSON null. The token itself comes from "loginkey".
                    if (!jsonObject.isNull("sign")) {

                        result.sign = jsonObject.optString("sign");

                    } else {

                        result.sign = jsonObject.optString("token");

                    }
                    result.token = jsonObject.optString("loginkey");
                }
            }
        } catch (JSONException e) {
            // Both message and code are overwritten here, but any fields already set before the
            // exception keep their values.
            result.message = "数据解析异常";
            result.code = EXCEPTION;
            e.printStackTrace();
        }
        return result;
    }

}
