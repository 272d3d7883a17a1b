package com.android.accountmanager.entity;

import org.json.JSONObject;

/** The login host's answer {code, content}; an unreadable answer is code -1 with the raw text as content. */
public class ApiResponse2 {
    public int code = -1;
    public String content;

    public static ApiResponse2 parse(String json) {
        ApiResponse2 response = new ApiResponse2();
        try {
            JSONObject object = new JSONObject(json);
            response.code = object.optInt("code", -1);
            response.content = object.optString("content", object.optString("msg"));
        } catch (Exception e) {
            response.content = json;
        }
        return response;
    }
}
