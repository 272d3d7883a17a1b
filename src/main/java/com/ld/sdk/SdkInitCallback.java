/*
 * Turns the init request's answer into a result for the game: it switches to the activity's UI
 * thread, sets the shared LdService flag on success and calls the listener once.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.InitListener;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.listener.RequestCallback;

/** Answer of LdService.initSdk: marks the SDK initialized and tells the game (0 success, 1 failure). */
class SdkInitCallback implements RequestCallback<ApiResponse<InitResult>> {
    private final InitListener listener;
    private final Activity activity;

    SdkInitCallback(InitListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void callback(final ApiResponse<InitResult> data) {
        // The listener then runs on the UI thread, whatever thread the answer arrived on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null answer counts as failure, the same as one the server marked unsuccessful.
                if (data != null && data.isSuccess()) {
                    // Set before the listener runs, so a listener that checks it already sees
                    // true.
                    LdService.initialized = true;
                    listener.onInitResult(0, "初始化成功");
                } else {
                    // With no answer there is no server message, so a fixed text is sent instead.
                    listener.onInitResult(1, data == null ? "初始化失败" : data.message);
                }
            }
        });
    }
}
