/*
 * Runs a second SMS check on the current account session before keeping it. configViews reads the
 * SDK's current session and shows its bound phone read-only. sendCode asks for a code of the
 * second-verify type and starts a 60-second countdown, and verify checks the typed code. Only when
 * the check returns 1000 are the session's name, id, sign and expiry saved in UserSession; home
 * then opens after its cache is cleared, and the host activity finishes.
 */
package com.ld.mine;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.Session;

/**
 * Second check of a sign-in the server marks for verification (Session.ldYunVerify): a code goes
 * to the account's bound phone; once it is verified the session is kept and home opens.
 */
public class SafetyVerifyFragment extends BaseFragment {

    /**
     * Read once in configViews; when it is null the phone box stays empty and both buttons return
     * at once.
     */
    private Session session;
    private EditText code;
    private TextView getCode;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_bind_phone;
    }

    @Override
    public void configViews() {
        session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        EditText phone = findView(R.id.phone);
        phone.setText(session == null ? "" : session.mobile);
        // Disabled so the code is always sent to and checked against the session's own number,
        // never a typed one.
        phone.setEnabled(false);
        code = findView(R.id.code);
        getCode = findView(R.id.get_code);
        getCode.setOnClickListener(this::sendCode);
        TextView sure = findView(R.id.sure);
        sure.setText(R.string.login_verify);
        sure.setOnClickListener(this::verify);
        // A single 60 s run in 1 s ticks, started only when a send returns 1000; onFinish
        // re-enables the button and restores its label.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds: 4,500 ms left shows 4秒.
                getCode.setText(millisUntilFinished / 1000L + "秒");
            }

            @Override
            public void onFinish() {
                getCode.setEnabled(true);
                getCode.setText(R.string.login_get_code);
            }
        };
    }

    @Override
    public void initData() {
    }

    private void sendCode(View v) {
        if (session == null) {
            return;
        }
        // Disabled before the request so more taps cannot send again while it is pending; it is
        // re-enabled here only on a result other than 1000, otherwise by the timer's onFinish.
        getCode.setEnabled(false);
        AccountApiImpl.getInstance().waitCode(session.mobile, VerifyCodeType.TYPE_SECOND_VERIFY, (resultCode, msg) -> {
            if (resultCode == 1000) {
                countDownTimer.start();
            } else {
                getCode.setEnabled(true);
            }
            // The server's message is shown whether the send worked or not.
            ToastHelper.showToast(msg);
        });
    }

    private void verify(View v) {
        if (session == null) {
            return;
        }
        // The code is trimmed but not checked for emptiness; an empty code is sent and left to the
        // server's result.
        AccountMgr.getInstance().smsVerify(session.mobile, code.getText().toString().trim(), VerifyCodeType.TYPE_SECOND_VERIFY, (resultCode, msg) -> {
            if (resultCode != 1000) {
                ToastHelper.showToast(msg);
                return;
            }
            // Keeps the verified session's credentials so the sign-in persists.
            UserSession.getInstance().saveLoginState(BaseApplication.getsInstance(), session.userName,
                    session.sessionId, session.sign, session.signExpireTime);
            RouteNavigator.openHomeAfterClearingCache();
            finishActivity();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its ticks no longer set text on the button of a destroyed view.
        countDownTimer.cancel();
    }
}
