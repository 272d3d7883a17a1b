/*
 * Hosts one social login request. It reads the request from the launching intent, passes it to
 * LoginManager, and starts a LoginFlow once the activity is resumed. The start is deferred by
 * posting a task to the decor view. pendingFlowStart and flowStarted make sure each scheduled
 * request starts at most one flow. LoginManager closes the activity through onLoginFinish, and QQ
 * authorization results are routed back to the QQ SDK in onActivityResult.
 */
package com.android.accountmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.android.accountmanager.callback.LoginCallback;
import com.android.accountmanager.util.ResourceUtil;
import com.android.accountmanager.entity.LoginInfo;
import com.android.accountmanager.entity.LoginResult;
import com.google.gson.Gson;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

public class LoginActivity extends Activity implements LoginManager.LoginFinishListener {
    private boolean flowStarted;
    private boolean pendingFlowStart;
    private boolean resumed;
    private LoginFlow loginFlow;
    /**
     * Runs on the main thread after being posted. It re-checks pendingFlowStart, so a post that
     * outlived a direct start does nothing.
     */
    private final Runnable startFlowTask = new Runnable() {
        @Override
        public void run() {
            if (!pendingFlowStart) {
                return;
            }
            pendingFlowStart = false;
            startLoginFlow();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        // A window feature must be requested before any content view is set, and none has been set
        // at this point.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // Registering here lets LoginManager close this activity via onLoginFinish; onDestroy
        // unregisters it.
        LoginManager.getInstance().setFinishListener(this);
        handleIntent(getIntent());
        scheduleLoginFlow();
    }

    private void handleIntent(Intent intent) {
        LoginInfo wxInfo = LoginIntents.parseLoginInfo(intent);
        if (wxInfo == null) {
            Log.w("QQ_WX_LOGIN", "LoginActivity missing login request extras");
            return;
        }
        Log.d("QQ_WX_LOGIN", "LoginActivity request type=" + wxInfo.login_type
                + ", activityManaged=" + LoginIntents.isActivityManaged(intent));
        // isStartActivity is forced to false whether the request came as a serialized LoginInfo or
        // as loose extras.
        wxInfo.isStartActivity = false;
        // Activity-managed requests get a callback that reports back to the caller. A failure
        // becomes an activity result with code -1 and the message. A success becomes a broadcast
        // of the Gson-serialized LoginResult, limited to the callback package. Other requests pass
        // no callback.
        if (LoginIntents.isActivityManaged(intent)) {
            LoginManager.getInstance().doLogin(this, wxInfo, new LoginCallback() {
                @Override
                public void loginFail(String code) {
                    Intent intent = new Intent();
                    intent.putExtra("code", -1);
                    intent.putExtra("desc", code);
                    intent.putExtra("isNewVersion", true);
                    setResult(RESULT_OK, intent);
                }

                @Override
                public void loginSuccess(LoginResult result) {
                    Gson gson = new Gson();
                    String resultData = gson.toJson(result);
                    Intent intent = new Intent();
                    intent.setAction("ld_qq_wx_empower");
                    intent.putExtra("resultData", resultData);
                    // isLogin is the inverse of LoginManager's bind flag, mirroring how
                    // parseLoginInfo derives isBind from the isLogin extra.
                    intent.putExtra("isLogin", !LoginManager.getInstance().isBind());
                    intent.setPackage(LoginManager.getInstance().getCallbackPackageName());
                    sendBroadcast(intent);
                }
            }, true);
        } else {
            LoginManager.getInstance().doLogin(this, wxInfo, null, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("QQ_WX_LOGIN", "LoginActivity onNewIntent");
        // After setIntent, later getIntent calls return the new request;
        // QQLoginManager.startQqLogin writes its flag to that intent.
        setIntent(intent);
        handleIntent(intent);
        scheduleLoginFlow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        tryStartFlow();
    }

    @Override
    protected void onPause() {
        // Clearing resumed and removing the posted task keep a flow from starting while paused.
        // pendingFlowStart stays set, so onResume posts the task again.
        resumed = false;
        View decorView = getWindow() == null ? null : getWindow().getDecorView();
        if (decorView != null) {
            decorView.removeCallbacks(startFlowTask);
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not close the activity directly; it reports a
        // cancelled login to LoginManager instead.
        LoginManager.getInstance().loginFail("取消登录");
    }

    @Override
    protected void onDestroy() {
        WeChatLoginManager.getInstance().release();
        QQLoginManager.getInstance().dismissDialog();
        WeChatLoginManager.getInstance().dismissLoginDialog();
        LoginManager.getInstance().removeFinishListener(this);
        // The running flow is stopped and dropped after the shared login dialogs are torn down and
        // the listener is removed.
        if (loginFlow != null) {
            loginFlow.stopLoading();
            loginFlow = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ login results are forwarded, to the same listener QQLoginManager passes to
        // Tencent.login.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginManager.getInstance().loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginFinish() {
        if (!isFinishing()) {
            finish();
        }
    }

    private void scheduleLoginFlow() {
        // A new request resets flowStarted so it can start a fresh LoginFlow. If the activity is
        // already resumed it starts now; otherwise onResume picks it up.
        pendingFlowStart = true;
        flowStarted = false;
        if (resumed) {
            tryStartFlow();
        }
    }

    private void tryStartFlow() {
        if (!pendingFlowStart || !resumed) {
            return;
        }
        View decorView = getWindow() == null ? null : getWindow().getDecorView();
        if (decorView == null) {
            pendingFlowStart = false;
            startLoginFlow();
            return;
        }
        // Removing before posting keeps at most one start queued, and posting defers the start
        // until the current main-thread work has run. Without a decor view, the flow starts at
        // once.
        decorView.removeCallbacks(startFlowTask);
        decorView.post(startFlowTask);
    }

    private void startLoginFlow() {
        if (isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        String loginType = LoginManager.getInstance().getLoginType();
        Log.d("QQ_WX_LOGIN", "startLoginFlow loginType=" + loginType);
        // A blank login type fails the request with a localized message instead of starting a
        // flow, and flowStarted stays false.
        if (loginType == null || loginType.trim().isEmpty()) {
            LoginManager.getInstance().loginFail(getString(ResourceUtil.getResourceId(this, "string", "ld_login_request_invalid")));
            return;
        }
        if (flowStarted) {
            return;
        }
        flowStarted = true;
        // Any earlier flow is stopped before being replaced, so a repeated intent does not leave
        // two flows loading.
        if (loginFlow != null) {
            loginFlow.stopLoading();
        }
        loginFlow = new LoginFlow(this);
    }
}
