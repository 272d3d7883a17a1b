/*
 * Captcha actions keyed by captcha id: submit an answer, refresh, cancel.
 */
package com.ld.sdk.account.listener;


public interface VerifyActionListener {
    void submit(String captchaId, String answer);

    void refresh(String captchaId, int errorType);

    void cancel(String captchaId);
}
