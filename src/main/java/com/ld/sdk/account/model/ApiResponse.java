package com.ld.sdk.account.model;

import org.json.JSONObject;

/** Answer of an account request as the pages read it: code 1 when the server took it, else 0. */
public class ApiResponse {
    public int code;
    public String message;
    public JSONObject data;

    /** The server answers {code:200, message, data}; an empty or unreadable answer fails with action's name. */
    public static ApiResponse parse(String json, String action) {
        ApiResponse response = new ApiResponse();
        try {
            JSONObject obj = new JSONObject(json);
            response.code = obj.optInt("code") == 200 ? 1 : 0;
            response.message = obj.optString("message");
            response.data = obj.optJSONObject("data");
        } catch (Exception e) {
            response.code = 0;
            response.message = "网络异常，请稍后再试(" + action + ")";
        }
        return response;
    }
}
