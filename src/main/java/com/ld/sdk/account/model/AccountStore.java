/*
 * Builds an AccountStore from a JSON answer: code and message come from ApiResponse.parse, so code
 * is 1 only for server code 200. Messages are read from the top-level data array only on success
 * and when asked for; each entry becomes a MsgItem with missing keys read as empty strings.
 */
package com.ld.sdk.account.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The account's messages, read from the msg-list answer. */
public class AccountStore {
    public int code;
    public String message;
    public List<MsgItem> msgList = new ArrayList<>();

    public static AccountStore parse(String json, boolean withMessages) {
        AccountStore store = new AccountStore();
        ApiResponse r = ApiResponse.parse(json, "msg");
        store.code = r.code;
        store.message = r.message;
        // A failed answer or withMessages false returns with an empty, non-null list.
        if (store.code != 1 || !withMessages) {
            return store;
        }
        try {
            JSONArray list = new JSONObject(json).optJSONArray("data");
            // A missing or non-array data key ends the loop at once; a non-object entry throws,
            // keeping the items added before it.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                MsgItem item = new MsgItem();
                item.title = o.optString("title");
                item.time = o.optString("time");
                item.imageUrl = o.optString("imageUrl");
                item.url = o.optString("url");
                item.name = o.optString("name");
                store.msgList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return store;
    }
}
