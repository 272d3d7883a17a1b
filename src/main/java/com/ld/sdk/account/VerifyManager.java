/*
 * Mediates a man-machine verification screen through one shared instance. startVerify stores the
 * action listener and launches VerifyActivity with the challenge data, and setVerifyResultListener
 * installs the receiver for results. refresh, submit and cancel are forwarded to the action
 * listener, while showToast, refreshResult and closeVerify go to the result listener; each
 * forwarder does nothing when its listener is null. unInit drops the shared instance and both
 * listeners.
 */
package com.ld.sdk.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ld.sdk.account.bean.ManMachineVerifyBean;
import com.ld.sdk.account.listener.VerifyActionListener;
import com.ld.sdk.account.listener.VerifyResultListener;
import com.ld.sdk.account.ui.VerifyActivity;

public class VerifyManager {
    private static VerifyManager instance;
    private VerifyResultListener mVerifyResultListener;
    private VerifyActionListener mVerifyActionListener;

    /**
     * Synchronized lazy creation; after unInit clears instance, the next call builds a fresh
     * manager with no listeners.
     */
    public static synchronized VerifyManager getInstance() {
        if (instance == null) {
            instance = new VerifyManager();
        }
        return instance;

    }

    /**
     * Each call replaces the previous action listener. Only data.data is passed, under the key
     * "bean", and FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that is not an
     * Activity.
     */
    public void startVerify(Context mContext, ManMachineVerifyBean data, VerifyActionListener listener) {
        mVerifyActionListener = listener;
        Intent intent = new Intent(mContext, VerifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", data.data);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 显示toast信息
     */
    public void showToast(String msg) {
        if (mVerifyResultListener != null) {
            mVerifyResultListener.showToast(msg);
        }
    }

    /**
     * 刷新验证信息
     */
    public void refresh(String key, int source) {
        if (mVerifyActionListener != null) {
            mVerifyActionListener.refresh(key, source);
        }
    }

    /**
     * 提交验证信息
     */
    public void submit(String key, String result) {

        if (mVerifyActionListener != null) {
            mVerifyActionListener.submit(key, result);
        }
    }

    /**
     * 取消验证信息
     */
    public void cancel(String key) {
        if (mVerifyActionListener != null) {
            mVerifyActionListener.cancel(key);
        }
    }

    /**
     * 设置验证的相关结果监听
     */
    public void setVerifyResultListener(VerifyResultListener listener) {
        mVerifyResultListener = listener;
    }

    /**
     * 清除相关结果监听
     */
    public void clearVerifyResultListener(VerifyResultListener listener) {
        // Compares by identity, so an old listener clearing itself after a newer one registered
        // leaves the newer one in place.
        if (mVerifyResultListener == listener) {
            mVerifyResultListener = null;
        }

    }

    /**
     * 将刷新结果回馈给结果监听
     */
    public void refreshResult(String key, ManMachineVerifyBean.DataBean bean) {
        if (mVerifyResultListener != null) {
            mVerifyResultListener.refreshResult(key, bean);
        }
    }

    /**
     * 验证成功关闭Activity
     */
    public void closeVerify() {
        // Reports success to the result listener, which is what closes the screen.
        if (mVerifyResultListener != null) {
            mVerifyResultListener.verifySuccess();
        }
    }

    /**
     * Clears the static reference as well as this object's listeners, so holders of the old
     * instance stop forwarding anything.
     */
    public void unInit() {
        instance = null;
        mVerifyActionListener = null;
        mVerifyResultListener = null;
    }
}
