package com.ld.projectcore.login;

import android.app.Application;

import com.ld.projectcore.utils.LogUtils;

/**
 * Stand-in for the app's analytics reporting (Baidu action, event and clue reports): this build has no
 * analytics service, so each report is written to the log only.
 */
public class StatReporter {

    private static final String TAG = "StatReporter";
    private static final StatReporter instance = new StatReporter();

    public static StatReporter getInstance() {
        return instance;
    }

    public void initBaiduAction(Application application) {
        LogUtils.i(TAG, "initBaiduAction");
    }

    public void reportEvent(String event, String sessionId, String userName) {
        LogUtils.i(TAG, "event " + event + " session " + sessionId + " user " + userName);
    }

    /** phoneshare: the outcome of a transfer (1 done, 0 refused) with its account, devices and message. */
    public void reportCustomEvent(String transferId, String account, String deviceIds, int result, String message) {
        LogUtils.i(TAG, "transfer " + transferId + " to " + account + " devices " + deviceIds + " result " + result + " " + message);
    }

    /** phoneshare: the outcome of a lending (1 done, 0 refused) with its account, devices and message. */
    public void reportCustomEventAlt(String lendId, String account, String deviceIds, int result, String message) {
        LogUtils.i(TAG, "lend " + lendId + " to " + account + " devices " + deviceIds + " result " + result + " " + message);
    }

    public void reportClipboardClue() {
        LogUtils.i(TAG, "clipboard clue");
    }

    public void reportUserOperation(String event, String operation, java.util.Map<String, Object> params) {
        LogUtils.i(TAG, "user operation " + event + " " + operation + " " + params);
    }

    public void reportEventWithCode(String phone, String encryptedNewPhone, int success, String message) {
        LogUtils.i(TAG, "phone change " + phone + " " + encryptedNewPhone + " " + success + " " + message);
    }

    public void reportDailyActive() {
        LogUtils.i(TAG, "daily active");
    }
}
