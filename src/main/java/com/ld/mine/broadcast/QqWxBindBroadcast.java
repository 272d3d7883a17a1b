/*
 * Turns a bind-result broadcast into an event-bus post: the intent's "data" extra is parsed as
 * JSON, and its code picks the event id. A null intent, an empty extra or malformed JSON ends
 * without posting anything.
 */
package com.ld.mine.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.sdk.account.AccountApiImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ 微信绑定广播
 */

public class QqWxBindBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String data = intent.getStringExtra("data");
        if (data != null && !data.equals("")) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                // optInt yields 0 for an absent code, which posts event 52 with the message.
                int code = jsonObj.optInt("code");
                String message = jsonObj.optString("message");
                jsonObj.optString("data");
                if (code == 200) {
                    // On 200 the current session is refreshed before event 51 is posted with an
                    // empty payload.
                    AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
                    EventBus.getInstance().post(51, "");
                } else {
                    EventBus.getInstance().post(52, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
