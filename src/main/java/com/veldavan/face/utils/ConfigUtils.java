package com.veldavan.face.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.FaceVerifyConfig;
import com.veldavan.face.config.CustomUIConfig;

import java.io.InputStream;

/**
 * Reads the custom UI config, a JSON raw resource with one block per language, and keeps the last
 * one read until reset.
 */
public class ConfigUtils {
    public static JSONObject uiConfig;

    public static CustomUIConfig parseCustomUIConfig(int msgId, String language) {
        CustomUIConfig config = new CustomUIConfig();
        try {
            Context context = FaceVerifyConfig.getInstance().getContext();
            InputStream in = context.getResources().openRawResource(msgId);
            JSONObject json = JSONObject.parseObject(StreamUtils.readString(in));
            in.close();
            uiConfig = json.containsKey(language) ? json.getJSONObject(language) : json;
        } catch (Throwable e) {
            config.errMsg = String.valueOf(e.getMessage());
        }
        return config;
    }

    public static void reset() {
        uiConfig = null;
    }
}
