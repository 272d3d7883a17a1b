/*
 * Before each request proceeds, checks whether the stored sign expiry is near and, if it is, posts
 * an automatic login to the main thread. The request itself always proceeds unchanged and does not
 * wait for that login. The check runs only for a logged-in session that has both a uid and a
 * token. It reads sign_expire_time from preferences as epoch milliseconds and fires when two hours
 * or less remain. A static timestamp guarded by a lock keeps this to at most one trigger per five
 * minutes across all instances.
 */
package com.ld.projectcore.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.login.ThirdPartyLogin;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenExpireInterceptor implements Interceptor {
    private static final String TAG = "f";

    /**
     * The window is 7,200,000 ms, or two hours before expiry.
     */
    private static final long TOKEN_REFRESH_WINDOW_MS = 2 * 60 * 60 * 1000L;
    /**
     * The cooldown is 300,000 ms, or five minutes between triggers.
     */
    private static final long TOKEN_CHECK_COOLDOWN_MS = 5 * 60 * 1000L;

    private static volatile long lastCheckTime = 0L;
    private static final Object LOCK = new Object();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public Response intercept(Chain chain) throws IOException {
        checkTokenExpiry();
        Request request = chain.request();
        return chain.proceed(request);
    }

    private void checkTokenExpiry() {
        UserSession session = UserSession.getInstance();
        if (session == null || !session.isLoggedIn()) {
            return;
        }
        if (TextUtils.isEmpty(session.getUserId()) || TextUtils.isEmpty(session.getToken())) {
            Log.d(TAG, "uid or token empty, ignore token expire check");
            return;
        }
        // This unlocked check keeps most requests from taking the lock while expiry is far off.
        // The check is repeated inside the lock because another thread may have changed things in
        // between.
        if (!shouldRefreshToken()) {
            return;
        }
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            if (isInCooldown(now)) {
                Log.d(TAG, "auto login in cooldown, ignore token expire check");
                return;
            }
            if (!shouldRefreshToken()) {
                return;
            }
            // The time is recorded before posting, so requests arriving right after this one see
            // the cooldown and do not post a second login.
            lastCheckTime = now;
            Log.d(TAG, "token 即将过期，自动登录");
            MAIN_HANDLER.post(ThirdPartyLogin::autoLogin2);
        }
    }

    private boolean isInCooldown(long now) {
        // A value of 0 means no login has been triggered yet. After a trigger at time t, t+200,000
        // is still in cooldown, while t+300,000 is not.
        return lastCheckTime > 0 && now - lastCheckTime < TOKEN_CHECK_COOLDOWN_MS;
    }

    private boolean shouldRefreshToken() {
        String signExpireTime = SpUtil.getString4(BaseApplication.getsInstance(), "sign_expire_time", "");
        if (TextUtils.isEmpty(signExpireTime)) {
            Log.d(TAG, "signExpireTime empty");
            return false;
        }
        try {
            long remainTime = Long.parseLong(signExpireTime) - System.currentTimeMillis();
            // An expiry 90 minutes away gives 5,400,000, which is within 7,200,000, so this
            // returns true. An expiry already past gives a negative remainder and also returns
            // true.
            boolean shouldRefresh = remainTime <= TOKEN_REFRESH_WINDOW_MS;
            Log.d(TAG, "signExpireTime:" + signExpireTime + ", remainTime:" + remainTime + ", shouldRefresh:" + shouldRefresh);
            return shouldRefresh;
        } catch (NumberFormatException e) {
            Log.d(TAG, "parse signExpireTime failed: " + signExpireTime);
            return false;
        }
    }
}
