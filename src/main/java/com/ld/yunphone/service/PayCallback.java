/*
 * On a successful payment result, logs a PURCHASE action with the stored amount to the Baidu ads
 * SDK. If the activity is still reachable, it then notifies pay success and finishes that
 * activity; results with an error do nothing.
 */
package com.ld.yunphone.service;

import android.app.Activity;

import com.baidu.mobads.action.BaiduAction;
import com.ld.projectcore.callback.ResultCallback;
import com.ld.projectcore.event.PayNotifier;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCallback implements ResultCallback<Integer> {
    /**
     * Held weakly so a pending callback does not keep the activity alive.
     */
    private WeakReference<Activity> mActivityReference;
    private String money;

    public PayCallback(Activity activity, String s) {
        mActivityReference = new WeakReference<>(activity);
        money = s;
    }

    @Override
    public void done(Integer p, Throwable e) {
        if (e == null) {
            JSONObject object = new JSONObject();
            try {
                object.put("purchase_money", money);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            BaiduAction.logAction("PURCHASE", object);
            // The action above is logged even if the activity is gone; only the notify and finish
            // steps need it.
            Activity activity = mActivityReference.get();
            if (activity != null) {
                PayNotifier.notifyPaySuccess();
                activity.finish();
            }
        }
    }
}
