package com.ld.sdk.account.listener;

import com.ld.sdk.account.bean.ManMachineVerifyBean;

/** The captcha screen: told of messages, a new captcha and success. */
public interface VerifyResultListener {
    void showToast(String msg);

    void refreshResult(String msg, ManMachineVerifyBean.DataBean bean);

    void verifySuccess();
}
