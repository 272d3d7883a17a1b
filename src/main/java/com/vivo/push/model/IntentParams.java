package com.vivo.push.model;

import android.content.Intent;

/**
 * Intent 及其附带的两个开关
 *
 */
public class IntentParams {
    /** 启动Intent*/
    private Intent intent;

    /**
     * Defaults are overwritten by every constructor, so these initial values never show through.
     */
    private boolean pullAlarm = false;

    private boolean storeJumpEnabled = true;

    /**
     * 构造器
     * @param intent 启动Intent
     * @param pullAlarm 第一个开关
     * @param storeJumpEnabled 第二个开关
     */
    public IntentParams(Intent intent, boolean pullAlarm, boolean storeJumpEnabled) {
        this.intent = intent;
        this.pullAlarm = pullAlarm;
        this.storeJumpEnabled = storeJumpEnabled;
    }

    /**
     * 构造器，第二个开关默认为true
     * @param intent 启动Intent
     * @param pullAlarm 第一个开关
     */
    public IntentParams(Intent intent, boolean pullAlarm) {
        // Delegates with storeJumpEnabled set to true, so the two-argument form always enables the
        // second switch.
        this(intent,pullAlarm,true);
    }

    /**
     * 获取Intent
     * @return Intent
     */
    public Intent getIntent() {
        return intent;
    }

    /**
     * 获取第一个开关
     * @return 第一个开关
     */
    public boolean isPullAlarm() {
        return pullAlarm;
    }

    /**
     * 获取第二个开关
     * @return 第二个开关
     */
    public boolean isStoreJumpEnabled() {
        return storeJumpEnabled;
    }
    
}
