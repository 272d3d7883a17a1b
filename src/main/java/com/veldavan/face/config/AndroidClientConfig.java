/*
 * Holds the client config in public fields, with getters for four of them. The suitable map starts
 * out empty, while the other fields stay null until they are assigned.
 */
package com.veldavan.face.config;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class AndroidClientConfig {
    public String token;
    public HashMap<String, String> suitable = new HashMap<>();
    public Coll coll;
    public NavigatePage navi;
    public JSONObject simpleFlags;
    public ArrayList<SDKAction> sdkActionList;

    public Coll getColl() {
        return coll;
    }

    public NavigatePage getNavi() {
        return navi;
    }

    public JSONObject getSimpleFlags() {
        return simpleFlags;
    }

    public ArrayList<SDKAction> getSdkActionList() {
        return sdkActionList;
    }
}
