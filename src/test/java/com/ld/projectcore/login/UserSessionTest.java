package com.ld.projectcore.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.utils.SpUtil;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in state that decides where the splash goes: kept across a restart, dropped when the server says the sign-in expired. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private Application app;
    private final UserSession user = UserSession.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // what the manifest's Tinker shell does: create the application-like and hand it onCreate
        new BaseApplication(app, ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, new Intent()).onCreate();
        user.clearSession(app);
    }

    @Test
    public void signInIsStoredAndReadBackAfterARestart() {
        assertFalse(user.isLoggedIn());
        user.saveLoginState(app, "tester", "10086", "sign-1", 1700000000000L);
        user.userId = null;  // a new process starts with nothing in memory
        user.token = null;
        assertTrue(user.isLoggedIn());
        assertEquals("10086", user.getUserId());
        assertEquals("sign-1", user.getToken());
        assertEquals("1700000000000", SpUtil.getString4(app, "sign_expire_time", ""));
    }

    @Test
    public void onlyTheExpiredSignInAnswerSignsOut() {
        user.saveLoginState(app, "tester", "10086", "sign-1", 1L);
        user.handleAuthError("500", "busy");
        assertTrue(user.isLoggedIn());
        user.handleAuthError("-3", "expired");
        assertFalse(user.isLoggedIn());
    }
}
