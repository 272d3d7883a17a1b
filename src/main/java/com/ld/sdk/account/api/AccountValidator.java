/*
 * Validates the phone, code and password fields of the account pages; on failure it toasts the
 * message and returns false. It also handles the server's answers to code, bind and unbind
 * requests. One static CountDownTimer is shared by all callers: a successful code answer starts
 * it, and the next successful code, bind or unbind answer, or resetState, cancels the running one
 * first. An answer counts as successful only when its code is 1, and its message is toasted
 * whatever the code.
 */
package com.ld.sdk.account.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.model.ApiResponse;
import com.ld.sdk.account.model.PhoneBindResult;
import com.ld.sdk.common.util.ToastUitl;

/**
 * Checks of the account pages' input, each with a toast when it fails, and the handling of the
 * code and phone answers; the "get code" button counts down 60 s after a code was sent.
 */
public class AccountValidator {
    /**
     * Static, so at most one countdown exists across all pages and calls.
     */
    private static CountDownTimer codeTimer;

    public static boolean checkPassword(Context context, String password) {
        // Length counts chars, 6 to 20 inclusive: "abc123" passes, while a 21-char password fails.
        if (password == null || password.length() < 6 || password.length() > 20) {
            ToastUitl.ToastMessage(context, "请输入6-20位密码");
            return false;
        }
        return true;
    }

    public static boolean checkPhone(Context context, String phone) {
        // Exactly 11 digits starting with 1; spaces or a +86 prefix fail.
        if (phone == null || !phone.matches("1\\d{10}")) {
            ToastUitl.ToastMessage(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean checkPhoneAndCode(Context context, String phone, String code) {
        if (!checkPhone(context, phone)) {
            return false;
        }
        // Only emptiness is checked here; the code's format is left to the server.
        if (code == null || code.isEmpty()) {
            ToastUitl.ToastMessage(context, "请输入验证码");
            return false;
        }
        return true;
    }

    /** Stops the countdown of the "get code" button. */
    public static void resetState() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    public static void handleCodeResponse(Activity activity, ApiResponse response, final TextView getCode) {
        ToastUitl.ToastMessage(activity, response.message);
        if (response.code != 1) {
            return;
        }
        // Cancelling the earlier countdown first stops two timers from writing to the same button.
        resetState();
        getCode.setEnabled(false);
        getCode.setTextColor(Color.GRAY);
        // The label shows the remaining ms divided by 1000, rounded down: 45 300 ms left shows
        // "45秒后重发".
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again with its normal text and
                // blue color.
                getCode.setEnabled(true);
                getCode.setText("获取验证码");
                getCode.setTextColor(Color.parseColor("#3399ff"));
            }
        }.start();
    }

    /** A bound phone becomes the session's phone. */
    public static boolean handleBindResult(Activity activity, String phone, PhoneBindResult response, View.OnClickListener listener) {
        ToastUitl.ToastMessage(activity, response.message);
        if (response.code != 1) {
            return false;
        }
        resetState();
        // Only the in-memory session changes; nothing here saves it.
        if (LdService.session != null) {
            LdService.session.phone = phone;
        }
        return true;
    }

    public static boolean handleUnbindResult(Activity activity, PhoneBindResult response, View.OnClickListener listener) {
        ToastUitl.ToastMessage(activity, response.message);
        if (response.code != 1) {
            return false;
        }
        resetState();
        if (LdService.session != null) {
            // Unbinding sets the session's phone to null, not to an empty string.
            LdService.session.phone = null;
        }
        return true;
    }
}
