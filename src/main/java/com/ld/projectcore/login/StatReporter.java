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
